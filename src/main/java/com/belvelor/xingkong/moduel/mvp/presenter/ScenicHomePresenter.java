/*
 * Connects the scenic home screen to its model. The two request methods forward an id to a
 * ScenicHomeModelImp built from the fragment and pass this presenter as the callback. The three
 * callbacks hand the scenic response, the switch list or a failed HttpResponse straight to the
 * ScenicHomeView through getView().
 */
package com.belvelor.xingkong.moduel.mvp.presenter;

import com.belvelor.xingkong.base.BaseLazyFragment;
import com.belvelor.xingkong.base.BasePresenter;
import com.belvelor.xingkong.moduel.mvp.bean.response.NearlyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.ScenicHomeResponse;
import com.belvelor.xingkong.moduel.mvp.model.ScenicHomeModel;
import com.belvelor.xingkong.moduel.mvp.model.ScenicHomeModelImp;
import com.belvelor.xingkong.moduel.mvp.view.ScenicHomeView;
import com.belvelor.xingkong.net.HttpResponse;

import java.util.List;

public class ScenicHomePresenter extends BasePresenter<ScenicHomeView> implements ScenicHomeModel.LoadingCallBack {

    private ScenicHomeModel mModelImp;
    public ScenicHomePresenter(BaseLazyFragment fragment) {
        mModelImp = new ScenicHomeModelImp(fragment);
    }

    /**
     * The id is forwarded unchanged. The resulting list comes back as NearlyResponse items in
     * getSwitchListDataCompleted.
     */
    public void getSwitchListData(int id){
       mModelImp.getSwitchListData(this,id);
    }

    public void getScenicData(int id){
        mModelImp.getScenicData(this,id);
    }

    @Override
    public void getScenicDataCompleted(ScenicHomeResponse response) {
        getView().getScenicDataCompleted(response);
    }

    @Override
    public void getSwitchListDataCompleted(List<NearlyResponse> response) {
        getView().getSwitchListDataCompleted(response);
    }

    /**
     * Within this class only the switch-list request has a failure callback. The scenic data
     * request reports success only.
     */
    @Override
    public void getSwitchListDataFailure(HttpResponse response) {
        getView().getSwitchListDataFailure(response);
    }

}
