/*
 * Base fragment for MVP screens. onCreateView inflates the layout and creates the presenter only
 * the first time, then reuses rootView. onViewCreated stores the host activity and runs initView,
 * initData and initListener. onActivityCreated attaches the fragment as the presenter's view, and
 * onDestroy detaches it.
 */
package com.belvelor.xingkong.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class BaseFragment<V, P extends BasePresenter<V>> extends RxFragment {


    protected P presenter;
    protected View rootView;


    public Activity mActivity;
    public Context mContext;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Caching rootView means returning from the back stack reuses the same view tree and the
        // same presenter instead of building new ones.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            presenter = createPresenter();

        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // createPresenter must return a non-null presenter, because it is used here without a null
        // check.
        presenter.attachView((V) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init(view);
        initView();
        initData();
        initListener();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Returns the context saved in onAttach rather than asking the host.
     */
    @Override
    public Context getContext() {

        return mContext;
    }

    private void init(View view) {

        mActivity = getActivity();
    }


    /**
     * 获得当前View资源文件的ID
     */
    protected abstract
    @LayoutRes
    int getLayoutId();

    /**
     * 创建持有的P的实体类
     */
    protected abstract P createPresenter();

    /**
     * 加载需要现实给用户看的界面
     */
    protected void initView() {
    }


    protected void initData() {
    }


    /**
     * 加载一些基础事件的监听
     */
    protected void initListener() {
    }

    @Override
    public void onDestroy() {
        if (this.presenter != null) {
            this.presenter.detachView();
        }
        super.onDestroy();
    }
}
