/*
 * Provides an overlay that shows either a loading indicator with text or an empty-state message
 * with optional retry text, both inflated from load_data_view into this FrameLayout.
 * mShowLoadingView records whether the progress state is up, and while it is, every touch reaching
 * this view is consumed. Showing one state never hides the other, and the hide methods only hide
 * their own container, not this view, so callers must choose which parts are visible.
 */
package com.meizu.flyme.weather.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meizu.common.widget.LoadingView;
import com.meizu.flyme.weather.R;

public class LoadDataView extends FrameLayout {

    private boolean mShowLoadingView;
    private LinearLayout mProgressContainer;
    private LoadingView mLoadingView;
    private ImageView mLoadingImg;
    private TextView mLoadingTxt;
    private LinearLayout mEmptyView;
    private ImageView mEmptyImage;
    private TextView mEmptyText;
    private TextView mEmptyRetryText;

    public LoadDataView(Context context) {
        super(context);
        mShowLoadingView = false;
        initView(context);
    }

    public LoadDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShowLoadingView = false;
        initView(context);
    }

    public LoadDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShowLoadingView = false;
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.load_data_view,this);
        mProgressContainer = (LinearLayout) rootView.findViewById(R.id.progress_container);
        mLoadingView = (LoadingView) rootView.findViewById(R.id.progress_bar);
        mLoadingTxt = (TextView) rootView.findViewById(R.id.progress_text);
        mLoadingImg = (ImageView) rootView.findViewById(R.id.progress_image);

        mEmptyView = (LinearLayout) rootView.findViewById(R.id.empty_view);
        mEmptyImage = (ImageView) rootView.findViewById(R.id.empty_image);
        mEmptyText = (TextView) rootView.findViewById(R.id.empty_text);
        mEmptyRetryText = (TextView) rootView.findViewById(R.id.empty_text_retry);
    }

    /**
     * Makes this view and the progress parts visible and starts the LoadingView animation;
     * hideProgress undoes these steps only while the flag set here is true.
     */
    public void showProgress() {
        setVisibility(View.VISIBLE);
        mProgressContainer.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.startAnimator();
        mShowLoadingView = true;
    }

    public boolean isShowLoadingView() {
        return mShowLoadingView;
    }

    /**
     * A null txt keeps the text from the previous call, while an empty string replaces it.
     */
    public void showProgress(String txt){
        if (txt != null) {
            mLoadingTxt.setText(txt);
        }
        showProgress();
    }

    public void showProgress(String txt, int delayTime) {
        showProgress(txt);
        // Any running fade is cancelled first so an older animation cannot keep changing alpha
        // after this call. With delayTime 300 the container fades from alpha 0 to 1 over 300 ms;
        // zero or a negative value sets alpha to 1 at once, which also undoes a partial alpha left
        // by a cancelled fade.
        mProgressContainer.animate().cancel();
        if (delayTime > 0) {
            mProgressContainer.setAlpha(0);
            mProgressContainer.animate().alpha(1).setDuration(delayTime).start();
        } else {
            mProgressContainer.setAlpha(1);
        }
    }

    public void hideProgress() {
        if (mShowLoadingView) {
            mShowLoadingView = false;
            mProgressContainer.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.GONE);
            mLoadingView.stopAnimator();
        }
    }

    /**
     * Returning true while loading keeps touches from passing on to views behind this one.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mShowLoadingView) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * A null or empty txt keeps the current text, and the retry line's visibility is left as it
     * was.
     */
    public void showEmptyView(String txt) {
        setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyText.setVisibility(View.VISIBLE);
        mEmptyImage.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(txt)) {
            mEmptyText.setText(txt);
        }
    }

    /**
     * The retry line is shown only for a non-empty rTxt; otherwise it keeps its earlier
     * visibility.
     */
    public void showEmptyView(String txt, String rTxt) {
        showEmptyView(txt);
        if (!TextUtils.isEmpty(rTxt)) {
            mEmptyRetryText.setVisibility(View.VISIBLE);
            mEmptyRetryText.setText(rTxt);
        }
    }

    public void showEmptyRetry() {
        mEmptyRetryText.setVisibility(View.VISIBLE);
    }

    public void hideEmptyRetry() {
        mEmptyRetryText.setVisibility(View.GONE);
    }

    public void showEmptyView(String txt, String rTxt,OnClickListener listener) {
        showEmptyView(txt, rTxt);
        mEmptyView.setOnClickListener(listener);
    }

    public void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
    }

    public int getEmptyViewVisility() {
        return mEmptyView.getVisibility();
    }

    public void setEmptyViewIconVisibility(int visibility) {
        mEmptyImage.setVisibility(visibility);
    }

}
