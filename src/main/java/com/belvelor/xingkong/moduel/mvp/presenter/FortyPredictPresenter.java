/*
 * Connects FortyPredictView to FortyPredictModelImp. The request methods pass daily, news,
 * category, category-content and next-term requests to the model, with this presenter as the
 * callback, and the callbacks pass the results to the view. setAdListEntity separately turns a
 * list of ad entries into showAd calls on the view. Failed daily and news requests are dropped,
 * while category, content and next-term failures are forwarded to the view.
 */
package com.belvelor.xingkong.moduel.mvp.presenter;

import com.belvelor.xingkong.base.BaseActivity;
import com.belvelor.xingkong.base.BaseLazyFragment;
import com.belvelor.xingkong.base.BasePresenter;
import com.belvelor.xingkong.moduel.mvp.bean.response.AdCloudResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CategoryContentResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CategoryResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityNewData;
import com.belvelor.xingkong.moduel.mvp.bean.response.FortyDailyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.NextTermBean;
import com.belvelor.xingkong.moduel.mvp.model.FortyPredictModel;
import com.belvelor.xingkong.moduel.mvp.model.FortyPredictModelImp;
import com.belvelor.xingkong.moduel.mvp.view.FortyPredictView;

import java.util.List;

public class FortyPredictPresenter extends BasePresenter<FortyPredictView> implements FortyPredictModel.LoadingCallBack {

    /**
     * A null list does nothing. Entries that are not open are skipped, and the rest dispatch on
     * site id. Ids 29 and 33 need a non-null result and a non-empty result0. Id 30 needs non-null
     * result and result2. Ids 31, 34, 35 and 36 show with no data. Any other id is ignored.
     */
    public void setAdListEntity(List<AdCloudResponse.DspInfosBean> adListEntity) {
        if (adListEntity == null) {
            return;
        }
        for (AdCloudResponse.DspInfosBean bean : adListEntity) {
            if (!bean.isOpen()) {
                continue;
            }
            switch (bean.getSiteId()) {


                // The getResult check gates the call even though only result0 is handed to the
                // view.
                case 29: {
                    if (bean.getResult() != null) {
                        if (bean.getResult0() != null && bean.getResult0().size() > 0) {
                            getView().showAd29(bean.getResult0());
                        }
                    }
                }
                break;
                case 30:
                    if (bean.getResult() != null) {
                        if (bean.getResult2() != null) {
                            getView().showAd30(bean.getResult2());
                        }
                    }
                    break;
                case 31: {
                    getView().showAd31();
                }
                break;
                case 33: {
                    if (bean.getResult() != null) {
                        if (bean.getResult0() != null && bean.getResult0().size() > 0) {
                            getView().showAd33(bean.getResult0());
                        }
                    }
                }
                break;
                case 34:
                    getView().showAd34();
                    break;
                case 35:
                    getView().showAd35();
                    break;
                case 36:
                    getView().showAd36();
                    break;
            }
        }

    }

    /**
     * Set in either constructor and not reassigned afterwards; every request goes through it.
     */
    private FortyPredictModel mModelImp;

    public FortyPredictPresenter(BaseLazyFragment fragment) {
        mModelImp = new FortyPredictModelImp(fragment);
    }

    public FortyPredictPresenter(BaseActivity activity) {
        mModelImp = new FortyPredictModelImp(activity);
    }

    public void getFortyDailyData(int id) {
        mModelImp.getFortyDailyData(this, id);
    }

    public void getNewsData(int limit, int cityId) {
        mModelImp.getNewsData(this, limit, cityId);
    }

    public void getCategory() {
        mModelImp.getCategory(this);

    }

    public void getNextTerm() {
        mModelImp.getNextTerm(this);

    }

    public void getCategoryContent(String newsKey, int limitCount, int cityId) {
        mModelImp.getCategoryContent(this, newsKey, limitCount, cityId);
    }


    @Override
    public void getFortyDailyDataCompleted(List<FortyDailyResponse.DataBean> dataBeans) {
        getView().getFortyDailyDataCompleted(dataBeans);
    }

    /**
     * Empty, so a failed daily request leaves the view as it was; getNewDataFailed below behaves
     * the same way.
     */
    @Override
    public void getFortyDailyDataFailed(FortyDailyResponse fortyDailyResponse) {

    }

    /**
     * Caps the items shown at three: 5 items give subList(0, 3), and 2 items give subList(0, 2). A
     * null or empty list never reaches the view. subList returns a view backed by dataBeans, not a
     * copy.
     */
    @Override
    public void getNewDataCompleted(List<CityNewData.DataBean> dataBeans) {
        if (dataBeans != null) {
            if (dataBeans.size() > 0) {
                if (dataBeans.size() >= 3) {
                    getView().getNewDataCompleted(dataBeans.subList(0, 3));
                } else {
                    getView().getNewDataCompleted(dataBeans.subList(0, dataBeans.size()));
                }
            }
        }
    }

    @Override
    public void getNewDataFailed(CityNewData cityNewData) {

    }

    @Override
    public void getCategoryCompleted(List<CategoryResponse.DataBean> dataBeans) {
        getView().getCategoryCompleted(dataBeans);
    }

    /**
     * Unlike the daily and news failures, category, content and next-term failures are passed to
     * the view.
     */
    @Override
    public void getCategoryFailed(CategoryResponse categoryResponse) {
        getView().getCategoryFailed(categoryResponse);
    }

    @Override
    public void getCategoryContentCompleted(List<CategoryContentResponse.DataBean> dataBeans) {
        getView().getCategoryContentCompleted(dataBeans);
    }

    @Override
    public void getCategoryContentFailed(CategoryContentResponse categoryContentResponse) {
        getView().getCategoryContentFailed(categoryContentResponse);
    }

    @Override
    public void getNextTermCompleted(NextTermBean.DataBean dataBeans) {
        getView().getNextTermCompleted(dataBeans);
    }

    @Override
    public void getNextTermFailed(NextTermBean nextTermBean) {
        getView().getNextTermFailed(nextTermBean);
    }

}
