/*
 * Dialog with a reload button that fills the screen and ignores taps outside it; a tap shows a
 * toast and hands control to the listener set through setOnClickBottomListener.
 */
package com.belvelor.xingkong.widget.myDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.ToastUtil;

public class NetErrorDialog extends Dialog  {

    public OnClickBottomListener onClickBottomListener;

    private Context mContext;
    Button reloadButton;

    public NetErrorDialog(Context context) {
        super(context, R.style.hfsdk_CustomDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hfsdk_dialog_net_error);
        setCanceledOnTouchOutside(false);//点击外部
        // Stretches the window to the full screen width and height instead of wrapping the layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        reloadButton=(Button)findViewById(R.id.bt_rload);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast("重新加载");
                // The listener is called without a check, so it has to be set before the button
                // can be tapped.
                onClickBottomListener.onRloadClick();
            }
        });
    }


    public interface OnClickBottomListener {

        void onRloadClick();

    }


    /**
     * Returns this so the call can be chained after the constructor.
     */
    public NetErrorDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }
}
