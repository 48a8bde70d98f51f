/*
 * Builds a two-page share screen for one city, using the cached weather data named by the
 * "city_id" and "city_name" arguments: page 0 is a mood card and page 1 is a weather info card.
 * Capturing a page, loading backgrounds and picking mood text are handed to the presenter, which
 * answers through the contract callbacks (onShareFinish, onLoadShareBgBitmapFinish,
 * onCheckAndChangeMoodTextFinish, onCheckShareResourceFinish). The presenter must be set through
 * setPresenter before onActivityCreated, or no loading starts. While a share runs, mIsSharing, the
 * loading dialog, the hidden menu item and the locked pager are set together, and onShareFinish
 * restores all of them.
 */
package com.meizu.flyme.weather.modules.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.common.app.LoadingDialog;
import com.meizu.flyme.base.ui.rx.support.RxFragment;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.cityWeather.WeatherInfoRepository;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.modules.share.view.ShareWeatherInfoLayout;
import com.meizu.flyme.weather.modules.share.view.ShareWeatherMoodView;
import com.meizu.flyme.weather.modules.share.view.ShareWeatherViewPagerAdapter;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.widget.CustomShareViewPager;

import flyme.support.v7.view.menu.MenuItemImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the pager listener, as the click handler for the change-mood and publish views, and as
 * the view half of the share contract.
 */
