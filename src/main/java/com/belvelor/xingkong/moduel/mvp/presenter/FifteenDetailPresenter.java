/*
 * Connects FifteenDetailView to FifteenDetailModelImp. Each request method hands the model an id
 * together with this presenter as the callback. Each callback then forwards its result to the view
 * obtained from getView(). The model is built once in the constructor, from either a lazy fragment
 * or an activity.
 */
package com.belvelor.xingkong.moduel.mvp.presenter;

import com.belvelor.xingkong.base.BaseActivity;
import com.belvelor.xingkong.base.BaseLazyFragment;
import com.belvelor.xingkong.base.BasePresenter;
import com.belvelor.xingkong.moduel.mvp.bean.response.FiftyDailyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.FortyPreVIewResponse;
import com.belvelor.xingkong.moduel.mvp.model.FifteenDetailModel;
import com.belvelor.xingkong.moduel.mvp.model.FifteenDetailModelImp;
import com.belvelor.xingkong.moduel.mvp.view.FifteenDetailView;
import com.belvelor.xingkong.utils.DateTimeUtil;

import java.util.List;

public class FifteenDetailPresenter extends BasePresenter<FifteenDetailView> implements FifteenDetailModel.LoadingCallBack {
    private FifteenDetailModel mModelImp;

    public FifteenDetailPresenter(BaseLazyFragment fragment) {
        mModelImp = new FifteenDetailModelImp(fragment);
    }

    public FifteenDetailPresenter(BaseActivity activity) {
        mModelImp = new FifteenDetailModelImp(activity);
    }

    /**
     * Returns nothing; the result arrives later through the callback methods below.
     */
    public void getFifteenDetailData(int id) {
        mModelImp.getFifteenDetailData(this, id);
    }

    public void getLocalTimeData(int cityId) {
        mModelImp.getLocalTimeData(this, cityId);
    }

    public void getFortyMapData(int cityId) {
        mModelImp.getFortyMapData(this, cityId);
    }

    @Override
    public void getFifteenDetailDataCompleted(List<FiftyDailyResponse.DataDTO> dataDTOS) {
        getView().getFifteenDetailDataCompleted(dataDTOS);
    }

    @Override
    public void getFifteenDetailDataFailed(FiftyDailyResponse fiftyDailyResponse) {
        getView().getFifteenDetailDataFailed(fiftyDailyResponse);
    }

    @Override
    public void getLocalTimeDataCompleted(String localTime) {
        getView().getLocalTimeDataCompleted(localTime);
    }

    /**
     * The failure message is ignored, and the view gets the local clock time instead. That time is
     * characters 11 to 15 of DateTimeUtil.getCurrentTime(), so this throws
     * StringIndexOutOfBoundsException if that string is shorter than 16 characters.
     */
    @Override
    public void getLocalTimeDataFailed(String message) {
        getView().getLocalTimeDataFailed(DateTimeUtil.getCurrentTime().substring(11, 16));
    }

    @Override
    public void getFortyMapDataCompleted(FortyPreVIewResponse fortyPreVIewResponse) {
        getView().getFortyMapDataCompleted(fortyPreVIewResponse);
    }
}
