/*
 * Base activity for MVP screens. onCreate creates the presenter and attaches this activity as its
 * view, sets the layout from getLayoutId, then calls the hooks initView, initAdSdk, initListener,
 * loadData and initEvent in that order, and finally shows a retry dialog if the network is down.
 * onDestroy detaches the presenter before the superclass teardown. It also reuses one Toast for
 * showToast and hides the soft keyboard when a touch starts outside the focused EditText.
 */
package com.belvelor.xingkong.base;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.LayoutRes;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.belvelor.xingkong.net.NetWorkUtils;
import com.belvelor.xingkong.utils.ToastUtil;
import com.belvelor.xingkong.utils.ttad.AdHelperBanner;
import com.belvelor.xingkong.widget.myDialog.NetErrorDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public abstract class BaseActivity<V, P extends BasePresenter<V>> extends RxAppCompatActivity {
    public P mPresenter;
    public Context mContext;
    public Toast toast;

    protected TTAdNative adNative;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);

    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and attached before the layout and hooks, so initView and
        // loadData can already use it; createPresenter may return null, which skips attaching.
        mPresenter = createPresenter();
        if (this.mPresenter != null) {
            this.mPresenter.attachView((V) this);
        }
        mContext = this;
        setContentView(getLayoutId());
        initView();
        // Subclasses can override initAdSdk to skip ad setup; it runs after the views exist but
        // before listeners and data loading.
        initAdSdk();
        initListener();
        loadData();
        initEvent();
        // Runs after loadData has already been called once, so an offline start still makes one
        // load attempt before the dialog appears.
        checkNetWork();
    }

    private void checkNetWork() {

        if (!NetWorkUtils.isNetworkAvailable(mContext)) {
            final NetErrorDialog dialog = new NetErrorDialog(mContext);
            dialog.setOnClickBottomListener(new NetErrorDialog.OnClickBottomListener() {
                @Override
                public void onRloadClick() {

                    // The network is checked again on each reload click; the dialog stays open
                    // until it is available, then loadData runs a second time.
                    if (!NetWorkUtils.isNetworkAvailable(mContext)) {
                        ToastUtil.showToast("网络错误,请稍检查网络状态");
                    } else {
                        dialog.dismiss();
                        loadData();
                    }

                }
            });
            dialog.show();
        }

    }

    protected void initAdSdk() {
        // The TTAdNative instance comes from AdHelperBanner and is kept for subclasses to load
        // banner ads.
        adNative = AdHelperBanner.initTTSDKConfig(this);
    }


    /**
     * 获得当前View资源文件的ID
     */
    protected abstract @LayoutRes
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

    /**
     * 加载一些基础事件的监听
     */
    protected void initListener() {
    }

    /**
     * 加载数据实体
     */
    protected void loadData() {
    }

    /**
     * 额外的事件
     */
    protected void initEvent() {
    }


    @Override
    protected void onDestroy() {
        if (this.mPresenter != null) {
            this.mPresenter.detachView();
        }
        super.onDestroy();
    }

    public void showToast(String msg) {
        // The first call creates the Toast and later calls reuse it, so a quick series of messages
        // replaces the text shown instead of queuing several toasts.
        if (toast == null) {
            toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
            toast.setText(msg);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a gesture is checked, so each touch sequence tests at most once; the
        // event is always passed on to the superclass.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {

                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击
     * EditText时则不能隐藏
     *
     * @param v     需要根据哪个view来判断
     * @param event 点击的事件
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // A focused view that is not an EditText, or no focused view, never hides the keyboard.
        // Example: an EditText at window position (100,200) sized 300x50 gives left 100, right
        // 400, top 200, bottom 250; a touch at (150,220) is inside and returns false, while
        // (50,220) returns true. The bounds are strict, so a touch exactly on an edge counts as
        // outside.
        if (v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 多种隐藏软件盘方法的其中一种
     */
    private void hideKeyboard(IBinder token) {
        // A view without a window token gives nothing to hide, so the call is skipped.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