@SuppressWarnings(value = {"unchecked"})
public class ShowWeatherFragment extends RxFragment
        implements ViewPager.OnPageChangeListener, View.OnClickListener, ShowWeatherContract.View {
    // This is the first item of the share menu. It is disabled, so it only acts as a page counter
    // such as "1/2", and it is hidden while a share is running.
    private MenuItem mMenuItem;
    private ShowWeatherContract.Presenter mPresenter;
    private RelativeLayout mChangeMoodLayout;
    private CustomShareViewPager mViewPager;
    private ShareWeatherMoodView mShareMoodView;
    private ShareWeatherInfoLayout mShareWeatherLayout;
    private View.OnLayoutChangeListener mOnLayoutChangeListener2;
    private float mTranY;
    private View mRootView;
    private LoadingDialog mLoadingDialog;
    // This is true from the start of a share until onShareFinish. While it is set, repeated
    // publish taps and back presses are ignored.
    private boolean mIsSharing;
    private WeatherModelBean.ValueData.RealtimeData mRealtimeData;
    private List<WeatherModelBean.ValueData.WeathersData> mWeathersDatas;
    private String mCityName;
    // This is the weather icon code parsed from the realtime data, and the presenter uses it to
    // pick backgrounds and mood resources. It keeps its initial value when no cached bean exists
    // for the city.
    private int mImg = -0x000001;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be present. The city id is only used to look up the cached bean in
        // the repository singleton.
        String cityId = getArguments().getString("city_id");
        mCityName = getArguments().getString("city_name");
        WeatherModelBean bean = WeatherInfoRepository.getInstance().getWeatherModelBean(cityId);
        if (bean != null) {
            final WeatherModelBean.ValueData valueData = bean.getValue();
            mRealtimeData = valueData.getRealtime();
            mWeathersDatas = valueData.getWeathers();
            // If the img string is not numeric, Integer.valueOf throws and onCreate fails.
            mImg = Integer.valueOf(mRealtimeData.getImg());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuse the already inflated view while it is detached
        if (mRootView != null && mRootView.getParent() == null) {
            // If the old view still has a parent, it falls through and a fresh view is inflated,
            // because a view can have only one parent.
            return mRootView;
        }
        mRootView = inflater.inflate(R.layout.activity_for_share_layout, container, false);
        // This call is needed for onCreateOptionsMenu to run and create the page counter item.
        setHasOptionsMenu(true);
        final Activity activity = getActivity();
        mChangeMoodLayout = (RelativeLayout) mRootView.findViewById(R.id.change_mood_layout);
        mChangeMoodLayout.setOnClickListener(this);
        ImageView moodRefreshIcon = (ImageView) mRootView.findViewById(R.id.share_refresh);
        moodRefreshIcon.setColorFilter(getResources().getColor(R.color.black_alpha_60));

        // Without both realtime and daily data, no pager is set up and mViewPager stays null, so
        // shareCurrentWeatherInfo returns at once.
        if (mRealtimeData != null && mWeathersDatas != null) {
            mViewPager = (CustomShareViewPager) mRootView.findViewById(R.id.viewpager);
            mViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.share_view_page_margin));
            // A limit of 2 keeps both pages attached, so neither card is rebuilt when swiping.
            mViewPager.setOffscreenPageLimit(2);

            // The date is formatted as year/month/day with slashes, using the default locale and
            // time zone, and shown on both cards.
            String currentDate = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
            mShareMoodView = new ShareWeatherMoodView(activity);
            mShareMoodView.setCityNameAndTemp(mCityName, mRealtimeData.getTemp(), currentDate);
            mShareWeatherLayout = new ShareWeatherInfoLayout(activity);
            int padding = (int) getResources().getDimension(R.dimen.share_img_padding);
            mShareWeatherLayout.setPadding(padding, 0, padding, 0);
            mShareWeatherLayout.setShareData(mRealtimeData, currentDate, mCityName, mWeathersDatas, mImg);
            // The order of pages matters: onPageSelected and shareCurrentWeatherInfo treat index 0
            // as the mood card and index 1 as the weather card.
            List<View> pages = new ArrayList<>();
            pages.add(mShareMoodView);
            pages.add(mShareWeatherLayout);
            ShareWeatherViewPagerAdapter shareWeatherViewPagerAdapter = new ShareWeatherViewPagerAdapter(pages);
            mViewPager.setAdapter(shareWeatherViewPagerAdapter);
            mViewPager.setOnPageChangeListener(this);
        }

        TextView mPublishImgTv = (TextView) mRootView.findViewById(R.id.share_text_view);
        mPublishImgTv.setOnClickListener(this);

        mTranY = getResources().getDimension(R.dimen.share_tran_y);

        // The dialog cannot be dismissed by back or by an outside touch; only onShareFinish or
        // onDestroyView closes it.
        mLoadingDialog = new LoadingDialog(getActivity());
        mLoadingDialog.setMessage(getString(R.string.share_loading_mood_message));
        mLoadingDialog.setTitle("");
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mPresenter != null) {
            // Backgrounds load first from whatever is already cached. The resource check then
            // reports back, either with mood text or through onCheckShareResourceFinish, which
            // loads the backgrounds again.
            mPresenter.loadShareBgBitmap(mImg);
            mPresenter.checkShareResource(mImg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A share still in progress when the view goes away would otherwise leave the dialog
        // showing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        ViewGroup vg = (ViewGroup) getView();
        vg.removeView(mRootView);
    }

    @Override
    public void setPresenter(ShowWeatherContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Activity getViewActivity() {
        return getActivity();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only the mood page offers the change-mood button. Leaving that page clears focus from
        // the mood text.
        if (position == 0) {
            mChangeMoodLayout.setVisibility(View.VISIBLE);
        } else {
            mChangeMoodLayout.setVisibility(View.GONE);
            if (mShareMoodView != null) {
                mShareMoodView.clearMoodTextFocus();
            }
        }
        if (mMenuItem != null) {
            StringBuilder builder = new StringBuilder();
            // The total is fixed at 2 to match the page count, so selecting position 1 gives the
            // title "2/2".
            builder.append(position + 1).append("/").append(2);
            mMenuItem.setTitle(builder);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.share_main_menu, menu);
        // The item is captured only on the first inflation, made non-clickable, and recolored when
        // it is the support menu implementation.
        if (mMenuItem == null) {
            mMenuItem = menu.getItem(0);
            mMenuItem.setEnabled(false);
            if (mMenuItem instanceof MenuItemImpl) {
                ((MenuItemImpl) mMenuItem).setTitleColor(getResources().getColorStateList(R.color.mz_theme_color_blue));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.change_mood_layout) {
            if (mPresenter != null) {
                mPresenter.changeMoodText();
            }
        } else if (i == R.id.share_text_view) {
            shareCurrentWeatherInfo();
        }
    }

    private void shareCurrentWeatherInfo() {
        Activity activity = getActivity();
        // The share is skipped while another is running, when the activity is gone or finishing,
        // when no presenter is set, or when there is no pager because the data was missing.
        if (mIsSharing || activity == null || activity.isFinishing() || mPresenter == null || mViewPager == null) {
            return;
        }

        mIsSharing = true;
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        // The counter is hidden and paging locked so the page being captured cannot change;
        // onShareFinish undoes both.
        mMenuItem.setVisible(false);
        mViewPager.setScrollable(false);

        int currentItem = mViewPager.getCurrentItem();
        // The current page decides both the usage event and which card is captured.
        if (currentItem == 0) {
            UsageStatsHelper.instance(activity).onActionX("share_mood_publish");

            if (mShareMoodView != null) {
                mShareMoodView.clearMoodTextFocus();
                mPresenter.share(mShareMoodView);
            } else {
                // Without a mood view, the share ends at once as a failure, and onShareFinish
                // restores the UI.
                mIsSharing = false;
                onShareFinish(null, false, null);
            }
        } else if (currentItem == 1) {
            UsageStatsHelper.instance(activity).onActionX("share_weather_publish");
            mPresenter.share(mShareWeatherLayout);
        }
    }

    private void startShowShareAnim(@NonNull View animV) {
    }

    // Retry calls shareCurrentWeatherInfo again, so it passes through the same guards, including
    // mIsSharing.
    private void showShareFailDialog(String errorMsg) {
        final Activity activity = getActivity();
        // The dialog is not shown on an activity that is finishing or destroyed.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(errorMsg)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shareCurrentWeatherInfo();
                    }
                }).show();
    }

    @Override
    public void onShareFinish(View shareView, boolean isShareSuccess, Intent intent) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mIsSharing = false;
        if (mMenuItem != null) {
            mMenuItem.setVisible(true);
        }
        if (mViewPager != null) {
            mViewPager.setScrollable(true);
        }
        if (shareView != null) {
            // This turns off the drawing cache that the presenter enabled for the capture.
            shareView.setDrawingCacheEnabled(false);
        }
        // The chooser opens only on success with an intent, and only while the fragment is
        // attached, since startActivity needs an attached fragment.
        if (isShareSuccess && intent != null && isAdded()) {
            startActivity(Intent.createChooser(intent, null));
        }
        System.gc();
    }

    @Override
    public boolean onFragmentBackPressed() {
        // Returning true consumes the back press, so the screen cannot be left in the middle of a
        // share.
        if (mIsSharing) {
            return true;
        }
        mMenuItem.setVisible(true);
        return super.onFragmentBackPressed();
    }

    @Override
    public void onCheckShareResourceFinish() {
        if (mPresenter != null) {
            mPresenter.loadShareBgBitmap(mImg);
        }
    }

    @Override
    public void onCheckAndChangeMoodTextFinish(String moodTitle, String moodText) {
        if (mShareMoodView != null) {
            mShareMoodView.changeMood(moodTitle, moodText);
        }
    }

    @Override
    public void onLoadShareBgBitmapFinish(Bitmap moodBitmap, Bitmap infoBitmap) {
        if (mShareMoodView != null) {
            mShareMoodView.setBgLayoutBackground(moodBitmap);
        }
        if (mShareWeatherLayout != null) {
            mShareWeatherLayout.setBgLayoutBackground(infoBitmap);
        }
    }
}
