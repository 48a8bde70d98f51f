/*
 * Connects the home city screen to its data model. Each public request method forwards its
 * argument, or nothing, to one HomeCityModelImp and passes this presenter as the callback. The
 * model's completion and failure callbacks below then hand their payload to the attached
 * HomeCityView through getView(). The only callback with logic is getAdCloudCompleted. It gives
 * the view the whole ad list first, then walks the entries and calls a site-specific show method
 * for each enabled one.
 */
package com.belvelor.xingkong.moduel.mvp.presenter;

import com.belvelor.xingkong.base.BaseLazyFragment;
import com.belvelor.xingkong.base.BasePresenter;
import com.belvelor.xingkong.moduel.mvp.bean.response.AdCloudResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CategoryResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityCurrentResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityDailyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityFortyForecastResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityFortyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityHourlyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityLifeIndexPartResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityNowResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CitySunMoonResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityUnusualResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityWarnTipResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.TopicResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.TwoHourRainResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.TyphoonResponse;
import com.belvelor.xingkong.moduel.mvp.model.HomeCityModel;
import com.belvelor.xingkong.moduel.mvp.model.HomeCityModelImp;
import com.belvelor.xingkong.moduel.mvp.view.HomeCityView;
import com.belvelor.xingkong.utils.LogUtil;

import java.util.List;

public class HomeCityPresenter extends BasePresenter<HomeCityView> implements HomeCityModel.LoadingCallBack {

    private static final String TAG = "HomeCityPresenter";
    /**
     * The single model instance, created in the constructor and typed as the HomeCityModel
     * interface. Every request method goes through it.
     */
    private HomeCityModel mModelImp;

    /**
     * The fragment is handed only to the model. The presenter itself keeps no reference to it.
     */
    public HomeCityPresenter(BaseLazyFragment fragment) {
        mModelImp = new HomeCityModelImp(fragment);
    }

    /**
     * The id is forwarded unchanged with no range check. Because `this` is passed as the callback,
     * the answer comes back to getCityNowDataCompleted below.
     */
    public void getCityNowData(int id){
        mModelImp.getCityNowData(this,id);
    }
    public void getSunMoonTimeData(int id){
        mModelImp.getSunMoonTimeData(this,id);
    }
    public void getCityUnusualData(int id){
        mModelImp.getCityUnusualData(this,id);
    }
    public void getCityCurrentData(int id){
        mModelImp.getCityCurrentData(this,id);
    }
    public void getCityHourlyData(int id){
        mModelImp.getCityHourlyData(this,id);
    }
    public void getCityDailyData(int id){
        mModelImp.getCityDailyData(this,id);
    }
    public void getCityFortyData(int id){
        mModelImp.getCityFortyData(this,id);
    }
    /**
     * The presenter method name differs from the model method it calls (getCityFortyForecastData).
     * Its result arrives in getCityFortyForecastDataCompleted.
     */
    public void getFortyForecastData(int id){
        mModelImp.getCityFortyForecastData(this,id);
    }
    public void getLifeIndexPartData(int id){
        mModelImp.getLifeIndexPartData(this,id);
    }
    public void getCityWarnTipsData(int id){
        mModelImp.getCityWarnTipsData(this,id);
    }
    public void getTwoHourRainData(int id){
        mModelImp.getTwoHourRainData(this,id);
    }
    /**
     * The ad, category and typhoon requests carry no id, unlike the city requests above.
     */
    public void getAdCloud(){
        mModelImp.getAdCloud(this);
    }
    public void getCategory(){
        mModelImp.getCategory(this);
    }
    /**
     * cacheTopicId is passed to the model as is. Results return through getTopicDataCompleted or
     * getTopicFailed.
     */
    public void getTopic(int cacheTopicId) {
        mModelImp.getTopic(this, cacheTopicId);
    }

    @Override
    public void getCityNowDataCompleted(CityNowResponse.DataBean data) {
        getView().getCityNowDataCompleted(data);
    }

    /**
     * The callback name and the view method name differ (getCitySunMoonTimeCompleted). Renaming
     * either side must keep this pairing.
     */
    @Override
    public void getSunMoonTimeDataCompleted(CitySunMoonResponse.DataBean data) {
        getView().getCitySunMoonTimeCompleted(data);
    }

    @Override
    public void getCityUnusualDataCompleted(CityUnusualResponse.DataBean data) {
        getView().getCityUnusualDataCompleted(data);
    }

    /**
     * The failure callback carries no payload, so the view only learns that the request failed.
     */
    @Override
    public void getCityUnusualDataCompletedFailed() {
        getView().getCityUnusualDataCompletedFailed();
    }

    @Override
    public void getCityCurrentDataCompleted(CityCurrentResponse.DataBean data) {
        getView().getCityCurrentDataCompleted(data);
    }

    @Override
    public void getCityHourlyDataCompleted(List<CityHourlyResponse.DataBean> data) {
        getView().getCityHourlyDataCompleted(data);
    }

    @Override
    public void getCityDailyDataCompleted(List<CityDailyResponse.DataBean> data) {
        getView().getCityDailyDataCompleted(data);
    }

    @Override
    public void getCityFortyDataCompleted(List<CityFortyResponse.DataBean> data) {

    }

    @Override
    public void getCityFortyForecastDataCompleted(CityFortyForecastResponse.DataBean data) {
        getView().getCityFortyForecastCompleted(data);
    }

    @Override
    public void getLifeIndexPartDataCompleted(CityLifeIndexPartResponse.DataBean data) {
        getView().getLifeIndexPartDataCompleted(data);
    }

    @Override
    public void getCityWarnTipsDataCompleted(CityWarnTipResponse.DataBean data) {
        getView().getCityWarnTipsDataCompleted(data);
    }

