/*
 * Lifecycle callbacks meet at one gate. onViewCreated creates and attaches the presenter, runs the
 * init hooks in order, and then calls dispatchFirstVisible. setUserVisibleHint and onHiddenChanged
 * call it too, and it runs onFragmentFirstVisible and then loadData once every condition holds.
 * The root view and presenter outlive view recreation, and onDestroy detaches the presenter.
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

/**
 * Fragment that builds its view and presenter once and loads its data the first time it is
 * visible to the user (at once when shown alone, on selection when it is a pager's page).
 */
public abstract class BaseLazyFragment<V, P extends BasePresenter<V>> extends RxFragment {

    protected P presenter;
    /**
     * onViewCreated sets this to the same instance as presenter.
     */
    protected P mPresenter;
    protected View mRootView;

    public Activity mActivity;
    public Context mContext;

    private boolean isViewCreated;
    private boolean isFirstVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only once and hands back the cached View when the view is recreated. A subclass
        // must override getLayoutId or getLayoutResId, because the default id is 0.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
        }
        return mRootView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If createPresenter returns null, presenter stays null, and the init hooks run again on
        // each later onViewCreated.
        if (presenter == null) {
            presenter = createPresenter();
            mPresenter = presenter;
            if (presenter != null) {
                // The cast is unchecked, so the subclass must implement V.
                presenter.attachView((V) this);
            }
            initView(view);
            initViews(view);
            initAdapter();
            initData();
        }
        // Set after the init hooks so that loadData never runs before them. A setUserVisibleHint
        // call that arrives before this point does nothing until the dispatch below.
        isViewCreated = true;
        dispatchFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchFirstVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchFirstVisible();
    }

    private void dispatchFirstVisible() {
        if (isViewCreated && isFirstVisible && getUserVisibleHint() && !isHidden()) {
            // Cleared before the callbacks so that they run only once. Example: an unselected
            // pager page has hint false here, so nothing fires; selecting it calls
            // setUserVisibleHint(true), all four checks pass, and both callbacks run.
            isFirstVisible = false;
            onFragmentFirstVisible();
            loadData();
        }
    }

    /**
     * The layout of this fragment; by default getLayoutResId().
     */
    @LayoutRes
    protected int getLayoutId() {
        return getLayoutResId();
    }

    @LayoutRes
    protected int getLayoutResId() {
        return 0;
    }

    /**
     * The presenter of this fragment; by default getPresenter().
     */
    protected P createPresenter() {
        return getPresenter();
    }

    protected P getPresenter() {
        return null;
    }

    protected void initView(View view) {
    }

    protected void initViews(View view) {
    }

    protected void initAdapter() {
    }

    protected void initData() {
    }

    /**
     * Called once, the first time the fragment is visible, just before loadData().
     */
    public void onFragmentFirstVisible() {
    }

    protected void loadData() {
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
