/*
 * Connects the scenic-switching dialog to its model. The request methods each forward a city or
 * province id, or nothing, to one SwitchScenicDialogModelImp and pass this presenter as the
 * callback. The six success callbacks hand their results unchanged to the SwitchScenicDialogView
 * through getView(). No failure callback is declared here, so failures surface only if the model
 * reports them some other way.
 */
package com.belvelor.xingkong.moduel.mvp.presenter;

import com.belvelor.xingkong.base.BaseLazyFragment;
import com.belvelor.xingkong.base.BasePresenter;
import com.belvelor.xingkong.moduel.mvp.bean.response.AreaResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityNameResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CurrentSelectResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.NearlyResponse;
import com.belvelor.xingkong.moduel.mvp.model.SwitchScenicDialogModel;
import com.belvelor.xingkong.moduel.mvp.model.SwitchScenicDialogModelImp;
import com.belvelor.xingkong.moduel.mvp.view.SwitchScenicDialogView;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import java.util.List;

public class SwitchScenicDialogPresenter extends BasePresenter<SwitchScenicDialogView> implements SwitchScenicDialogModel.LoadingCallBack {


    private SwitchScenicDialogModel mModelImp;

    /**
     * Two constructor overloads let the presenter be created from either a dialog fragment or a
     * lazy fragment. Each builds its model from the fragment it is given.
     */
    public SwitchScenicDialogPresenter(RxDialogFragment fragment) {
        mModelImp = new SwitchScenicDialogModelImp(fragment);
    }

    public SwitchScenicDialogPresenter(BaseLazyFragment fragment) {
        mModelImp = new SwitchScenicDialogModelImp(fragment);
    }

    public void getAreaData(){
        mModelImp.getAreaData(this);
    }

    public void getNearlyData(int cityId){
        mModelImp.getNearlyData(this,cityId);
    }
    /**
     * The answer arrives as a single CityNameResponse in getCityNameByIdDataCompleted.
     */
    public void getCityNameById(int cityId){
        mModelImp.getCityNameById(this,cityId);
    }
    public void getSwitchListData(int cityId){
        mModelImp.getSwitchListData(this,cityId);
    }
    /**
     * The city-level weather request returns a whole CurrentSelectResponse.
     */
    public void getCurrentWeatherData(int cityId){
        mModelImp.getCurrentWeatherData(this,cityId);
    }
    /**
     * The province request takes a province id rather than a city id. Its result comes back as a
     * list of CurrentSelectResponse.DetailBean in getProvinceWeatherCompleted.
     */
    public void getProvinceWeatherData(int provinceId){
        mModelImp.getProvinceWeatherData(this,provinceId);
    }

    @Override
    public void getAreaDataCompleted(List<AreaResponse> response) {
        getView().getAreaDataCompleted(response);
    }

    @Override
    public void getNearlyDataCompleted(List<NearlyResponse> response) {
        getView().getNearlyDataCompleted(response);
    }

    @Override
    public void getCurrentWeatherCompleted(CurrentSelectResponse response) {
        getView().getCurrentWeatherCompleted(response);
    }

    @Override
    public void getProvinceWeatherCompleted(List<CurrentSelectResponse.DetailBean> response) {
        getView().getProvinceWeatherCompleted(response);
    }

    @Override
    public void getSwitchListDataCompleted(List<NearlyResponse> response) {
        getView().getSwitchListDataCompleted(response);
    }

    @Override
    public void getCityNameByIdDataCompleted(CityNameResponse response) {
        getView().getCityNameByIdDataCompleted(response);
    }

}
