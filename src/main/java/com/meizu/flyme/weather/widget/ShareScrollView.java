/*
 * Scroll view that reacts to changes in its own height: when it shrinks, it jumps to a fixed
 * offset, and on every size change it broadcasts whether it shrank.
 */
package com.meizu.flyme.weather.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * @Description:分享页面编辑框焦点ScrollView
 */

public class ShareScrollView extends ScrollView{

    String logTag = "ShareScrollView";

    public ShareScrollView(Context context) {
        super(context);
    }

    public ShareScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShareScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // True only when the height decreased, e.g. 1920 to 1200; the first layout (oldh 0) and
        // any growth give false.
        boolean share_visible = oldh - h > 0;
        Intent intent = new Intent("action_scroll_editor_focus");
        intent.putExtra("share_visible", share_visible);
        if (share_visible){
            this.scrollTo(0,800);
        }
        // Sent for every size change with the flag either way, so receivers see both the shrink
        // and the restore.
        getContext().sendBroadcast(intent);
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
