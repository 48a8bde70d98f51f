/*
 * A base RxJava observer for requests whose reply is wrapped in HttpResponse; it sorts each reply
 * by its code, sending 200 to onSuccess and any other code to onFailed with the response. Built
 * with a Context, it owns a LoadingDialog that onStart shows and that onComplete and onError
 * dismiss. Cancelling that dialog disposes the observer. onError logs, calls onFailed(null) and,
 * for timeout, refused-connection and unknown-host errors, shows a network toast through the
 * application context.
 */
package com.belvelor.xingkong.net;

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

/**
 * 如果所有的onNext方法返回类型都一致，只是返回的内容不一样，可修改用ObjectRequestCallBack
 */

public abstract class RxRequestCallBack<T> extends DisposableObserver<HttpResponse<T>>
        implements DialogInterface.OnCancelListener {
    /**
     * This tag is 22 characters, within the 23-character log tag limit, so no LongLogTag
     * suppression is needed here.
     */
    private static final String TAG = "-----RxRequestCallBack";
    private LoadingDialog dialog;

    protected RxRequestCallBack() {
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null) {
            dialog.show();
            LogUtil.e("dialogShow");
        }
    }

    protected RxRequestCallBack(Context context) {
        //可以重写  设置为自己想要的dialog
        dialog = new LoadingDialog(context);
        dialog.setOnCancelListener(this);

    }

    public RxRequestCallBack(Context context, String titleInformation) {
        dialog = new LoadingDialog(context);
        dialog.setOnCancelListener(this);
    }

    @Override
    public void onComplete() {
        dismissDialog();
        Log.e(TAG, "onCompleted: ");
    }

    //Throwable 可能为连接超时、断网等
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
        // onFailed is called with null here, so any override must handle a missing response as
        // well as a non-200 one.
        onFailed(null);
        e.printStackTrace();
        if (netMsg.length() > 0) {
            Toast.makeText(HfxtSDK.getApplication(), netMsg, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onNext(HttpResponse<T> baseEntity) {
        // RxJava does not emit null, so baseEntity is non-null, and only its message is checked
        // before logging.
        if (baseEntity.getMsg() != null && baseEntity.getMsg().length() > 0) {
            LogUtil.i("onNext:--code:" + baseEntity.getCode() + "--msg:" + baseEntity.getMsg());
        }
        // Only exactly 200 counts as success; any other code, 0 included, goes to onFailed with
        // the full response.
        if (baseEntity.getCode() == 200) {
            LogUtil.i(TAG + " onNext:  " + "onSuccess");
            onSuccess(baseEntity);
        } else {
            LogUtil.e(TAG + " onNext:  " + "code!=0");
            onFailed(baseEntity);
        }
    }

    protected void onFailed(HttpResponse<T> baseEntity) {
        if (baseEntity != null && baseEntity.getMsg() != null && baseEntity.getMsg().length() > 0) {
            if (baseEntity.getMsg().contains("重新登录")) {

            }
        }

    }

    public abstract void onSuccess(HttpResponse<T> baseEntity);

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Cancelling the loading dialog disposes this observer, which cuts the upstream request and
     * suppresses later callbacks, so neither onSuccess nor onFailed runs.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (!isDisposed()) {
            dispose();
        }
    }
}
