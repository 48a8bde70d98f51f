/*
 * Shows a city's weather warnings in one multi-type list, followed by a related-information header
 * and a news feed when the warning-news setting is on. onCreate reads the city, name and optional
 * feed data from the arguments; onCreateView builds the adapter with one binder per item type and
 * sets the action bar title. In onActivityCreated the presenter received through setPresenter is
 * asked for the warnings, and onLoadWarningDataFinish fills the list. The news binder follows the
 * fragment's resume, pause and view-destroy callbacks, and its load listener reveals the header
 * after the feed reports back.
 */
package com.meizu.flyme.weather.modules.warn;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meizu.flyme.base.ui.rx.support.RxFragment;
import com.meizu.flyme.media.news.protocol.INewsDataListener;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.WeatherSettingActivity;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.modules.home.page.view.newsSdk.bean.NewsFlowBean;
import com.meizu.flyme.weather.modules.other.category.bean.Category;
import com.meizu.flyme.weather.modules.warn.detail.bean.CategoryForNewsFlow;
import com.meizu.flyme.weather.modules.warn.viewBinder.ViewBinderForCategoryItem;
import com.meizu.flyme.weather.modules.warn.viewBinder.ViewBinderForWarnSimpleItem;
import com.meizu.flyme.weather.modules.warn.viewBinder.newsSdk.ViewBinderForNewsFlow;

import flyme.support.v7.app.ActionBar;
import flyme.support.v7.app.AppCompatActivity;
import flyme.support.v7.widget.LinearLayoutManager;
import flyme.support.v7.widget.MzRecyclerView;

import java.util.ArrayList;

import multitype.MultiTypeAdapter;

public class WeatherWarningFragment extends RxFragment implements WeatherWarningContract.WeatherWarningView {
    /**
     * Stays empty when the arguments lack CITY_ID.
     */
    private String mCityID = "";
    private String mCityName = "";
    private boolean mIsFromNotification = false;

    private MzRecyclerView mMzRecyclerView;
    private WeatherWarningContract.Presenter mPresenter;

    private MultiTypeAdapter mWarnItemAdapter;
    private ViewBinderForNewsFlow mViewBinderForNewsFlow;

    /**
     * Header item created in onLoadWarningDataFinish and read by the feed listener, which sets its
     * canShow flag; it is null until the list is filled.
     */
    private CategoryForNewsFlow mCategory;
    /**
     * Feed data handed in under CITY_NEWS_FLOW; when it is absent, a fresh NewsFlowBean takes its
     * place in the list.
     */
    private NewsFlowBean mNewsFlowBean;


    public static WeatherWarningFragment newInstance(Bundle bundle) {
        WeatherWarningFragment fragment = new WeatherWarningFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without CITY_ID the host activity is finished and every field keeps its default.
        if (null != args && args.containsKey(WeatherWarningContract.CITY_ID)) {
            mCityID = args.getString(WeatherWarningContract.CITY_ID);
            mCityName = args.getString(WeatherWarningContract.CITY_NAME);
            mNewsFlowBean = args.getParcelable(WeatherWarningContract.CITY_NEWS_FLOW);
            mIsFromNotification = args.getBoolean(WeatherWarningContract.FROM_NOTIFITICAION, false);
        } else {
            getActivity().finish();
        }
    }

    /**
     * 初始化主容器 ActionBar
     */
    private void initActionBar(String title) {
        ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (bar != null) {
            // Parsed as ARGB with a zero alpha byte, so the bar background is fully transparent.
            bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000ff")));
            bar.setDisplayShowCustomEnabled(true);
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setHomeButtonEnabled(true);
            bar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
            bar.setTitle(title);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.warning_list_activity, container, false);
        mMzRecyclerView = v.findViewById(R.id.warning_list);
        mWarnItemAdapter = new MultiTypeAdapter();
        // The city name is formatted into one title that serves both the warning row binder and
        // the action bar.
        String title = getString(R.string.warn_title_toolbar, mCityName);
        mWarnItemAdapter.register(WeatherModelBean.AlarmsData.class, new ViewBinderForWarnSimpleItem(title));
        mWarnItemAdapter.register(CategoryForNewsFlow.class, new ViewBinderForCategoryItem());
        mViewBinderForNewsFlow = new ViewBinderForNewsFlow(1707);
        mViewBinderForNewsFlow.setOnNewsDataListener(new INewsDataListener() {
            @Override
            public void onLoadFinished(int error, int errorCode) {
                // Only when error is nonzero and errorCode is 1 is the header marked visible; the
                // list is then searched from the end for the last Category item, and only that row
                // is refreshed.
                if (error != 0 && errorCode == 1) {
                    //信息流加载完成后显示“相关信息”标题
                    if (mCategory != null && mWarnItemAdapter != null) {
                        mCategory.canShow = true;
                        int length = mWarnItemAdapter.getItems().size();
                        for (int i = length - 1; i >= 0; i--) {
                            if (mWarnItemAdapter.getItems().get(i) instanceof Category) {
                                mWarnItemAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                }
            }
        });

        mWarnItemAdapter.register(NewsFlowBean.class, mViewBinderForNewsFlow);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMzRecyclerView.setLayoutManager(linearLayoutManager);
        // With no item animator, the single-row refresh above redraws the header without a change
        // animation.
        mMzRecyclerView.setItemAnimator(null);
        mMzRecyclerView.setAdapter(mWarnItemAdapter);
        initActionBar(title);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The feed binder is created in onCreateView, so it is destroyed with the view rather than
        // with the fragment.
        if (mViewBinderForNewsFlow != null) {
            mViewBinderForNewsFlow.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mViewBinderForNewsFlow != null) {
            mViewBinderForNewsFlow.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mViewBinderForNewsFlow != null) {
            mViewBinderForNewsFlow.onPause();
        }
    }

    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
        // Needs mPresenter already set through setPresenter; the host activity creates the
        // presenter before it adds the fragment.
        mPresenter.getWarningData(mCityID, mIsFromNotification);
    }

    @Override
    public void setPresenter(WeatherWarningContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onLoadWarningDataFinish(ArrayList<WeatherModelBean.AlarmsData> alarmsData) {
        // List order is every alarm, then the header and the feed when the setting is on, so two
        // alarms with the setting on give four items. alarmsData must not be null, since addAll
        // throws on null.
        ArrayList<Object> items = new ArrayList<>();
        items.addAll(alarmsData);
        if (WeatherSettingActivity.getWarningNews(getActivity())) {
            mCategory = new CategoryForNewsFlow(getString(R.string.related_information));
            items.add(mCategory);
            items.add(mNewsFlowBean == null ? new NewsFlowBean() : mNewsFlowBean);
        }
        mWarnItemAdapter.setItems(items);
        // Replaces the whole item list, so a second delivery does not append to the first.
        mWarnItemAdapter.notifyDataSetChanged();
    }

    @Override
    public Activity getViewActivity() {
        return getActivity();
    }
}
