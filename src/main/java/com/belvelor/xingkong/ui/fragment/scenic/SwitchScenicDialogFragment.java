/*
 * A dialog for picking a scenic area, first by province and then by city. onCreateView creates the
 * presenter and requests the area list. getAreaDataCompleted fills the province list, selects the
 * first province and its first city, and requests that province's weather. Each province tap swaps
 * the city list and requests weather again, and getProvinceWeatherCompleted attaches per-city
 * details to the shown cities. A city tap closes the dialog and hands the city to the registered
 * listener. onStart stretches the window to full width, anchored top-left.
 */
package com.belvelor.xingkong.ui.fragment.scenic;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.belvelor.xingkong.utils.GlideImageLoader;
import com.belvelor.xingkong.utils.RecyclerViewHelper;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.MultiTypeAdapter;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.OnItemClickListener;
import com.belvelor.xingkong.widget.recyclerviewempty.RecyclerViewEmptySupport;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class SwitchScenicDialogFragment extends RxDialogFragment implements View.OnClickListener , SwitchScenicDialogView {

    private RecyclerViewEmptySupport rcProvince,rcCountry;
    /**
     * Both lists are handed to their adapters in init and only refilled in place, so the adapters
     * always show their current contents.
     */
    private List<AreaResponse> mItemsProvince = new ArrayList<>();
    private List<AreaResponse.CitiesBean> mItemsCountry = new ArrayList<>();
    private MultiTypeAdapter adapterProvince,adapterCountry;
    private TextView title,selectArea;
    private SwitchScenicDialogListener listener;
    private ImageView arrow;
    private int cityId;

    private SwitchScenicDialogPresenter presenter;

    public static SwitchScenicDialogFragment getInstance(int cityTag){
        Bundle bundle = new Bundle();
        bundle.putInt("cityId", cityTag);
        SwitchScenicDialogFragment dialogFragment = new SwitchScenicDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hfsdk_area_fragment_dialog,container,false);
        presenter = new SwitchScenicDialogPresenter(this);
        presenter.attachView(this);

        cityId = getArguments().getInt("cityId", AppGlobal.cityId);
        // The reply is handled by getAreaDataCompleted, which uses the adapters and the selectArea
        // view that init(view) creates below.
        presenter.getAreaData(); // 获取城市选择的 数据


        init(view);

        return view;
    }

    private void init(View view) {
        view.findViewById(R.id.Nav_left).setOnClickListener(this);
        arrow = view.findViewById(R.id.arrow);
        // The arrow is a local mipmap resource, loaded through the same Glide helper used for
        // remote images.
        GlideImageLoader.loadImage(getContext(), R.mipmap.hfsdk_gray_up_arrow,arrow);
        rcProvince = view.findViewById(R.id.rc_provinces);
        title = view.findViewById(R.id.title);
        selectArea = view.findViewById(R.id.select_area);

        title.setText("切换景点");
        adapterProvince = new MultiTypeAdapter();
        adapterProvince.register(AreaResponse.class,new NearlyProvincDataView());
        adapterProvince.setItems(mItemsProvince);
        RecyclerViewHelper.initRecyclerViewV(getContext(),rcProvince,false,adapterProvince, false);
        // 地区选择按钮的点击事件
        adapterProvince.setOnItemClickListener(new OnItemClickListener<AreaResponse>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, AreaResponse area, int position) {

                // Single selection among provinces: every flag is cleared, then the tapped
                // province is flagged and the list is redrawn.
                for (AreaResponse item:mItemsProvince) {
                    item.setSelected(false);
                }
                area.setSelected(true);
                adapterProvince.notifyDataSetChanged();

                // The new cities are shown at once without weather; each city's detail is filled
                // in later by getProvinceWeatherCompleted.
                mItemsCountry.clear();
                mItemsCountry.addAll(area.getCities());
                adapterCountry.notifyDataSetChanged();
                // The weather results are merged into mItemsCountry by
                // getProvinceWeatherCompleted. A reply that matches none of the shown cities is
                // ignored there, so an earlier province's reply does not clear them.
                presenter.getProvinceWeatherData(area.getId());

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, AreaResponse area, int position) {
                return false;
            }
        });


        // 城市选择按钮控件
        rcCountry = view.findViewById(R.id.rc_county);
        adapterCountry = new MultiTypeAdapter();
        adapterCountry.register(AreaResponse.CitiesBean.class,new NearlyContryDataView());
        adapterCountry.setItems(mItemsCountry);
        RecyclerViewHelper.initRecyclerViewV(getContext(),rcCountry,false,adapterCountry, false);
        // 城市选择按钮的 点击事件
        adapterCountry.setOnItemClickListener(new OnItemClickListener<AreaResponse.CitiesBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, AreaResponse.CitiesBean city, int position) {

                // The tapped city is flagged, the dialog is dismissed, and only then is the
                // listener told. With no listener set, a pick just closes the dialog.
                for (AreaResponse.CitiesBean item:mItemsCountry) {
                    item.setSelected(false);
                }
                city.setSelected(true);
                adapterCountry.notifyDataSetChanged();
                dismiss();
                if(listener!=null){
                    listener.dialogOnItemClick(city);
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, AreaResponse.CitiesBean citiesBean, int position) {
                return false;
            }
        });
    }

    /**
     * Must be set before the user taps a city, or that choice reaches no one.
     */
    public void setSwitchScenicDialogListener(SwitchScenicDialogListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Nav_left is the only view registered with this listener, and it simply closes the
        // dialog.
        if (v.getId() == R.id.Nav_left){
            dismiss();
        }
    }

    @Override
    public void getSwitchListDataCompleted(List<NearlyResponse> list) {

    }

    @Override
    public void getAreaDataCompleted(List<AreaResponse> area) {
        // Only the first non-empty result fills the lists; later deliveries are ignored. A result
        // without a province is ignored, and a first province without a city selects no city.
        if (mItemsProvince.size() ==0 && area.size() > 0) {
            mItemsProvince.clear();
            mItemsProvince.addAll(area);
            // area.get(0) is the same object now held in mItemsProvince, so this flag is what the
            // province list shows as selected.
            area.get(0).setSelected(true);
            adapterProvince.notifyDataSetChanged();

            mItemsCountry.clear();
            AreaResponse areaMain = area.get(0);
            if (areaMain.getCities().size() > 0) {
                areaMain.getCities().get(0).setSelected(true);
            }
            mItemsCountry.addAll(areaMain.getCities());
            adapterCountry.notifyDataSetChanged();
            presenter.getProvinceWeatherData(areaMain.getId()); // 城市选择列表的 请求网址
            // If the first province has no cities, getCities().get(0) throws. The catch block then
            // leaves selectArea's text unchanged while the lists still show the province.
            String selectString = "";
            try {
                selectString = area.get(0).getName()+" "+areaMain.getCities().get(0).getName();
                selectArea.setText(selectString);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public interface SwitchScenicDialogListener{
        void dialogOnItemClick(AreaResponse.CitiesBean cityBean);
    }

    @Override
    public void onStart() {
        super.onStart();
        // In onStart the dialog exists, so getDialog() gives the window whose layout is adjusted
        // here each time the dialog starts.
        Window window = getDialog().getWindow();
        //设置dialog的宽高
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        //设置背景颜色透明
        window.setBackgroundDrawable(new ColorDrawable(0));
        //设置Gravity
        window.setGravity(Gravity.LEFT|Gravity.TOP);
    }

    @Override
    public void getProvinceWeatherCompleted(List<CurrentSelectResponse.DetailBean> response) {
        // Each shown city gets the detail with a matching id, or null when the response has none.
        // Every city is searched linearly against the response. A response matching none of the
        // shown cities belongs to another province and is ignored.
        boolean belongs = false;
        for (AreaResponse.CitiesBean city:mItemsCountry) {
            belongs = belongs || findDetailById(city.getId(),response) != null;
        }
        // Example: shown city ids 101 and 102, and a response with only 102. belongs is true, so
        // 102 gets its detail and 101's detail is set to null. A response with neither id leaves
        // both cities unchanged.
        if (mItemsCountry != null && mItemsCountry.size() != 0 && belongs){
            for (AreaResponse.CitiesBean city:mItemsCountry) {
                city.setDetail(findDetailById(city.getId(),response));
            }
            adapterCountry.notifyDataSetChanged();
        }
    }

    /**
     * Returns the first detail whose id equals id, or null when none does. Each call scans the
     * whole response, so a merge costs cities × details comparisons.
     */
    private CurrentSelectResponse.DetailBean findDetailById(int id,List<CurrentSelectResponse.DetailBean> response){
        for (CurrentSelectResponse.DetailBean item:response) {
            if (id == item.getId()){
                return item;
            }
        }
        return null;
    }

    @Override
    public void getCurrentWeatherCompleted(CurrentSelectResponse response) {

    }

    @Override
    public void getCityNameByIdDataCompleted(CityNameResponse response) {

    }

    @Override
    public void getNearlyDataCompleted(List<NearlyResponse> list) {
    }
}
