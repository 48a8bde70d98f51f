/*
 * Shows the detail page for one live weather index from the IndexesData passed in the arguments.
 * onCreate reads that bean and titles the action bar, or finishes the host activity when it is
 * missing. onCreateView fills a multi-type list with a header row and, on devices that are not
 * high-end, a category title row and an embedded news flow. The news binder then receives resume,
 * pause and destroy calls from this fragment. Its load callback makes the category title visible,
 * while onStart and onStop report page statistics under a name derived from the index type.
 */
package com.meizu.flyme.weather.modules.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meizu.flyme.base.ui.rx.support.RxFragment;
import com.meizu.flyme.media.news.protocol.INewsDataListener;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.WeatherApplication;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.modules.index.bean.NewsFlowBean;
import com.meizu.flyme.weather.modules.index.viewBinder.ViewBinderForCategoryItem;
import com.meizu.flyme.weather.modules.index.viewBinder.ViewBinderForHeaderItem;
import com.meizu.flyme.weather.modules.index.viewBinder.ViewBinderForNewsFlow;
import com.meizu.flyme.weather.modules.other.category.bean.Category;
import com.meizu.flyme.weather.modules.warn.detail.bean.CategoryForNewsFlow;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;

import flyme.support.v7.app.ActionBar;
import flyme.support.v7.app.AppCompatActivity;
import flyme.support.v7.widget.LinearLayoutManager;
import flyme.support.v7.widget.MzRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import multitype.MultiTypeAdapter;

public class WeatherIndexFragment extends RxFragment {
    private MzRecyclerView mMzRecyclerView;
    private MultiTypeAdapter mIndexItemAdapter;
    /**
     * Set only from the "index_key" argument in onCreate. While it is null, onCreateView returns
     * the bare layout and getPageName returns "".
     */
    private WeatherModelBean.ValueData.IndexesData mIndexesData;

    private ViewBinderForNewsFlow mViewBinderForNewsFlow;
    /**
     * Kept so onLoadFinished can set its canShow flag. It stays null when isShowNews is false.
     */
    private CategoryForNewsFlow mCategory;

    public WeatherIndexFragment() {
    }

