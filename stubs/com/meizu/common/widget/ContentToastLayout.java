// Stand-in for the maker's UI library ContentToastLayout: the content of a slide notice, a text
// with an optional action icon after it.
package com.meizu.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ContentToastLayout extends LinearLayout {

    private final TextView mTextView;
    private final ImageView mActionView;

    public ContentToastLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mTextView = new TextView(context);
        mActionView = new ImageView(context);
        mActionView.setVisibility(View.GONE);
        addView(mTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mActionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The maker's toast style number: its styles are not drawn here, the layout stays plain. */
    public void setToastType(int type) {
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    public void setActionIcon(Drawable icon) {
        mActionView.setImageDrawable(icon);
        mActionView.setVisibility(icon == null ? View.GONE : View.VISIBLE);
    }
}
