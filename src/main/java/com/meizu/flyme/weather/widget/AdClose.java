/*
 * Compound view that inflates a label and a close icon into itself and offers setters to recolour
 * the label text, the icon and the background.
 */
package com.meizu.flyme.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.flyme.weather.R;

public class AdClose extends FrameLayout {
    private View rootView;
    private ImageView mCloseImage;
    private TextView mTxtView;

    public AdClose(Context context) {
        super(context);
        initView(context);
    }

    public AdClose(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdClose(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With a non-null parent, inflate attaches the layout and returns the parent, so rootView
        // is this AdClose and setCloseBackgroundColor colours the whole view.
        rootView = LayoutInflater.from(context).inflate(R.layout.mz_ad_label_large, this);
        mCloseImage = (ImageView) rootView.findViewById(R.id.mz_ad_close);
        mTxtView = (TextView) rootView.findViewById(R.id.mz_ad_label);
    }

    public void setCloseTextColor(int color) {
        mTxtView.setTextColor(color);
    }

    public void setCloseBackgroundColor(int color) {
        rootView.setBackgroundColor(color);
    }

    public void setCloseImgColor(int color) {
        // ImageView.setColorFilter(int) uses SRC_ATOP, tinting only the icon's opaque pixels.
        mCloseImage.setColorFilter(color);
    }
}
