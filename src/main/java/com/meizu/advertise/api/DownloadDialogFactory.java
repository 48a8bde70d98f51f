package com.meizu.advertise.api;

import android.app.Dialog;
import android.content.DialogInterface;

/**
 * 下载时提示的Dialog
 */
public interface DownloadDialogFactory {

    /**
     * 创建下载时提示的Dialog，可对Dialog样式进行定制
     *
     * @param title        Dialog标题
     * @param message      Dialog提示信息
     * @param buttonString 按钮文本
     * @param listener     按钮点击监听器
     * @return
     */
    Dialog createDialog(String title, String message, String buttonString, DialogInterface.OnClickListener listener);
}
