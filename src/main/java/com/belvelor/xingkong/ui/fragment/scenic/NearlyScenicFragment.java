/*
 * Lists scenic spots near a city and reports taps on them. getInstance stores the city id, and
 * loadData reads it, asks SwitchScenicDialogPresenter for the nearby list and shows a loading
 * indicator. getNearlyDataCompleted refills mItems, refreshes the adapter and hides the indicator.
 * Among the other presenter callbacks, only getAreaDataCompleted does anything: it logs under TAG.
 */
package com.belvelor.xingkong.ui.fragment.scenic;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.belvelor.xingkong.base.BaseMzLazyFragment;
import com.belvelor.xingkong.base.BasePresenter;
import com.belvelor.xingkong.constants.AppGlobal;
import com.belvelor.xingkong.moduel.mvp.bean.response.AreaResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityNameResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CurrentSelectResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.NearlyResponse;
import com.belvelor.xingkong.moduel.mvp.presenter.SwitchScenicDialogPresenter;
import com.belvelor.xingkong.moduel.mvp.view.SwitchScenicDialogView;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.uibean.scenic.SwitchScenciDataView;
import com.belvelor.xingkong.utils.DividerLastMarginItemDecoration;
import com.belvelor.xingkong.utils.RecyclerViewHelper;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.MultiTypeAdapter;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.OnItemClickListener;
import com.belvelor.xingkong.widget.recyclerviewempty.RecyclerViewEmptySupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NearlyScenicFragment extends BaseMzLazyFragment implements View.OnClickListener, SwitchScenicDialogView {

    private static final String TAG = "SwitchScenicFragment";
    private RecyclerViewEmptySupport recyclerView;

    private MultiTypeAdapter adapter;

    /**
     * Handed to the adapter in initAdapter and refilled in place by getNearlyDataCompleted. It
     * starts empty and is never reassigned.
     */
    private List<NearlyResponse> mItems = new ArrayList<>();
    private int cityId;

    /**
     * Each call builds a new presenter. loadData casts presenter to SwitchScenicDialogPresenter,
     * the type createPresenter returns.
     */
    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.hfsdk_fragment_nearly_scenic;
    }


    protected SwitchScenicDialogPresenter createPresenter() {
        return new SwitchScenicDialogPresenter(this);
    }

    /**
     * This factory fills the cityId argument that loadData reads.
     */
    public static NearlyScenicFragment getInstance(int cityId) {
        Bundle bundle = new Bundle();
        bundle.putInt("cityId", cityId);
        NearlyScenicFragment fragment = new NearlyScenicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        recyclerView = (RecyclerViewEmptySupport) view.findViewById(R.id.recycler_view);

    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        adapter = new MultiTypeAdapter();
        // Every NearlyResponse element in mItems is bound with SwitchScenciDataView.
        adapter.register(NearlyResponse.class, new SwitchScenciDataView(true));
        adapter.setItems(mItems);
        RecyclerViewHelper.initRecyclerViewV(getContext(), recyclerView, new DividerLastMarginItemDecoration(getContext(), 62), adapter, true);

        adapter.setOnItemClickListener(new OnItemClickListener<NearlyResponse>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, NearlyResponse scenicBean, int position) {
                HashMap<String, Object> dataMaps = new HashMap<>();
                // The clicked spot's id is sent under the CityID key.
                dataMaps.put("CityID", scenicBean.getId());
                reportClickEvent("scenic_nearly_item_click", dataMaps);

                HashMap<String, Object> nearlyMaps = new HashMap<>();
                nearlyMaps.put("page", "nearby_spots");
                // Distance is sent without its unit, for example "3.2km" → "3.2". replace removes
                // every occurrence of "km" and needs a non-null distance string.
                nearlyMaps.put("distance", scenicBean.getDistance().replace("km", ""));
                reportUsage("spots_click", nearlyMaps);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, NearlyResponse scenicBean, int position) {
                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // A missing argument falls back to AppGlobal.cityId. The nearby-spots request below is
        // keyed by this id.
        cityId = getArguments().getInt("cityId", AppGlobal.cityId);

        ((SwitchScenicDialogPresenter) presenter).getNearlyData(cityId);
        // The loading indicator stays up until getNearlyDataCompleted dismisses it.
        showLoading();
    }

    @Override
    public void getCurrentWeatherCompleted(CurrentSelectResponse currentSelectResponse) {
    }

    @Override
    public void getProvinceWeatherCompleted(List<CurrentSelectResponse.DetailBean> provinceResponse) {

    }

    @Override
    public void getCityNameByIdDataCompleted(CityNameResponse cityNameResponse) {

    }

    @Override
    public void getSwitchListDataCompleted(List<NearlyResponse> beanList) {

    }

    @Override
    public void getAreaDataCompleted(List<AreaResponse> beanList) {
        Log.e(TAG, "getAreaDataCompleted: " );
    }

    @Override
    public void getNearlyDataCompleted(List<NearlyResponse> beanList) {
        // Clearing and re-adding keeps mItems the same object given to adapter.setItems, so
        // notifyDataSetChanged picks up the new entries. An empty beanList leaves the list empty.
        mItems.clear();
        mItems.addAll(beanList);
        adapter.notifyDataSetChanged();
        dismissLoading();
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // Reported once, when the fragment first becomes visible.
        reportUsage("nearby_spots_page",null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

}
