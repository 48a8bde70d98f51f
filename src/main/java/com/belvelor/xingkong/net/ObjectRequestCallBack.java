/*
 * A base RxJava observer for requests whose emitted value is used as is, without unwrapping an
 * HttpResponse. When built with a Context it owns a LoadingDialog: onStart shows it, onComplete
 * and onError dismiss it, and cancelling the dialog disposes the observer so no further callbacks
 * arrive. onNext sends a non-null value with a non-empty toString to onSuccess and anything else
 * to onFailed. onError only logs, and for timeout, refused-connection and unknown-host failures it
 * also shows a network toast; it never calls onFailed.
 */
package com.belvelor.xingkong.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.belvelor.xingkong.HfxtSDK;
import com.belvelor.xingkong.dialog.LoadingDialog;
import com.belvelor.xingkong.utils.LogUtil;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

 /*
 *   仅仅用于所有的onNext方法返回类型都一致，只是返回的内容不一样的情况
 * */


public abstract class ObjectRequestCallBack<T> extends DisposableObserver<T>
        implements DialogInterface.OnCancelListener {
    /**
     * This tag is 26 characters, over the 23-character limit checked by the LongLogTag lint rule,
     * hence the suppressions on the methods that pass it to Log.
     */
    private static final String TAG = "-----ObjectRequestCallBack";
    private LoadingDialog dialog;

    protected ObjectRequestCallBack() {
    }

    /**
     * DisposableObserver calls onStart from onSubscribe on the subscribing thread, so a caller
     * with a dialog must subscribe from the main thread.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null) {
            dialog.show();
            LogUtil.e("dialogShow");
        }
    }

    /**
     * Only the Context constructors create the dialog. With the no-argument one, dialog stays null
     * and every dialog step is skipped.
     */
    protected ObjectRequestCallBack(Context context) {
        //可以重写  设置为自己想要的dialog
        dialog = new LoadingDialog(context);
        dialog.setOnCancelListener(this);
    }

    public ObjectRequestCallBack(Context context, String titleInformation) {
        dialog = new LoadingDialog(context);
        dialog.setOnCancelListener(this);
    }


    @SuppressLint("LongLogTag")
    @Override
    public void onComplete() {
        dismissDialog();
        Log.e(TAG, "onCompleted: ");
    }

    //Throwable 可能为连接超时、断网等
    @SuppressLint("LongLogTag")
    @Override
    public void onError(Throwable e) {
        dismissDialog();
        String netMsg = "";
        if (e instanceof SocketTimeoutException) {
            Log.e(TAG, "SocketTimeoutException: " + "网络中断，请检查您的网络状态");
            netMsg = "网络错误，请检查您的网络状态";
        } else if (e instanceof ConnectException) {
            Log.e(TAG, "ConnectException: " + "网络中断，请检查您的网络状态");
            netMsg = "网络错误，请检查您的网络状态";
        } else if (e instanceof UnknownHostException) {
            Log.e(TAG, "UnknownHostException: " + "网络中断，请检查您的网络状态");
            netMsg = "网络错误，请检查您的网络状态";
        } else {
            Log.e(TAG, "onError:" + "其他错误：" + e.getMessage() + "  cause: " + e.getCause());
        }
        e.printStackTrace();
        if (netMsg.length() > 0) {
            Toast.makeText(HfxtSDK.getApplication(), netMsg, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onNext(T t) {
        // RxJava never emits null, so the null check is only a guard. A value whose toString is
        // empty still goes to onFailed.
        if (t != null && t.toString().length() > 0) {
            LogUtil.i(TAG + " onNext:  " + "onSuccess");
            onSuccess(t);
        } else {
            LogUtil.e(TAG + " onNext:  " + "code!=0");
            onFailed(t);
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    protected void onFailed(T baseEntity) {
    }

    public abstract void onSuccess(T t);

    @Override
    public void onCancel(DialogInterface dialog) {
        if (!isDisposed()) {
            dispose();
        }
    }
}
