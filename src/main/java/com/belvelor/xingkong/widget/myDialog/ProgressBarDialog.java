/*
 * Progress dialog with two text lines, a progress bar and a button whose tap is passed to an
 * optional listener. Setters only store strings. refreshView copies any non-empty ones into the
 * views, which happens in onCreate, on every show and, after setTvProgress2, through a message
 * posted to mHandler. The bar itself is handed out by getProgresBar for the caller to drive.
 */
package com.belvelor.xingkong.widget.myDialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvelor.xingkong.myweather.R;

public class ProgressBarDialog extends Dialog {
    private TextView messageTv, versionTV, negtiveBn;
    private String title;
    private String message;
    private String negtive;

    private View columnLineView;
    private ImageView imageIv;
    private int imageResId = -1;
    private boolean isSingle = false;

    private ProgressBar progressBar;

    private TextView tv_progress1, tv_progress2;

    private String tvProgress1,tvProgress2;

    public ProgressBarDialog(Context context) {
        super(context, R.style.hfsdk_CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hfsdk_dialog_progress_layout);
        setCanceledOnTouchOutside(false);//点击外部
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one a tap does nothing and the dialog stays
                // open.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    public void refreshView() {
        // Null or empty strings leave the views' current text, so a line cannot be cleared through
        // these setters.
        if (!TextUtils.isEmpty(tvProgress1))
            tv_progress1.setText(tvProgress1);
        if (!TextUtils.isEmpty(tvProgress2))
            tv_progress2.setText(tvProgress2);
        if (!TextUtils.isEmpty(negtive))
            negtiveBn.setText(negtive);
    }

    @Override
    public void show() {
        // super.show() triggers onCreate on first display, so the views have been found before
        // this refresh.
        super.show();
        refreshView();
    }

    private void initView() {

        negtiveBn = (TextView) findViewById(R.id.negtive);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        tv_progress1 = (TextView) findViewById(R.id.tv_progress1);
        tv_progress2 = (TextView) findViewById(R.id.tv_progress2);

    }

    public interface OnClickBottomListener {

        void onNegtiveClick();

    }

    public ProgressBarDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }


    public OnClickBottomListener onClickBottomListener;

    public String getTvProgress1() {
        return tvProgress1;
    }

    public ProgressBarDialog setTvProgress1(String tvProgress1) {
        // Stores only; the new text appears at the next refreshView, such as the one posted by
        // setTvProgress2.
        this.tvProgress1 = tvProgress1;
        return this;
    }

    public String getTvProgress2() {
        return tvProgress2;
    }

    public ProgressBarDialog setTvProgress2(String tvProgress2) {
        this.tvProgress2 = tvProgress2;
        // Posts code 100 instead of calling refreshView directly, so the view update runs on
        // mHandler's Looper. For example, setTvProgress1("40%") followed by setTvProgress2("2/5")
        // updates both lines when the message is handled.
        Message message = Message.obtain();
        message.what = 100;
        mHandler.sendMessage(message);
        return this;
    }


    public String getNegtive() {
        return negtive;
    }

    public ProgressBarDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }


    /**
     * Created during construction with the no-argument Handler constructor, so it is tied to the
     * Looper of the thread that builds the dialog. The refresh it runs touches the views, so
     * onCreate must have run by the time code 100 is handled.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // dispatchMessage is overridden instead of handleMessage: the super call handles the
            // message as usual first, then code 100 refreshes the texts.
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 100:

                    refreshView();
                    break;
            }
        }
    };

    /**
     * Null until onCreate has run, that is, before the first show.
     */
    public ProgressBar getProgresBar() {
        return progressBar;
    }
}
