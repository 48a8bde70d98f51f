/*
 * Connects the home tab to a TabHomeModel. It holds a TabHomeModelImp built from the fragment and
 * implements that model's software-upgrade callback interface with one success method and one
 * failure method.
 */
package com.belvelor.xingkong.moduel.mvp.presenter;

import com.belvelor.xingkong.base.BaseLazyFragment;
import com.belvelor.xingkong.base.BasePresenter;
import com.belvelor.xingkong.moduel.mvp.bean.response.SoftUpgradeResponse;
import com.belvelor.xingkong.moduel.mvp.model.TabHomeModel;
import com.belvelor.xingkong.moduel.mvp.model.TabHomeModelImp;
import com.belvelor.xingkong.moduel.mvp.view.TabHomeView;

public class TabHomePresenter extends BasePresenter<TabHomeView> implements TabHomeModel.LoadingCallBack {

    /**
     * The model instance is created once in the constructor from the fragment the tab passes in.
     */
    private TabHomeModel mModelImp;

    public TabHomePresenter(BaseLazyFragment fragment) {
        mModelImp = new TabHomeModelImp(fragment);
    }

    public void getSoftUogradeData(int version){
    }

    @Override
    public void getSoftUogradeDataCompleted(SoftUpgradeResponse.DataBean data) {
    }

    @Override
    public void getSoftUogradeDataFailed(SoftUpgradeResponse errInfo) {
    }
}
