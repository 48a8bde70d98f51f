/*
 * Base class for modules that run network calls tied to a screen's lifecycle. Each constructor
 * records one host: an activity, a lazy fragment or a dialog fragment. Subclasses use one of three
 * ApiService instances from ApiRetrofit and pass an Observable with its observer to
 * addActSubscribe or addLazyFragSubscribe. These run the call on an IO thread, deliver results on
 * the main thread and dispose the subscription when the host reaches DESTROY.
 */
package com.belvelor.xingkong.base;

import com.belvelor.xingkong.net.ApiRetrofit;
import com.belvelor.xingkong.net.ApiService;
import com.belvelor.xingkong.utils.LogUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class BaseModule {
    private static final String TAG = "BaseModule";

    protected BaseActivity mActivity;
    protected BaseLazyFragment lFragment;
    protected RxDialogFragment rxDialogFragment;


    /**
     * All three services are fetched from the ApiRetrofit singleton when the module is
     * constructed.
     */
    protected ApiService mApiService = ApiRetrofit.getInstance().getApiService();

    protected ApiService mAdApiService = ApiRetrofit.getInstance().getAdApiService();


    protected ApiService mApiApiService = ApiRetrofit.getInstance().getLiangApiService();

    public BaseModule(BaseActivity mActivity) {
        this.mActivity = mActivity;
    }


    public BaseModule(BaseLazyFragment lFragment) {
        this.lFragment = lFragment;
    }


    public BaseModule(RxDialogFragment rxDialogFragment) {
        this.rxDialogFragment = rxDialogFragment;
    }


    /**
     * 添加Activity请求
     */
    protected <T> void addActSubscribe(Observable<T> observable, DisposableObserver<T> observer){

        // Uses mActivity, which only the activity constructor sets, so modules built for a
        // fragment must call addLazyFragSubscribe instead.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(mActivity.<T>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(observer);

    }

    /**
     * 添加fragment
     */
    protected <T> void addLazyFragSubscribe(Observable<T> observable, DisposableObserver<T> observer){

        // With neither fragment set, the request is only logged and dropped, and the observer is
        // never called.
        if (lFragment == null && rxDialogFragment == null) {
            LogUtil.e("请传入lFragment 并且 rxDialogFragment 为空 不能发起网络请求 ");
            return;
        }

        // Each shown constructor sets just one host field, so for such modules only one of the two
        // branches subscribes.
        if (lFragment != null) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(lFragment.<T>bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(observer);
        }


        if (rxDialogFragment != null) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(rxDialogFragment.<T>bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(observer);
        }
    }
}
