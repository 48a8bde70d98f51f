/*
 * Base fragment that chains back presses and reacts to network changes. Once its activity exists,
 * and again whenever it is shown, it registers itself as the back-press listener with its parent
 * BaseFragment, or with its BaseActivity when it has no parent. onFragmentBackPressed then offers
 * a press first to the last registered child and then to onBackPressed. Between onResume and
 * onPause a network handler stays registered with NetStatusObserver, and a reconnect dismisses
 * alertDialog if set. The network-error and dialog hooks are empty here.
 */
package com.meizu.flyme.base.ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meizu.flyme.base.network.AbstractNetStatusHandler;
import com.meizu.flyme.base.network.NetStatusObserver;
import com.meizu.flyme.base.network.NetworkErrorProcesser;

import flyme.support.v7.app.AlertDialog;

public class BaseFragment extends Fragment implements NetworkErrorProcesser, BaseActivity.FragmentBackPressedListener {

    /** 用户子Fragment响应事件使用 */
    private BaseActivity.FragmentBackPressedListener mChildFragmentBackPressListener;
    /**
     * Set by subclasses; a reconnect dismisses it but leaves the field set.
     */
    protected AlertDialog alertDialog;
    private   AbstractNetStatusHandler mNetHandler;





    protected void setChildFragmentBackPressListener(BaseActivity.FragmentBackPressedListener listener) {
        mChildFragmentBackPressListener = listener;
    }

    private void initArgs() {
        getArguments();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before onResume registers it; it forwards to the
        // overridable handleNetConnectChange.
        mNetHandler =new AbstractNetStatusHandler() {
            @Override
            public void handleNetConnectChange(boolean connected) {
                BaseFragment.this.handleNetConnectChange(connected);
            }
        };
        initArgs();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpBackPressListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A parent BaseFragment holds only one child listener, so re-registering on show lets a
        // fragment brought back into view take that slot again.
        if (!hidden) {
            setUpBackPressListener();
        }
    }

    private void setUpBackPressListener() {
        //注册回退事件处理器
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            if (parentFragment instanceof BaseFragment) {
                //父Fragment为Base处理
                ((BaseFragment) parentFragment).setChildFragmentBackPressListener(this);
            }

        } else {
            //parentFragment为null，则在Activity中寻找
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseActivity) {
                //如果父Activity为Base也处理
                ((BaseActivity) activity).setFragmentBackPressedListener(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        NetStatusObserver.getInstance(getActivity()).addNetStatusHandler(mNetHandler);
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause, so no connectivity callback arrives while paused.
        NetStatusObserver.getInstance(getActivity()).removeNetStatusHandler(mNetHandler);
        super.onPause();
    }

    public void handleNetConnectChange(boolean isConnected) {
        if (isConnected) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        }
    }

/**
 * Opens the general system settings screen through its public intent action.
 */
public void openSystemSettingPage(){
    Intent intent = new Intent("android.settings.SETTINGS");
    startActivity(intent);
}

    @Override
    public void dealNetworkError() {


    }

    @Override
    public void dealNetworkError(String type) {



    }
    public void showNoNetworkDialog() {

    }
    /**
     * Returns false, meaning the intent was not handled.
     */
    public boolean handleNewIntent(Intent intent) {
        return false;
    }



    /**
     * 提供给Activity调用的BackPress方法
     *
     * @return Activity如果用于处理返回键逻辑
     */
    @Override
    public boolean onFragmentBackPressed() {
        // Example: if a child returns true, the method stops here and this fragment's
        // onBackPressed never runs; if the child returns false, or there is no child, the press
        // falls through to it.
        boolean result = false;
        if (mChildFragmentBackPressListener != null) {
            result = mChildFragmentBackPressListener.onFragmentBackPressed();
        }
        if (result) {
            return result;
        }

        //如果child没处理回退事件，再自己处理，并返回
        return onBackPressed();
    }

    /**
     * 供本身处理返回键逻辑的方法
     *
     * @return Fragment本身处理了返回键逻辑
     */
    public boolean onBackPressed() {
        // By default the press is reported as unhandled.
        return false;
    }


}
