/*
 * Base presenter that keeps its view through a WeakReference, set by attachView and cleared by
 * detachView. showXinXi decides whether an ad site id is enabled and caches the answer in a static
 * map shared by all presenters for the life of the process.
 */
package com.belvelor.xingkong.base;

import com.belvelor.xingkong.moduel.mvp.bean.response.AdCloudResponse;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BasePresenter<V> implements Presenter<V> {
    private static Map<Integer, Boolean> xinxiDatamap = new HashMap<>();

    /**
     * Example: if the list holds site 5 with isOpen true, type 5 returns true and caches it. Later
     * calls for type 5 return true from the cache whatever list is passed. A null list returns
     * false without caching.
     */
    public boolean showXinXi(List<AdCloudResponse.DspInfosBean> dspInfos, int type) {
        if (dspInfos == null) return false;

        if (xinxiDatamap.containsKey(type)) {
            return xinxiDatamap.get(type);
        } else {
            for (AdCloudResponse.DspInfosBean dspInfo : dspInfos) {

                //先判断是否存在 再判断是否存在且并开启
                if (dspInfo.getSiteId() == type) {

                    if (dspInfo.isOpen()) {
                        xinxiDatamap.put(type, true);
                        return true;
                    }

                }
            }
            xinxiDatamap.put(type, false);
            return false;
        }
    }

    private WeakReference<V> mMvpView;

    @Override
    public void attachView(V mvpView) {
        mMvpView = new WeakReference<V>(mvpView);
    }

    /**
     * Call only between attachView and detachView, since mMvpView is null otherwise; it returns
     * null once the view has been garbage collected.
     */
    protected V getView() {
        return mMvpView.get();
    }

    @Override
    public void detachView() {
        if (mMvpView != null) {
            mMvpView.clear();
            mMvpView = null;
        }
    }

}
