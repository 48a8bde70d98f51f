/*
 * Counts a number up on screen in ten steps. setValue stores the target and a step of one tenth of
 * it. run sleeps 50 ms per step, so it belongs on a worker thread; it adds the step ten times and
 * posts each new text to the view's thread. For a target of 95 the step is 9, so it shows 9, 18 …
 * 81 and then exactly 95, which recovers the remainder lost to integer division.
 */
package com.belvelor.xingkong.widget.animationView;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 脉冲式数字渐进显示
 */

public class PulseTextView extends AppCompatTextView implements Runnable {

    /**
     * Steps taken so far; it is never reset, so run animates only once per instance.
     */
    private int mCount = 0;
    private int mValue;
    private int mAverage;
    private static final int COUNT = 10;
    private int mTextColor = 0xfff3e5c9;
    private int mLastValue;

    public PulseTextView(Context context) {
        this(context, null);
    }

    public PulseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(mTextColor);
        // mValue is still 0 here, so the initial text is "0".
        mAverage = mValue / COUNT;
        setText(String.valueOf(mAverage));
    }

    public double getValue() {
        return mValue;
    }

    public void setValue(int value) {
        this.mLastValue = value;
        this.mAverage = value / COUNT;
    }

    public int getTextColor() {
        return mTextColor;
    }

    @Override
    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
        super.setTextColor(textColor);
    }

    @Override
    public void run() {
        while (mCount < 10) {
            mCount++;
            mValue = mValue + mAverage;
            if (mCount == COUNT) {
                // The final step snaps to the stored target instead of the accumulated sum.
                mValue = mLastValue;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            post(new Runnable() {
                @Override
                public void run() {
                    setText(String.valueOf(mValue));
                }
            });
        }
    }
}
