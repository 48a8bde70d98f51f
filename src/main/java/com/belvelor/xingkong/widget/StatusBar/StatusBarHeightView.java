/*
 * Reserves room for the system status bar in one of two ways, chosen by the hfsdk_use_type
 * attribute. init reads the platform status_bar_height dimension once at construction. With type
 * 0, the default, onMeasure forces the view's own height to that value, so the view acts as a
 * spacer. With type 1 the value becomes top padding and normal LinearLayout measuring applies.
 * Before KitKat the height is 0, so neither mode adds space.
 */
package com.belvelor.xingkong.widget.StatusBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belvelor.xingkong.myweather.R;

public class StatusBarHeightView extends LinearLayout {
    private int type;
    private int statusBarHeight;

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {

        // Looks the dimension up by name in the android package; a result of 0 means it was not
        // found and statusBarHeight stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            statusBarHeight = 0;
        }

        if (attrs != null) {
            //获取自定义属性
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.hfsdk_StatusBarHeightView);
            // Without attributes, or without this attribute, type stays 0.
            this.type = typedArray.getInt(R.styleable.hfsdk_StatusBarHeightView_hfsdk_use_type, 0);
            typedArray.recycle();
        }
        if (type == 1) {
            // Replaces only the top padding, and only once; a later setPadding call can override
            // it.
            this.setPadding(this.getPaddingLeft(), statusBarHeight, this.getPaddingRight(), this.getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (type == 0) {
            // Width follows the parent's spec, while the height ignores heightMeasureSpec and the
            // children.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
            //这里高度使用状态栏高度
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
