/*
 * Builds the row list for a city's real-time page and pushes it to the view twice: first from the
 * locally cached activity data, then again when the repository's observable emits. Both passes go
 * through makeAndShowView, which orders the rows as chart, divider, category heading, then
 * activity items. The repository work runs on the io scheduler, its results arrive on the ui
 * scheduler, and delivery stops once the bound fragment reaches DESTROY. The constructor registers
 * itself with the view, so the view has a presenter before initData can be called.
 */
package com.meizu.flyme.weather.modules.realtime;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meizu.flyme.base.gmvp.presenter.AbsRxPresenter;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.other.category.bean.Category;
import com.meizu.flyme.weather.modules.other.divider.bean.DividerBean;
import com.meizu.flyme.weather.modules.realtime.bean.RealTimeChartBean;
import com.meizu.flyme.weather.modules.realtime.bean.realactivity.RealActivityBean;
import com.meizu.flyme.weather.modules.realtime.bean.realactivity.RealActivityBeanRepository;
import com.meizu.flyme.weather.modules.realtime.bean.realactivity.cache.RealActivityBeanSp;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class RealTimePresenter extends AbsRxPresenter implements RealTimeContract.Presenter {

    private RealTimeContract.View mView;
    private RealTimeChartBean mRealTimeChartBean;

    public RealTimePresenter(@NonNull LifecycleProvider<FragmentEvent> view,
                             @NonNull RealTimeContract.View actView) {
        super(view);
        mView = actView;
        mView.setPresenter(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void initData(String cityId) {
        if (TextUtils.isEmpty(cityId) || mView == null) {
            return;
        }
        Activity activity = mView.getViewActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The application context is what the subscriber below captures, and that subscriber may
        // run well after this call returns.
        Context context = activity.getApplicationContext();
        mRealTimeChartBean = RealTimeChartBean.getRealTimeChartBeanByCityId(cityId);
        RealActivityBean realDataCache = RealActivityBeanSp.getRealActivityBean(context, cityId);
        // The cached data is shown at once; with no cache, only the chart is shown (if it exists)
        // until the repository emits.
        makeAndShowView(context, mRealTimeChartBean, realDataCache);
        new RealActivityBeanRepository().getRealActivityBean(context, cityId)
           .subscribeOn(mSchedulerProvider.io()).observeOn(mSchedulerProvider.ui())
           .compose(this.mLifecycleProvider.bindUntilEvent(
                   FragmentEvent.DESTROY))
           .subscribe(new Consumer<RealActivityBean>() {
               @Override
               public void accept(final RealActivityBean realData) {
                   // Each emission rebuilds and resends the whole list, replacing what the cached
                   // pass showed.
                   makeAndShowView(context, mRealTimeChartBean, realData);
               }
           }, new Consumer<Throwable>() {
               @Override
               public void accept(Throwable throwable) {
                   throwable.printStackTrace();
               }
           });
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    private void makeAndShowView(Context context, RealTimeChartBean realChartBean,
                                 RealActivityBean realActivityBean) {
        if (context == null) {
            return;
        }
        List<Object> list = new ArrayList<>();
        if (null != realChartBean) {
            list.add(realChartBean);
        }
        if (null != realActivityBean) {
            List<RealActivityBean.ValueBean> activityValueBeans = realActivityBean.getValue();
            if (activityValueBeans != null && !activityValueBeans.isEmpty()) {
                list.add(new DividerBean());
                list.add(new Category(context.getResources().getString(R.string.recommendation_service)));
                list.addAll(activityValueBeans);
            }
        }
        // An empty list is never sent, so rows already shown stay put. For example, no chart and
        // no values update nothing, while a chart plus three values gives six rows.
        if (!list.isEmpty() && null != mView) {
            mView.onLoadDataFinish(list);
        }
    }
}