    /**
     * The bundle must carry a serializable IndexesData under "index_key", otherwise onCreate
     * finishes the host activity.
     */
    public static WeatherIndexFragment newInstance(Bundle param1) {
        WeatherIndexFragment fragment = new WeatherIndexFragment();
        fragment.setArguments(param1);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("index_key")) {
            mIndexesData = (WeatherModelBean.ValueData.IndexesData) getArguments().getSerializable("index_key");
            initActionBar();
        } else {
            // Without index data the page has nothing to render, so the host activity is closed.
            getActivity().finish();
        }
    }

    /**
     * 更新ActionBar
     */
    private void initActionBar() {
        // Assumes the host is a flyme AppCompatActivity; any other activity type makes this cast
        // throw ClassCastException.
        AppCompatActivity actionBarContainer = (AppCompatActivity) getActivity();
        ActionBar actionBar = actionBarContainer.getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayOptions(4, 4);
        actionBar.setTitle(mIndexesData.getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.index_list_fragment, container, false);
        // Covers the case where onCreate finished the activity but the view is still being
        // created.
        if (mIndexesData == null) {
            return root;
        }

        mMzRecyclerView = (MzRecyclerView) root.findViewById(R.id.index_list);
        mIndexItemAdapter = new MultiTypeAdapter();
        // Each model class maps to one binder, so the order of the item list built below decides
        // the row order: header, then category title, then news flow.
        mIndexItemAdapter.register(WeatherModelBean.ValueData.IndexesData.class, new ViewBinderForHeaderItem());
        mIndexItemAdapter.register(CategoryForNewsFlow.class, new ViewBinderForCategoryItem());
        // This static field is shared by every ViewBinderForNewsFlow, so it is cleared before this
        // page's binder is created.
        ViewBinderForNewsFlow.sScreenHeight = 0;
        mViewBinderForNewsFlow = new ViewBinderForNewsFlow(mIndexesData.getChannelIdInteger());
        mViewBinderForNewsFlow.setInnerRecyclerViewCallback(new ViewBinderForNewsFlow.InnerRecyclerViewCallback() {
            @Override
            public void onBackToTop() {
                // Scrolls the outer list back to its first row, the header, with zero offset. The
                // item count check skips an empty list.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mMzRecyclerView.getLayoutManager();
                if (linearLayoutManager.getItemCount() > 0) {
                    mMzRecyclerView.scrollToPosition(0);
                    linearLayoutManager.scrollToPositionWithOffset(0, 0);
                }
            }
        });
        mViewBinderForNewsFlow.setOnNewsDataListener(new INewsDataListener() {
            @Override
            public void onLoadFinished(int totalCount, int loadFrom) {
                // Only a non-empty load with loadFrom equal to 1 reveals the title. A zero count
                // or any other loadFrom leaves it hidden.
                if (totalCount != 0) {
                    if (loadFrom != 1) {
                        return;
                    }

                    if (mCategory != null && mIndexItemAdapter != null) {
                        mCategory.canShow = true;
                        // Scans from the end and refreshes only the last Category row. The
                        // category binder then re-binds it and switches the title from INVISIBLE
                        // to VISIBLE.
                        for (int i = mIndexItemAdapter.getItems().size() - 1; i >= 0; i--) {
                            Object item = mIndexItemAdapter.getItems().get(i);
                            if (item instanceof Category) {
                                mIndexItemAdapter.notifyItemChanged(i);
                                return;
                            }
                        }
                    }
                }
            }
        });

        mIndexItemAdapter.register(NewsFlowBean.class, mViewBinderForNewsFlow);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMzRecyclerView.setLayoutManager(linearLayoutManager);
        mMzRecyclerView.setItemAnimator(null);
        mMzRecyclerView.setAdapter(mIndexItemAdapter);
        ArrayList<Object> list = new ArrayList<>();
        list.add(mIndexesData);
        // When isHighDevice is true, only the header row is added and mCategory stays null.
        if(isShowNews()){
            mCategory = new CategoryForNewsFlow(getString(R.string.recommendation_title));
            list.add(mCategory);
            NewsFlowBean newsBean = new NewsFlowBean();
            list.add(newsBean);
        }
        mIndexItemAdapter.setItems(list);
        mIndexItemAdapter.notifyDataSetChanged();

        HashMap<String, String> extraInfo = new HashMap<>();
        extraInfo.put("name", mIndexesData.getName());
        // Reports one show event each time the view is created, tagged with the index name.
        UsageStatsHelper.instance(getActivity()).onActionX("weather_inbox_show", extraInfo);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Forwarded before super.onDestroy. The binder is null when onCreateView returned early.
        if (mViewBinderForNewsFlow != null) {
            mViewBinderForNewsFlow.onDestroy();
        }
        super.onDestroy();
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
    public void onStart() {
        super.onStart();
        //页面统计
        if (!TextUtils.isEmpty(getPageName())) {
            // The returned helper is not used; onPageStart and onPageStop are static calls.
            UsageStatsHelper.instance(getActivity());
            UsageStatsHelper.onPageStart(getPageName());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //页面统计
        if (!TextUtils.isEmpty(getPageName())) {
            UsageStatsHelper.instance(getActivity());
            UsageStatsHelper.onPageStop(getPageName());
        }
    }

    /**
     * Maps the live index type to a statistics page name, e.g. "CAR_LIVE_INDEX" gives
     * "CarWashDetail". A null bean, an empty type or any type not listed gives "".
     */
    public String getPageName() {
        if(mIndexesData == null || TextUtils.isEmpty(mIndexesData.getLiveIndexType())){
            return "";
        }
        String pageName = "";
        switch (mIndexesData.getLiveIndexType()){
            case "TOUR_LIVE_INDEX":
                pageName = "TravelIndexDetail";
                break;
            case "DRESS_LIVE_INDEX":
                pageName = "DressingIndexDetail";
                break;
            case "ULTRAVIOLET_LIVE_INDEX":
                pageName = "RayIdexDetail";
                break;
            case "POLLUTION_LIVE_INDEX":
                pageName = "AirPollutionIndexDetail";
                break;
            case "TRAFFIC_LIVE_INDEX":
                pageName = "TrafficIndexDetail";
                break;
            case "CAR_LIVE_INDEX":
                pageName = "CarWashDetail";
                break;
            case "COLDR_LIVE_INDEX":
                pageName = "ColdIndexDetail";
                break;
            case "FISH_LIVE_INDEX":
                pageName = "FishingIndexDetail";
                break;
            case "SPORT_LIVE_INDEX":
                pageName = "SportsIndexDetail";
                break;
        }
        return pageName;
    }

    private boolean isShowNews(){
        // News rows appear only when isHighDevice returns false.
        return !WeatherApplication.getInstance().isHighDevice();
    }
}
