/*
 * Confirmation dialog whose text comes from setMessage; the message is written into the layout's
 * content view when the dialog is created and again on every show.
 */
package com.belvelor.xingkong.widget.myDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.belvelor.xingkong.myweather.R;

public class DeleteDialog extends Dialog {
    private TextView messageTv;
    private String message;

    public DeleteDialog(Context context) {
        super(context, R.style.hfsdk_CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hfsdk_dialog_delete_layout);
        setCanceledOnTouchOutside(false);//点击外部
        initView();
        refreshView();
    }

    /**
     * A null or empty message leaves the layout's own text.
     */
    private void refreshView() {
        if (!TextUtils.isEmpty(message))
            messageTv.setText(message);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on first display, so messageTv exists before refreshView. A
        // setMessage call made while the dialog is open takes effect at the next show.
        super.show();
        refreshView();
    }

    private void initView() {

        messageTv = (TextView) findViewById(R.id.tv_dialog_content);
    }


    public String getMessage() {
        return message;
    }

    public DeleteDialog setMessage(String message) {
        this.message = message;
        return this;
    }

}
