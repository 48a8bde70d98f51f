/*
 * Shows one warning's details from the WarningDetailItem passed in the fragment arguments. It
 * fills the action bar title, a title line with the warning icon, the precautions, the content
 * text and a background chosen by warning level. If no item arrives, the host activity is finished
 * and no view is created.
 */
package com.meizu.flyme.weather.modules.warn.detail;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meizu.flyme.base.ui.rx.support.RxFragment;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.warn.detail.bean.WarningDetailItem;
import com.meizu.flyme.weather.util.Util;

import flyme.support.v7.app.ActionBar;
import flyme.support.v7.app.AppCompatActivity;

/**
 * 天气预警详情界面
 */
public class WeatherWarningDetailFragment extends RxFragment {
    private WarningDetailItem mDetailItem;

    public static WeatherWarningDetailFragment newInstance(Bundle args) {
        WeatherWarningDetailFragment fragment = new WeatherWarningDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null arguments bundle or a missing key both leave mDetailItem null, which triggers the
        // finish below.
        if (getArguments() != null && getArguments().containsKey(WeatherWarningDetailActivity.WARN_DATA)) {
            mDetailItem = getArguments().getParcelable(WeatherWarningDetailActivity.WARN_DATA);
        }
        if (mDetailItem == null) {
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mDetailItem == null) {
            // Returning null skips inflation while the activity is finishing, since every binding
            // below needs the item.
            return null;
        }
        View view = inflater.inflate(R.layout.warning_detail_activity, container, false);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            // toolbar
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // The mask and the value are both DISPLAY_HOME_AS_UP, so only that flag is turned on
            // and the other display options stay as they are.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
            actionBar.setTitle(mDetailItem.getActionbarTitle());
        }

        Resources resources = getResources();
        int imgWidthHeight = resources.getDimensionPixelSize(R.dimen.warn_title_icon_width_height);
        int padding = resources.getDimensionPixelSize(R.dimen.warn_title_icon_padding);
        // Util.getWarningByID maps the item's warning image value to a drawable resource id.
        Drawable drawable = getResources().getDrawable(Util.getWarningByID(mDetailItem.getWarningImg()),null);
        // setCompoundDrawablesRelative draws with the drawable's existing bounds, so they are set
        // here to a square of the icon dimension.
        drawable.setBounds(0,0,imgWidthHeight,imgWidthHeight);
        TextView textView = view.findViewById(R.id.warn_title_text);
        // Appends a fixed suffix to the warning title.
        textView.setText(mDetailItem.getTitle()+"预警");
        textView.setCompoundDrawablesRelative(drawable,null,null,null);
        textView.setCompoundDrawablePadding(padding);
        //处置措施
        TextView measures = view.findViewById(R.id.warning_measures_title);
        measures.setText(mDetailItem.getPrecaution());
        TextView warning_content = view.findViewById(R.id.warning_content);
        warning_content.setText(mDetailItem.getContent());
        // The background gradient resource is picked from the item's level through
        // Util.getWarningGradientBg.
        view.findViewById(R.id.warn_layout).setBackgroundResource(Util.getWarningGradientBg(mDetailItem.getLevel()));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
