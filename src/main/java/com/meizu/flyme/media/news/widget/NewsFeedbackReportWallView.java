/*
 * Shows feedback-report reasons as a wrapping set of tappable labels, each of which toggles
 * between selected and unselected. setData inflates one styled text view per reason and resets the
 * two selection lists. Each click updates the chosen texts and their position strings, then hands
 * both lists to the listener. clearSelected and clearViews reset the selection and the labels, and
 * both rely on state that setData created.
 */
package com.meizu.flyme.media.news.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meizu.common.R;
import com.meizu.common.widget.LabelLayout;
import com.meizu.flyme.media.news.helper.NewsNightModeHelper;

import java.util.ArrayList;
import java.util.List;

public class NewsFeedbackReportWallView extends LabelLayout {

    /**
     * Keeps every label added by setData, so clearSelected can unselect all of them without
     * walking the child views.
     */
    private List<TextView> mViews = new ArrayList<>();
    private LabelLayout.LayoutParams mLabelLayoutParams;
    private List<String> mChosenListData;
    /**
     * Holds the positions of selected labels as decimal strings, for example "0" and "3", kept in
     * the order they were tapped.
     */
    private List<String> mIndexList;
    private final LayoutInflater mInflater;
    private OnTipItemChooseListener mTipItemChooseListener = null;
    private boolean mIsNightMode = false;

    public interface OnTipItemChooseListener {
        public void tipItemCollection(List<String> chosenListData, List<String> indexList);
    }

    public NewsFeedbackReportWallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInflater = LayoutInflater.from(context);
        // Reads the spacing attributes from the shared LabelLayout styleable and falls back to
        // library default dimensions; all labels then share one LayoutParams built from these
        // values.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LabelLayout, defStyle, 0);
        int labelHeight = ta.getDimensionPixelOffset(R.styleable.LabelLayout_labelHeight, getResources().getDimensionPixelOffset(R.dimen.label_layout_label_height_default));
        int lineMargin = ta.getDimensionPixelOffset(R.styleable.LabelLayout_lineMargin, getResources().getDimensionPixelOffset(R.dimen.label_layout_line_margin_default));
        int itemMargin = ta.getDimensionPixelOffset(R.styleable.LabelLayout_itemMargin, getResources().getDimensionPixelOffset(R.dimen.label_layout_item_margin_default));
        ta.recycle();
        mLabelLayoutParams = createLayoutParams(LayoutParams.WRAP_CONTENT, labelHeight, lineMargin, itemMargin);
        // Night mode is read once here, so labels keep the theme that was active when the view was
        // built.
        mIsNightMode = NewsNightModeHelper.isNightMode(context);
    }

    public NewsFeedbackReportWallView(Context context) {
        this(context, null);
    }

    public NewsFeedbackReportWallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The selection lists start empty, but earlier labels stay in place, so calling this twice
     * without clearViews adds the new labels after the old ones.
     */
    public void setData(List<String> names) {
        mChosenListData = new ArrayList<>();
        mIndexList = new ArrayList<>();
        int size = names.size();
        for (int i = 0; i < size; i++) {
            // The list index becomes the label's position, which ends up in mIndexList as a
            // string.
            AppCompatTextView labelView = createReasonTextView(names.get(i), i );
            mViews.add(labelView);
            addView(labelView, mLabelLayoutParams);
        }
    }

    private AppCompatTextView createReasonTextView(String text, final int position) {
        AppCompatTextView tv = (AppCompatTextView) mInflater.inflate(
                com.meizu.flyme.media.news.lite.R.layout.news_lite_feedback_reason_text_view, this, false);
        setTipItemStyle(tv);
        int width ;
        // Text longer than two characters gets the long width and anything else the short width,
        // for example "Spam" versus "Ad"; null text also gets the short width.
        if(text != null && text.length() > 2) {
            width = getResources().getDimensionPixelOffset(com.meizu.flyme.media.news.lite.R.dimen.news_lite_report_tip_item_text_long_width);
        }else {
            width = getResources().getDimensionPixelOffset(com.meizu.flyme.media.news.lite.R.dimen.news_lite_report_tip_item_text_short_width);
        }
        tv.setWidth(width);
        tv.setText(text);
        tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The state is read before it is toggled, so a true value here means the tap
                // deselects the label.
                boolean selected = v.isSelected();
                v.setSelected(!selected);
                String text = ((TextView) v).getText().toString();
                if(selected){
                    mChosenListData.remove(text);
                    // position+"" is a String, so remove(Object) drops the matching entry rather
                    // than treating the number as an index.
                    mIndexList.remove(position+"");
                }else{
                    // The contains checks stop duplicates when two labels share the same text or
                    // position.
                    if(!mChosenListData.contains(text)){
                        mChosenListData.add(text);
                    }
                    if(!mIndexList.contains(position+"")){
                        mIndexList.add(position+"");
                    }
                }
                // The listener receives the live lists, not copies, so later taps change what it
                // was given.
                if(mTipItemChooseListener != null){
                    mTipItemChooseListener.tipItemCollection(mChosenListData, mIndexList);
                }
            }
        });
        return tv;
    }

    private void setTipItemStyle(AppCompatTextView tv){
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTypeface(Typeface.create("SFDIN-Regular",0));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(com.meizu.flyme.media.news.lite.R.dimen.news_lite_report_tip_item_text_size));
        tv.setGravity(Gravity.CENTER);
        if (mIsNightMode) {
            tv.setTextColor(getResources().getColorStateList(com.meizu.flyme.media.news.lite.R.color.news_lite_feedback_report_tip_item_text_color_night));
            tv.setBackground(getResources().getDrawable(com.meizu.flyme.media.news.lite.R.drawable.news_lite_feedback_report_tip_item_selector_bg_night));
            NewsNightModeHelper.actInNightModeForView(tv, 2);
        } else {
            tv.setTextColor(getResources().getColorStateList(com.meizu.flyme.media.news.lite.R.color.news_lite_feedback_report_tip_item_text_color));
            tv.setBackground(getResources().getDrawable(com.meizu.flyme.media.news.lite.R.drawable.news_lite_feedback_report_tip_item_selector_bg));
        }
    }

    public void setOnTipItemChooseListener(OnTipItemChooseListener listener){
        mTipItemChooseListener = listener;
    }

    /**
     * Clears the lists and the visual state but does not call the listener; the null checks cover
     * a call made before setData.
     */
    public void clearSelected(){
        if(mChosenListData != null){
            mChosenListData.clear();
        }
        if(mIndexList != null){
            mIndexList.clear();
        }
        resetTipItemViewStatus();
    }

    private void resetTipItemViewStatus(){
        for(View view : mViews){
            view.setSelected(false);
        }
    }

    /**
     * Does not reset the selection lists, so callers that reuse the view should call setData or
     * clearSelected afterwards.
     */
    public void clearViews() {
        if (mViews != null && mViews.size() > 0) {
            mViews.clear();
            removeAllViews();
        }
    }

    private LayoutParams createLayoutParams(int width, int height, int lineMargin, int itemMargin) {
        LayoutParams lp = new LayoutParams(width, height);
        // The line margin goes below each label and the item margin after it, which spaces rows
        // and neighbouring labels.
        lp.setMargins(0, 0, 0, lineMargin);
        lp.setMarginEnd(itemMargin);
        lp.gravity = Gravity.BOTTOM;
        return lp;
    }
}
