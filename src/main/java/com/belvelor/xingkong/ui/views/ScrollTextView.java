/*
 * A vertical ticker that cycles through a list of text and icon entries every three seconds, using
 * two rows that swap roles. On each tick the outgoing row slides up by offsetY while the other row
 * slides in from below. setList must be called with a non-empty, mutable list before startScroll.
 * startScroll and stopScroll manage the single Handler post, and detaching from the window stops
 * it.
 */
package com.belvelor.xingkong.ui.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.GlideImageLoader;

import java.util.List;

public class ScrollTextView extends LinearLayout {
    private TextView mBannerTV1;
    private TextView mBannerTV2;
    private ImageView mBannerIM1;
    private ImageView mBannerIM2;
    private Handler handler;
    private Runnable runnable;
    private boolean isShow = false;
    private int position = 0;
    /**
     * Translation distance in pixels for the slide animations.
     */
    private int offsetY = 100;

    private int startY1, endY1, startY2, endY2;
    private List<ScrollTextViewBean> list;
    /**
     * Keeps startScroll from posting a second copy of the runnable while one is already pending.
     */
    private boolean hasPostRunnable = false;

    /**
     * For more than one entry, a copy of the first is appended so the rotation wraps without a
     * jump. [A,B,C] becomes [A,B,C,A], and the list passed in is modified, so it must accept add
     * and should be set only once.
     */
    public void setList(List<ScrollTextViewBean> list) {
        this.list = list;
        if (list.size() > 1) {
            this.list.add(list.get(0));
        }
    }

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ScrollTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View layout = LayoutInflater.from(context).inflate(R.layout.hfsdk_widget_scroll_text_layout, this);
        mBannerTV1 = layout.findViewById(R.id.tv_banner1);
        mBannerTV2 = layout.findViewById(R.id.tv_banner2);
        mBannerIM1 = layout.findViewById(R.id.im_banner1);
        mBannerIM2 = layout.findViewById(R.id.im_banner2);
        // A no-argument Handler binds to the constructing thread's Looper, so the view must be
        // built on a thread that has one, normally the UI thread.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                isShow = !isShow;
                // Reaching the appended copy at index size-1 restarts at 0. With [A,B,C,A], once
                // position is 3 the row already showing A shows it again as index 0, and B
                // follows.
                if (position == list.size() - 1) {
                    position = 0;
                }
                // isShow flips on every tick. When true, row 1 gets the current entry and row 2
                // the next, and row 2 slides in; when false, the roles swap.
                if (isShow) {
                    mBannerTV1.setText(list.get(position++).text);
                    mBannerTV2.setText(list.get(position).text);
                    GlideImageLoader.loadImage(context, list.get(position - 1).icon, mBannerIM1);
                    GlideImageLoader.loadImage(context, list.get(position).icon, mBannerIM2);
                } else {
                    mBannerTV2.setText(list.get(position++).text);
                    mBannerTV1.setText(list.get(position).text);
                    GlideImageLoader.loadImage(context, list.get(position - 1).icon, mBannerIM2);
                    GlideImageLoader.loadImage(context, list.get(position).icon, mBannerIM1);
                }

                // Row 1 moves from 0 to -offsetY when leaving and from offsetY to 0 when entering;
                // row 2 takes the opposite path.
                startY1 = isShow ? 0 : offsetY;
                endY1 = isShow ? -offsetY : 0;

                ObjectAnimator.ofFloat(mBannerTV1, "translationY", startY1, endY1).setDuration(300).start();
                ObjectAnimator.ofFloat(mBannerIM1, "translationY", startY1, endY1).setDuration(300).start();

                startY2 = isShow ? offsetY : 0;
                endY2 = isShow ? 0 : -offsetY;

                ObjectAnimator.ofFloat(mBannerTV2, "translationY", startY2, endY2).setDuration(300).start();
                ObjectAnimator.ofFloat(mBannerIM2, "translationY", startY2, endY2).setDuration(300).start();
                // Each run schedules the next one, so scrolling continues until stopScroll removes
                // the pending callback.
                handler.postDelayed(this, 3000);
            }
        };

    }

    /**
     * Shows the first entry at once and schedules the first swap only for lists longer than one.
     * An empty list throws at get(0).
     */
    public void startScroll() {
        mBannerTV1.setText(list.get(0).text);
        GlideImageLoader.loadImage(getContext(), list.get(0).icon, mBannerIM1);
        if (list.size() > 1) {
            if (!hasPostRunnable) {
                hasPostRunnable = true;
                handler.postDelayed(runnable, 3000);
            }
        } else {
            hasPostRunnable = false;
        }
    }

    /**
     * Clears the pending run and the flag, so a later startScroll can post again.
     */
    public void stopScroll() {
        handler.removeCallbacks(runnable);
        hasPostRunnable = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScroll();
    }
}
