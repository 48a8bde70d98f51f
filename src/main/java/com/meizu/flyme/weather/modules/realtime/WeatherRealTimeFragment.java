/*
 * Shows a city's real-time data as a vertical list of chart, divider, category and activity rows.
 * onCreate reads the city id from the arguments, and onCreateView builds the list and its adapter.
 * onActivityCreated asks the presenter to load only while the adapter is still empty; the
 * presenter then replaces the rows through onLoadDataFinish. setPresenter must be called before
 * onActivityCreated, since the load goes straight through mPresenter.
 */
package com.meizu.flyme.weather.modules.realtime;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meizu.flyme.base.ui.rx.support.RxFragment;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.other.category.ViewBinderForCategoryItem02;
import com.meizu.flyme.weather.modules.other.category.bean.Category;
import com.meizu.flyme.weather.modules.other.divider.ViewBinderForDivider01;
import com.meizu.flyme.weather.modules.other.divider.bean.DividerBean;
import com.meizu.flyme.weather.modules.realtime.bean.RealTimeChartBean;
import com.meizu.flyme.weather.modules.realtime.bean.realactivity.RealActivityBean;
import com.meizu.flyme.weather.modules.realtime.view.viewBinder.ViewBinderForRealActivityBean;
import com.meizu.flyme.weather.modules.realtime.view.viewBinder.ViewBinderForRealTimeChartBean;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;

import flyme.support.v7.widget.LinearLayoutManager;
import flyme.support.v7.widget.MzRecyclerView;

import java.util.List;

import multitype.MultiTypeAdapter;

public class WeatherRealTimeFragment extends RxFragment implements RealTimeContract.View {
    private RealTimeContract.Presenter mPresenter;
    private MultiTypeAdapter mRealItemAdapter;
    private View mRootView;
    private MzRecyclerView mRealTimeList;
    private String mCityId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must have been set on the fragment. The city id may still be null, in which
        // case the presenter loads nothing.
        mCityId = getArguments().getString(WeatherRealTimeActivity.EXTRA_KEY_CITY_ID);
        UsageStatsHelper.instance(getContext()).onActionX("page_1hour");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The stored root is reused only when it has no parent. A first call, or a root still
        // attached to a container, inflates a new tree, list and adapter.
        if (mRootView == null || mRootView.getParent() != null) {
            mRootView = inflater.inflate(R.layout.activity_for_real_time, container, false);
            mRealTimeList = (MzRecyclerView) mRootView.findViewById(R.id.real_time_activity_list);

            // The adapter is bound to exactly the four classes the presenter puts in its list:
            // chart, activity value, category and divider.
            mRealItemAdapter = new MultiTypeAdapter() {
                @Override
                public boolean isEnabled(int position) {
                    return false;
                }
            };

            // 图表
            mRealItemAdapter.register(RealTimeChartBean.class, new ViewBinderForRealTimeChartBean());
            // 推荐活动
            mRealItemAdapter.register(RealActivityBean.ValueBean.class, new ViewBinderForRealActivityBean());
            // 推荐服务-文字
            mRealItemAdapter.register(Category.class,
                    new ViewBinderForCategoryItem02());
            // 分割线
            mRealItemAdapter.register(DividerBean.class, new ViewBinderForDivider01());

            LinearLayoutManager layoutManager = new LinearLayoutManager(getViewActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            mRealTimeList.setLayoutManager(layoutManager);
            // With no item animator, replacing all rows shows no change animation.
            mRealTimeList.setItemAnimator(null);
            mRealTimeList.setAdapter(mRealItemAdapter);
        }
        return mRootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A reused view that already holds rows is not reloaded.
        if (mRealItemAdapter.getItemCount() == 0) {
            mPresenter.initData(mCityId);
        }
    }

    @Override
    public void onLoadDataFinish(List<Object> items) {
        // The adapter is null until onCreateView has run, so rows arriving earlier are dropped.
        if (mRealItemAdapter != null) {
            // The list is replaced as a whole and fully redrawn, because the presenter sends a
            // complete row list each time.
            mRealItemAdapter.setItems(items);
            mRealItemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup)getView()).removeView(mRootView);
    }
    @Override
    public void setPresenter(RealTimeContract.Presenter presenter) {
        // Called from the presenter's constructor.
        mPresenter = presenter;
    }

    @Override
    public Activity getViewActivity() {
        return getActivity();
    }
}
