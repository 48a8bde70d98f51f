// Stand-in for the maker's UI library SlideNotice: a notice view that slides in at the top of the
// activity window (a toast outside an activity) until it is cancelled.
package com.meizu.common.app;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

public class SlideNotice {

    public interface OnClickNoticeListener {
        void onClick(SlideNotice notice);
    }

    private static final long ANIM_DURATION = 250;

    private final Context mContext;
    private View mCustomView;
    private int mYOffset;
    private OnClickNoticeListener mListener;
    private Toast mToast;
    private boolean mShowing;

    public SlideNotice(Context context) {
        mContext = context;
    }

    public void setCustomView(View view) {
        mCustomView = view;
    }

    public void setYOffset(int yOffset) {
        mYOffset = yOffset;
    }

    public void setOnClickNoticeListener(OnClickNoticeListener listener) {
        mListener = listener;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void showNotice(boolean anim) {
        if (mShowing || mCustomView == null) {
            return;
        }
        mShowing = true;
        mCustomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(SlideNotice.this);
                }
            }
        });
        if (!(mContext instanceof Activity)) {
            mToast = new Toast(mContext);
            mToast.setView(mCustomView);
            mToast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, mYOffset);
            mToast.show();
            return;
        }
        ViewGroup decor = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        lp.topMargin = mYOffset;
        if (mCustomView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mCustomView.getParent()).removeView(mCustomView);
        }
        decor.addView(mCustomView, lp);
        if (anim) {
            mCustomView.setAlpha(0f);
            mCustomView.animate().alpha(1f).setDuration(ANIM_DURATION).start();
        }
    }

    public void cancelNotice() {
        if (!mShowing || mToast != null) {
            cancelWithoutAnim();
            return;
        }
        final View view = mCustomView;
        mShowing = false;
        view.animate().alpha(0f).setDuration(ANIM_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                remove(view);
            }
        }).start();
    }

    public void cancelWithoutAnim() {
        mShowing = false;
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        } else if (mCustomView != null) {
            mCustomView.animate().cancel();
            remove(mCustomView);
        }
    }

    private static void remove(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setAlpha(1f);
    }
}
