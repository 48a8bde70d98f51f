/*
 * A LinearLayout that delegates its label content and close behaviour to a
 * LabelLayoutControllerProxy. Every constructor calls init, which creates the proxy and hands it
 * this layout. Binding data, setting the close listener and fetching the label and close views all
 * go through that proxy.
 */
package com.meizu.advertise.api;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meizu.advertise.proxy.LabelLayoutControllerProxy;

public class AdLabelLayout extends LinearLayout {
    private LabelLayoutControllerProxy mAdLabelViewProxy;

    public AdLabelLayout(Context context) {
        super(context);
        init(context);
    }

    public AdLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdLabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The four-argument LinearLayout constructor exists only from Lollipop, which is why it
     * carries the TargetApi annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AdLabelLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * This must run in every constructor, because each public method dereferences the proxy
     * created here.
     */
    private void init(Context context) {
        mAdLabelViewProxy = new LabelLayoutControllerProxy(context);
        mAdLabelViewProxy.init(context, this);
    }

    public void bindData(AdData adData){
        mAdLabelViewProxy.bindData(adData);
    }

    public void setOnCloseListener(OnCloseListener l){
        mAdLabelViewProxy.setOnCloseListener(l);
    }

    public TextView getLabelView(){
        return mAdLabelViewProxy.getLabelView();
    }

    public ImageView getCloseView(){
        return mAdLabelViewProxy.getCloseView();
    }
}
