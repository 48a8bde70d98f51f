/*
 * Shows the scenic spots for one city and lets the user switch city through a pop-up province and
 * city picker. loadData reads the city id from the arguments and asks the presenter for the spot
 * list and the city name. The presenter answers through the SwitchScenicDialogView callbacks,
 * which refill shared lists in place and refresh their adapters. Each pop-up builds new adapters
 * over the same province and city lists, so data and selection flags carry over between pop-ups.
 * Picking a city that has weather details, here or in SwitchScenicDialogFragment, stores its id in
 * cityId and asks again for the list and the name.
 */
package com.belvelor.xingkong.ui.fragment.scenic;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.belvelor.xingkong.uibean.scenic.NearlyContryDataView;
import com.belvelor.xingkong.uibean.scenic.NearlyProvincDataView;
import com.belvelor.xingkong.uibean.scenic.SwitchScenciDataView;
import com.belvelor.xingkong.utils.DividerLastMarginItemDecoration;
import com.belvelor.xingkong.utils.RecyclerViewHelper;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.MultiTypeAdapter;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.OnItemClickListener;
import com.belvelor.xingkong.widget.recyclerviewempty.RecyclerViewEmptySupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 切换景区列表界面
 */
public class SwitchScenicFragment extends BaseMzLazyFragment implements View.OnClickListener, SwitchScenicDialogView, SwitchScenicDialogFragment.SwitchScenicDialogListener {

    private static final String TAG = "SwitchScenicFragment";
    private RecyclerViewEmptySupport recyclerView;
    private MultiTypeAdapter adapter;
    /**
     * The main adapter holds this list itself, so replies replace its contents in place instead of
     * assigning a new list.
     */
    private List<NearlyResponse> mItems = new ArrayList<>(); //data

    //选择市
    private ConstraintLayout selectLayout;
    /**
     * Filled by getCityNameByIdDataCompleted as province, a space, then city.
     */
    private TextView area; // 选择的市
    /**
     * A new pop-up is made each time the area bar is tapped; a tap on the mask view or a city pick
     * dismisses it.
     */
    private PopupWindow mPopWindow;

    private MultiTypeAdapter adapterProvince;
    private MultiTypeAdapter adapterCountry;
    private RecyclerViewEmptySupport rcProvince;
    private RecyclerViewEmptySupport rcCountry;
    /**
     * Kept for the life of the fragment; while it is empty, getAreaDataCompleted accepts a
     * response.
     */
    private List<AreaResponse> mItemsProvince = new ArrayList<>();
    /**
     * Cities of the selected province; selection flags and weather details live on these bean
     * objects.
     */
    private List<AreaResponse.CitiesBean> mItemsCountry = new ArrayList<>();
    /**
     * Loading mask inside the current pop-up; it stays null until the first pop-up is built, so
     * its helpers check for null.
     */
    private ConstraintLayout dialogLoading;
    /**
     * City whose spots are shown; set from the arguments, then replaced by each city pick.
     */
    private int cityId;

    @Override
    protected BasePresenter createPresenter() {
        // Later code casts the presenter field to SwitchScenicDialogPresenter, so an override of
        // the factory below must return that type.
        return createDialogPresenter();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.hfsdk_fragment_switch_scenic;
    }

    protected SwitchScenicDialogPresenter createDialogPresenter() {
        return new SwitchScenicDialogPresenter(this);
    }

