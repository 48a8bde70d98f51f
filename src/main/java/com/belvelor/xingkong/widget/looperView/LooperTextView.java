/*
 * Shows a list of strings one at a time as a vertical ticker, with two stacked TextViews taking
 * turns: one slides up out of the frame while the other slides up from below. setTipList copies
 * the strings, builds the views and animations, fills the first two texts and starts the first
 * swap. Each swap waits 3000 ms and then slides for 1000 ms. When the incoming slide ends, its
 * listener loads the next string into the view that just left and starts the next swap, so the
 * cycle keeps going by itself. curTipIndex both walks the list and, by its parity, picks which
 * view takes the next string.
 */
package com.belvelor.xingkong.widget.looperView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.GsonUtil;
import com.belvelor.xingkong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LooperTextView extends FrameLayout {

    /**展示轮播文本**/

    private static final String TIP_PREFIX = "";             // 提示前缀
    /**
     * Used as the start offset of both animations, so each string stays still this long before the
     * slide begins.
     */
    private static final int ANIM_DELAYED_MILLIONS = 3000;      // 动画间隔
    /**
     * Length of each slide, and also the minimum gap updateTipAndPlayAnimationWithCheck requires
     * between two swaps.
     */
    private static final int ANIM_DURATION = 1000;              // 动画时长

    /**
     * Read as dp by newTextView.
     */
    private static final int DEFAULT_TEXT_SIZE = 11;            // 默认文本大小
    private static final String DEFAULT_TEXT_COLOR = "#FFFFFF"; // 默认文本颜色


    /**
     * None of the constructors builds the children; they are created on the first setTipList call.
     */
    public LooperTextView(Context context) {
        super(context);
        this.mContext = context;
    }

    public LooperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public LooperTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    private TextView tv_tip_in;
    private TextView tv_tip_out;

    private Animation anim_in;
    private Animation anim_out;
    /**
     * Wall-clock time of the last swap started through the throttled path; it starts at 0, so the
     * first check passes.
     */
    private long lastTimeMillis;

    private Context mContext;

    /**
     * Tips in rotation; filled by setTipList and read cyclically by getNextTip.
     */
    private List<String> tipList = new ArrayList<>();
    private int curTipIndex = 0; // 当前 index

    /**
     * A non-empty list here means setTipList returns early. After the copy loop this field refers
     * to the passed list itself, so the guard reads that list's size.
     */
    private List<String> mTipList=new ArrayList<>(); //用来判断视图是不是改变

    /**
     * Icons for setTextViewDrawable.
     */
    private Drawable  tem_up, tem_down, rain_drop;

    /**
     * tv_tip_in is added first, so tv_tip_out is drawn on top until bringChildToFront reorders
     * them.
     */
    private void initTipFrame() {
        tem_up = loadDrawable(R.mipmap.hfsdk_tem_up);
        tem_down = loadDrawable(R.mipmap.hfsdk_tem_down);
        rain_drop = loadDrawable(R.mipmap.hfsdk_rain_drop);

        tv_tip_in = newTextView();
        tv_tip_out = newTextView();
        addView(tv_tip_in);
        addView(tv_tip_out);
    }

    private TextView newTextView() {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(Color.parseColor(DEFAULT_TEXT_COLOR));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TEXT_SIZE);
        return textView;
    }

    private Drawable loadDrawable(int id) {
        Drawable drawable = getResources().getDrawable(
                id);
        // setCompoundDrawables draws a drawable at the bounds it already has, so they are fixed
        // here at 30 by 30 pixels.
        drawable.setBounds(0, 0, 30, 30);
        return drawable;
    }

    private void initAnimation() {
        // The outgoing view moves from its place to one own-height up, and the incoming view moves
        // from one height below to its place; both decelerate after the 3000 ms offset.
        anim_out = newAnimation(0.0f, -1.0f);
        anim_in = newAnimation(1.0f, 0.0f);
        // Only the incoming animation drives the loop, because its end starts the next swap. The
        // same Animation object is reused on whichever view comes in.
        anim_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                updateTipAndPlayAnimationWithCheck();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private Animation newAnimation(float fromYValue, float toYValue) {
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromYValue,
                Animation.RELATIVE_TO_SELF, toYValue);
        anim.setDuration(ANIM_DURATION);
        anim.setStartOffset(ANIM_DELAYED_MILLIONS);//开始动画的间隔
        anim.setInterpolator(new DecelerateInterpolator());
        return anim;
    }


    private void updateTipAndPlayAnimationWithCheck() {
        // Ignores an end callback that comes within one slide length of the last swap. With the
        // last swap at t=10000, a callback at t=10500 gives 500 < 1000 and is ignored; a callback
        // at t=14000 gives 4000 and runs.
        if (System.currentTimeMillis() - lastTimeMillis < ANIM_DURATION) {
            return;
        }
        lastTimeMillis = System.currentTimeMillis();
        updateTipAndPlayAnimation();
    }


    private void updateTipAndPlayAnimation() {
        // After setTipList the index is 1, which is odd: tip 1 goes into tv_tip_in and slides in,
        // while tv_tip_out (tip 0) slides out and is raised above it. On the next swap the index
        // is 2, which is even, so tv_tip_out takes tip 2 and the roles reverse.
        if (curTipIndex % 2 == 0) {
            updateTip(tv_tip_out);
            tv_tip_in.startAnimation(anim_out);
            tv_tip_out.startAnimation(anim_in);
            bringChildToFront(tv_tip_in);
        } else {
            updateTip(tv_tip_in);
            tv_tip_out.startAnimation(anim_out);
            tv_tip_in.startAnimation(anim_in);
            bringChildToFront(tv_tip_out);
        }
    }

    private void updateTip(TextView textView) {
        LogUtil.i("---------curTipIndex1："+curTipIndex);
        String tip = getNextTip();
        LogUtil.i("---------curTipIndex2："+curTipIndex);

        // A null or empty string keeps the view's previous text. With an empty list getNextTip
        // also leaves curTipIndex as it is, so the same branch repeats.
        if (!TextUtils.isEmpty(tip)) {
            textView.setText(TIP_PREFIX + tip);
        }
        LogUtil.d("7777778888:"+textView.getText().toString().trim());
    }

    /**根据文本内容设置图标*/
    private void setTextViewDrawable(TextView textView, String tip) {
        // Exact matches on three labels set the left icon; any other text leaves the view's
        // compound drawables as they were.
        if ("降温".equals(tip)) {
            textView.setCompoundDrawables(tem_down, null, null,
                    null);
        } else if ("升温".equals(tip)) {
            textView.setCompoundDrawables(tem_up, null, null,
                    null);
        } else if ("降水".equals(tip)) {
            textView.setCompoundDrawables(rain_drop, null, null,
                    null);
        }
    }

    private String getNextTip() {
        if (isListEmpty(tipList)) {
            return null;
        }
        // The post-increment returns the current slot and then advances, and the modulo wraps. For
        // example, size 3 gives items 0, 1, 2, then 0 again.
        return tipList.get(curTipIndex++ % tipList.size());
    }

    public static boolean isListEmpty(List data) {
        return data == null || data.isEmpty();
    }

    /**
     * 更新控件数据 并刷新控件 展示
     */
    public void setTipList(List<String> lists) {
        LogUtil.i("lists的内容："+GsonUtil.toJsonString(lists));
        LogUtil.i("mTipLists的内容："+GsonUtil.toJsonString(mTipList));
        LogUtil.i("tipLists的内容："+GsonUtil.toJsonString(tipList));

        if (mTipList.size()>0){
            return;
        }

        // Copied into both lists; the guard above means this runs only while mTipList is empty.
        // Tips of an earlier call are dropped first.
        tipList.clear();
        for (String s : lists) {
            tipList.add(s);
            mTipList.add(s);
        }

        this.mTipList=lists;

        // Starting from 0 means tip 0 goes into tv_tip_out, matching the parity rule in
        // updateTipAndPlayAnimation.
        this.curTipIndex = 0;
        // Views and animations must exist before updateTip. The first call puts item 0 in
        // tv_tip_out, and the animation then brings in item 1. A later call keeps the two views,
        // and its animations take the place of the earlier ones on them.
        if (tv_tip_in == null) {
            initTipFrame();
        }
        initAnimation();
        updateTip(tv_tip_out);
        updateTipAndPlayAnimation();
    }
}
