/*
 * Draws a 44 dp blurred, gray-tinted backdrop through the GLBlurDrawable base, with a back-to-top
 * icon inset inside it.
 */
package com.meizu.flyme.weather.modules.home.page;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.meizu.common.renderer.drawable.GLBlurDrawable;
import com.meizu.common.renderer.effect.GLRenderer;
import com.meizu.flyme.weather.R;

/**
 * 滚到顶之后的模糊按钮
 *
 */

public class BackTopBlurDrawable extends GLBlurDrawable {

    private Drawable mMenuDrawable;
    private int WIDTH = 44;
    private int HEIGHT = 44;

    public BackTopBlurDrawable(Context context) {
        super(true);
        setRadius((int) dp2px(WIDTH));
        setBlurLevel(0.1f);
        setColorFilter(Color.argb(0x78, 0xAA, 0xAA, 0xAA));
        setRoundRadius(1);
        mMenuDrawable = context.getDrawable(R.drawable.mz_list_backtop);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setAlpha(int alpha) {
        // Alpha goes to the icon as well as the blur, so both fade together.
        mMenuDrawable.setAlpha(alpha);
        super.setAlpha(alpha);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        // The icon is inset 14.3 dp left and right and 11.3 dp top and bottom; at the 44 dp
        // intrinsic size, that leaves about 15.4 dp by 21.4 dp for the icon.
        int vpadding = (int) dp2px(11.3f);
        int hpadding = (int) dp2px(14.3f);

        mMenuDrawable.setBounds(new Rect(bounds.left + hpadding, bounds.top
                + vpadding, bounds.right - hpadding, bounds.bottom - vpadding));

        mMenuDrawable.draw(canvas);
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) dp2px(WIDTH);
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) dp2px(HEIGHT);
    }

    private float dp2px(float dp) {
        // Converts with GLRenderer's display metrics rather than a Context, so draw and the size
        // getters need no stored context.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                GLRenderer.getResources().getDisplayMetrics());
    }

}