    @Override
    public void getTwoHourRainDataCompleted(TwoHourRainResponse.DataBean data) {
        getView().getTwoHourRainDataCompleted(data);
    }

    @Override
    public void getAdInitCloudCompleted(List<AdCloudResponse.SourceInfosBean> result) {
        getView().getAdInitCloudCompleted(result);
    }

    @Override
    public void getAdInitCacheCompleted(List<AdCloudResponse.SourceInfosBean> result) {
        getView().getAdInitCacheCompleted(result);
    }

    /**
     * The view receives the full list before any per-site dispatch. If result is null, the view
     * call still runs and the for loop then throws. Entries whose isOpen() is false are skipped.
     * Two enabled entries with the same site id each trigger their show method, so the view may be
     * called twice for one slot.
     */
    @Override
    public void getAdCloudCompleted(List<AdCloudResponse.DspInfosBean> result) {
        getView().getAdCloudCompleted(result);
        for (AdCloudResponse.DspInfosBean dspInfosBean:result){
            if (!dspInfosBean.isOpen()){
                continue;
            }
            // Site ids with no case here fall through the switch silently. Show method numbers do
            // not match site ids: for example, 138 goes to showAd8, 137 to showAdBanner5 and 139
            // to showAdBanner9.
            switch (dspInfosBean.getSiteId()){
                case 1://底部通栏   开屏
                    // Sites 1, 2, 3, 6, 10, 137 and 139 all require a non-null getResult() plus a
                    // non-null source-specific field before showing. Site 1 reads getResult1(),
                    // sites 2, 3 and 6 read getResult2(), 10 reads getResult3(), and 137 and 139
                    // read getResult0(). If either is null the slot is skipped with no fallback.
                    if (dspInfosBean.getResult() != null && dspInfosBean.getResult1() != null){
                        getView().showAD1(dspInfosBean.getResult1());
                    }
                    break;
                case 2://文章详情   banner
                    if (dspInfosBean.getResult() != null && dspInfosBean.getResult2() != null){
                        getView().showAD2(dspInfosBean.getResult2());
                    }
                    break;
                case 3://底部通栏   banner
                    if (dspInfosBean.getResult() != null && dspInfosBean.getResult2() != null){
                        // Sites 2 and 3 read the same getResult2() field but go to different view
                        // methods, showAD2 and showAd3.
                        getView().showAd3(dspInfosBean.getResult2());
                    }
                    break;
                case 4://信息流广告  左图右文412*248
                    // Sites 4, 7 and 138 pass the whole entry with no null check, leaving the view
                    // to read whichever result field it needs.
                    getView().showAd4(dspInfosBean);
                    break;
                case 6:// 首页banner  横幅
                    if (dspInfosBean.getResult() != null && dspInfosBean.getResult2() != null){
                        getView().showAd6(dspInfosBean.getResult2());
                    }
                    break;
                case 7://信息流广告321
                    getView().showAd7(dspInfosBean);
                    break;
                case 138://热门资讯  /640*320 只有穿山甲的
                    getView().showAd8(dspInfosBean);
                    break;
                case 10://首页按钮
                    if (dspInfosBean.getResult() != null && dspInfosBean.getResult3() !=null){
                        getView().showAD10(dspInfosBean.getResult3());
                    }
                    break;
                case 11://文章详情/120*80/广点通新闻流
                    // Sites 11, 12 and 38 call view methods that take no arguments, so nothing
                    // from the entry reaches the view.
                    getView().showAd11();
                    break;
                case 12://文章详情列表/12*60/穿山甲
                    getView().showAd12();
                    break;
                case 137://首页banner-39  首页banner图、切换城市底部、首页tab上底部
                    if (dspInfosBean.getResult() != null && dspInfosBean.getResult0() !=null){
                        getView().showAdBanner5(dspInfosBean.getResult0());
                    }
                    break;
                case 139://芝麻关闭
                    if (dspInfosBean.getResult() != null && dspInfosBean.getResult0() !=null){
                        getView().showAdBanner9(dspInfosBean.getResult0());
                    }
                    break;
                case 38://美女健身文章
                    getView().showAd38();
                    break;
            }

        }
    }

    @Override
    public void getAdCacheCloudData(List<AdCloudResponse.DspInfosBean> result) {
        getView().getAdCacheCloudData(result);
    }

    /**
     * The failure callback forwards the whole AdCloudResponse, so the view can inspect its error
     * details.
     */
    @Override
    public void getAdCloudFailed(AdCloudResponse errInfo) {
        getView().getAdCloudFailed(errInfo);
    }

    @Override
    public void getTyphoonDataCompleted(List<TyphoonResponse.DataBean> result) {
        getView().getTyphoonDataCompleted(result);
    }

    /**
     * Logs a fixed message before forwarding the request. The result arrives in
     * getTyphoonDataCompleted or getTyphoonDataFailed.
     */
    public void getTyphoonData() {
        LogUtil.i("搜索城市列表：");
        mModelImp.getTyphoonData(this);
    }

    @Override
    public void getTyphoonDataFailed(TyphoonResponse errInfo) {
        getView().getTyphoonDataFailed(errInfo);
    }

    @Override
    public void getTopicDataCompleted(List<TopicResponse.DataBean> result) {
        getView().getTopicDataCompleted(result);
    }

    @Override
    public void getTopicFailed(TopicResponse errInfo) {
        getView().getTopicFailed(errInfo);
    }

    @Override
    public void getCategoryCompleted(List<CategoryResponse.DataBean> result) {
        getView().getCategoryCompleted(result);
    }

    @Override
    public void getCategoryFailed(CategoryResponse errInfo) {
        getView().getCategoryFailed(errInfo);
    }
}