    /**
     * 获取Fragment的实例
     */
    public static SwitchScenicFragment getInstance(int cityId) {
        // loadData reads this key back and falls back to AppGlobal.cityId when it is absent.
        Bundle args = new Bundle();
        args.putInt("cityId", cityId);
        SwitchScenicFragment fragment = new SwitchScenicFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initViews(View v) {
        super.initViews(v);
        recyclerView = v.findViewById(R.id.recycler_view);
        selectLayout = v.findViewById(R.id.select_layout);
        area = v.findViewById(R.id.select_area);
        selectLayout.setOnClickListener(this);
    }


    @Override
    protected void initAdapter() {
        super.initAdapter();
        adapter = new MultiTypeAdapter();
        adapter.register(NearlyResponse.class, new SwitchScenciDataView(true));
        adapter.setItems(mItems);
        RecyclerViewHelper.initRecyclerViewV(getContext(), recyclerView, new DividerLastMarginItemDecoration(getContext(), 62), adapter, true);
        // A tap only reports analytics: a click event with the item's id under CityID, then a
        // usage event naming this page.
        adapter.setOnItemClickListener(new OnItemClickListener<NearlyResponse>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, NearlyResponse item, int position) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("CityID", item.getId());
                reportClickEvent("scenic_switch_item_click", params);

                HashMap<String, Object> resumedPageParam = new HashMap<>();
                resumedPageParam.put("page", "spots_switch");
                reportUsage("spots_click", resumedPageParam);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, NearlyResponse item, int position) {
                return false;
            }
        });
    }


    @Override
    protected void loadData() {
        super.loadData();
        // Needs arguments to be set, as getInstance does; getArguments() would be null for a
        // fragment made any other way.
        cityId = getArguments().getInt("cityId", AppGlobal.cityId);
        ((SwitchScenicDialogPresenter) presenter).getSwitchListData(cityId);
        ((SwitchScenicDialogPresenter) presenter).getCityNameById(cityId);
        //开启loading
        showLoading();
    }


    @Override
    public void getSwitchListDataCompleted(List<NearlyResponse> result) {
        // Clearing and refilling keeps the list instance the adapter holds; a null result would
        // throw here.
        mItems.clear();
        mItems.addAll(result);
        // Only this reply ends the loading state; the city-name reply does not touch it.
        adapter.notifyDataSetChanged();

        //请求列表数据之后，关闭loading
        dismissLoading();
    }

    @Override
    public void getCityNameByIdDataCompleted(CityNameResponse result) {
        if (result == null) {
            return;
        }
        // For example province "A" and city "B" give "A B".
        area.setText(result.getProvince() + " " + result.getCity());
    }


    @Override
    public void getNearlyDataCompleted(List<NearlyResponse> result) {

    }


    @Override
    public void getCurrentWeatherCompleted(CurrentSelectResponse result) {
    }

    @Override
    public void getAreaDataCompleted(List<AreaResponse> result) {
        // The province list survives between pop-ups, so only the first response fills it and
        // picks the first province and its first city. Later responses are ignored and the earlier
        // selection stays. A result without a province is ignored, and a first province without
        // a city selects no city.
        if (mItemsProvince.size() == 0 && result.size() > 0) {
            mItemsProvince.clear();
            mItemsProvince.addAll(result);
            // This object is also in mItemsProvince, so the flag shows in the province list.
            result.get(0).setSelected(true);
            adapterProvince.notifyDataSetChanged();

            // The first province's cities fill the city list, and its weather is then requested so
            // that getProvinceWeatherCompleted can attach details to them.
            mItemsCountry.clear();
            AreaResponse areaResponse = result.get(0);
            if (areaResponse.getCities().size() > 0) {
                areaResponse.getCities().get(0).setSelected(true);
            }
            mItemsCountry.addAll(areaResponse.getCities());
            adapterCountry.notifyDataSetChanged();

            ((SwitchScenicDialogPresenter) presenter).getProvinceWeatherData(areaResponse.getId());

        }
    }

    /**
     * Joins the names of the selected province and city with one space, for example "P C". More
     * than one selected entry concatenates their names. When no entry is flagged, only the space
     * comes back, and an empty province list gives "".
     */
    private String getUserSelectName() {
        if (mItemsProvince.size() != 0) {
            if (mItemsProvince.size() != 0) {
                StringBuilder sb = new StringBuilder();
                for (AreaResponse item : mItemsProvince) {
                    if (item.isSelected()) {
                        sb.append(item.getName());
                    }
                }
                sb.append(" ");
                for (AreaResponse.CitiesBean item : mItemsCountry) {
                    if (item.isSelected()) {
                        sb.append(item.getName());
                    }
                }
                return sb.toString();
            }
        }
        return "";
    }

    @Override
    public void getProvinceWeatherCompleted(List<CurrentSelectResponse.DetailBean> result) {
        // The mask is hidden on every reply, even when there are no cities to update.
        hiddenDialogLoading();
        if (mItemsCountry != null && mItemsCountry.size() != 0) {
            for (AreaResponse.CitiesBean item : mItemsCountry) {
                // Each city gets the detail whose id matches its own, or null when the reply has
                // none; cities left with null ignore clicks in the pop-up.
                item.setDetail(findDetailById(item.getId(), result));
            }
            // Sorted by the natural ordering of CitiesBean after details are set, since that
            // ordering may use them.
            Collections.sort(mItemsCountry);
            adapterCountry.notifyDataSetChanged();
        }
    }

    /**
     * Linear search that returns the first detail with a matching id, or null; the list itself
     * must not be null.
     */
    private CurrentSelectResponse.DetailBean findDetailById(int id, List<CurrentSelectResponse.DetailBean> result) {
        for (CurrentSelectResponse.DetailBean item : result) {
            if (id == item.getId()) {
                return item;
            }
        }
        return null;
    }


    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // Sent on the first visibility only, not on each resume.
        reportUsage("spots_switch_page", null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.select_layout) {
            showPopWindow();
        } else if (id == R.id.Nav_left) {
            reportClickEvent("scenic_switch_back", null);
        }
    }

    /**
     * Asks for area data on every pop-up, though getAreaDataCompleted only uses the first reply.
     * The adapters made below are new, but they wrap the same lists, so earlier picks stay
     * visible.
     */
    private void initPowWindow(View convertView) {
        ((SwitchScenicDialogPresenter) presenter).getAreaData();

        convertView.findViewById(R.id.dialog_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        rcProvince = convertView.findViewById(R.id.rc_provinces);
        dialogLoading = convertView.findViewById(R.id.layout_mask);
        // Cities already loaded mean no weather request is pending for this pop-up, so the mask is
        // hidden at once.
        if (mItemsCountry.size() > 0) {
            hiddenDialogLoading();
        }
        adapterProvince = new MultiTypeAdapter();
        adapterProvince.register(AreaResponse.class, new NearlyProvincDataView());
        adapterProvince.setItems(mItemsProvince);
        RecyclerViewHelper.initRecyclerViewV(getContext(), rcProvince, false, adapterProvince, false);
        adapterProvince.setOnItemClickListener(new OnItemClickListener<AreaResponse>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, AreaResponse item, int position) {
                // Single selection: clear every flag, mark the tapped province, swap in its
                // cities, then show the mask until its weather reply arrives.
                for (AreaResponse areaResponse : mItemsProvince) {
                    areaResponse.setSelected(false);
                }
                item.setSelected(true);
                adapterProvince.notifyDataSetChanged();

                mItemsCountry.clear();
                mItemsCountry.addAll(item.getCities());
                adapterCountry.notifyDataSetChanged();
                ((SwitchScenicDialogPresenter) presenter).getProvinceWeatherData(item.getId());
                showDialogLoading();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, AreaResponse item, int position) {
                return false;
            }
        });

        rcCountry = convertView.findViewById(R.id.rc_county);
        adapterCountry = new MultiTypeAdapter();
        adapterCountry.register(AreaResponse.CitiesBean.class, new NearlyContryDataView());
        adapterCountry.setItems(mItemsCountry);
        RecyclerViewHelper.initRecyclerViewV(getContext(), rcCountry, false, adapterCountry, false);
        adapterCountry.setOnItemClickListener(new OnItemClickListener<AreaResponse.CitiesBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, AreaResponse.CitiesBean item, int position) {
                // A city without a detail, or whose detail has size 0, cannot be picked.
                if (item.getDetail() == null || item.getDetail().getSize() == 0) {
                    return;
                }

                // Marks the one tapped city, closes the pop-up and reloads the spot list and the
                // name for that city.
                for (AreaResponse.CitiesBean citiesBean : mItemsCountry) {
                    citiesBean.setSelected(false);
                }
                item.setSelected(true);
                adapterCountry.notifyDataSetChanged();
                mPopWindow.dismiss();
                cityId = item.getId();
                ((SwitchScenicDialogPresenter) presenter).getSwitchListData(cityId);
                ((SwitchScenicDialogPresenter) presenter).getCityNameById(cityId);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, AreaResponse.CitiesBean item, int position) {
                return false;
            }
        });

    }


    /**
     * The mask belongs to the latest pop-up, so before the first pop-up these calls do nothing.
     */
    private void showDialogLoading() {
        if (dialogLoading != null) {
            dialogLoading.setVisibility(View.VISIBLE);
        }
    }

    private void hiddenDialogLoading() {
        if (dialogLoading != null) {
            dialogLoading.setVisibility(View.GONE);
        }
    }

    /**
     * 显示选择地区的弹窗
     */
    private void showPopWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.hfsdk_area_fragment_dialog, null);
        // -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT: full width, content height.
        // The last argument makes the window focusable.
        mPopWindow = new PopupWindow(view, -1, -2, true);
        mPopWindow.setContentView(view);
        // The views and adapters are set up before the window is shown under the area bar.
        initPowWindow(view);
        mPopWindow.showAsDropDown(selectLayout);
    }


    private void showSelectDialogArea() {
        // Opens the dialog for the current city and registers this fragment, so the dialog's pick
        // arrives in dialogOnItemClick.
        SwitchScenicDialogFragment dialogFragment = SwitchScenicDialogFragment.getInstance(cityId);
        dialogFragment.setSwitchScenicDialogListener(this);
        dialogFragment.show(getChildFragmentManager(), "hfsdk_switchscenicdialogfragment");
    }


    @Override
    public void dialogOnItemClick(AreaResponse.CitiesBean item) {
        // Same reload as a pop-up pick, but no selection flags change and nothing is dismissed.
        cityId = item.getId();
        ((SwitchScenicDialogPresenter) presenter).getSwitchListData(cityId);
        ((SwitchScenicDialogPresenter) presenter).getCityNameById(cityId);
    }
}
