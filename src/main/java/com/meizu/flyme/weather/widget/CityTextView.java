/*
 * TextView for a city name that chooses between a normal and a smaller horizontal padding by
 * comparing the measured text width with the view width, and makes that choice again whenever the
 * width changes.
 */
package com.meizu.flyme.weather.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meizu.flyme.weather.R;

public class CityTextView extends AppCompatTextView {
    private int mMinPadding;
    private int mPadding;
    public CityTextView(Context context) {
        super(context);
        init();
    }

    public CityTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CityTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mMinPadding = getResources().getDimensionPixelSize(R.dimen.city_text_left_right_padding_min);
        mPadding = getResources().getDimensionPixelSize(R.dimen.city_text_left_right_padding);
    }

    public void setCityText(CharSequence text) {
        super.setText(text, TextView.BufferType.NORMAL);
        if(!TextUtils.isEmpty(text)){
            float width = getPaint().measureText(text.toString());
            // The view's laid-out width, read below.
            int viewWidth = getWidth();
            // The normal padding stays when the text already fits inside it, or when it will not
            // fit even with the minimum; only text that fits between the two limits gets
            // mMinPadding. Example: viewWidth 300, mPadding 20, mMinPadding 8; width 250 fits
            // within 260, so normal; 270 lies between 260 and 284, so minimum; 290 reaches 284, so
            // normal. Empty text leaves the padding unchanged.
            if(width <= viewWidth - mPadding * 2 || width >= viewWidth - mMinPadding * 2){
                setPadding(mPadding, getPaddingTop(), mPadding, getPaddingBottom());
            } else {
                setPadding(mMinPadding, getPaddingTop(), mMinPadding, getPaddingBottom());
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A text set before the first layout saw a width of 0, so the padding is picked again.
        if (w != oldw) {
            setCityText(getText());
        }
    }
}
