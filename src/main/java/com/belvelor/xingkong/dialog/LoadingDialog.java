/*
 * Modal loading dialog styled by hfsdk_CustomDialog. Its constructor inflates the loading layout,
 * shows a default message and sets the content, and setMessage later replaces that text.
 */
package com.belvelor.xingkong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelor.xingkong.myweather.R;

public class LoadingDialog extends Dialog {
	private TextView tipTextView;

	public LoadingDialog(Context context) {
		super(context, R.style.hfsdk_CustomDialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		 getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		View v = inflater.inflate(R.layout.hfsdk_dialog_loading, null);
		// findViewById also checks v itself, so layout may be the inflated root; only this view
		// becomes the dialog content.
		LinearLayout layout = (LinearLayout)v.findViewById(R.id.dialog_view);
		tipTextView = (TextView)v.findViewById(R.id.TextView_dlg_loading_msg);//提示文字  
		tipTextView.setText("正在加载..");//设置加载信息
		setCancelable(false);
		setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		// This later call overrides the setCancelable(false) above, so the dialog ends up
		// cancelable.
		setCancelable(true);

	}
	
	public void setMessage(String strMessage){
		tipTextView.setText(strMessage);
	}
}
