/*
 * Draws a horizontal row of ImageView dots, one per ViewPager page, and highlights the dot of the
 * selected page. setViewPager stores the pager and builds the dots from its adapter count.
 * onPageSelected, the page-change callback, repaints every dot and then forwards the event to an
 * optional external listener. Each dot is painted either with drawable resources or with colors,
 * depending on whether a selected drawable id has replaced its sentinel default. When
 * LocationCacheSP returns a position city, the first dot shows a location icon in its selected or
 * unselected form instead.
 */
package com.meizu.flyme.weather.modules.home.indicator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.city.location.cache.LocationCacheSP;
import com.meizu.flyme.weather.common.PositionCityItem;
import com.meizu.logger.Logger;

@SuppressLint("ResourceType")
public class PageIndicatorView extends LinearLayout implements PageIndicator {
    /**
     * Width and height used for each dot's layout params; nothing shown changes them from
     * WRAP_CONTENT.
     */
    private int mIndexImgWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
    private int mIndexImgHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    private static final int DEFAULT_PAGE_COUNT = 0;
    public static final int PAGE_INDICATOR_VIEW_VISIBLE = 0;
    public static final int PAGE_INDICATOR_VIEW_INVISIBLE = 1;
    private static final int DEFAULT_SELECTED_COLOR = Color.WHITE;
    private static final int DEFALUT_UNSELECTED_COLOR = Color.BLACK;
    private static final int DEFALUT_MARGIN_LEFT = 9;
    /**
     * Doubles as a sentinel: while it still equals Color.WHITE, no selected drawable has been set,
     * and onPageSelected and notifyDataSetChanged then repaint the dots with background colors
     * rather than images.
     */
    private int mSelectDrawableResId = DEFAULT_SELECTED_COLOR;
    /**
     * -1 means no unselected drawable, so init paints unselected dots with a color instead.
     */
    private int mUnselectedDrawableResId = -1;
    /**
     * Holds either a raw color (the defaults) or a color resource id passed to setBackgroundColor;
     * toColor tells the two apart.
     */
    private int mSelectedBackgroundColor = DEFAULT_SELECTED_COLOR;
    private int mUnselectedBackgroundColor = DEFALUT_UNSELECTED_COLOR;
    private ViewPager mViewPager;
    /**
     * Optional listener that receives every page-change callback after the dots have been updated.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private int mCurrrentPosition;

    public PageIndicatorView(Context context) {
        super(context);
        init(DEFAULT_PAGE_COUNT);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(DEFAULT_PAGE_COUNT);
    }

    private void init(int pageCount) {
        // Drops any dots from an earlier call, so rebuilding after a page-count change never
        // leaves extras; DEFAULT_PAGE_COUNT is zero, so this test reads as "has children".
        if (getChildCount() != DEFAULT_PAGE_COUNT) {
            removeAllViews();
        }
        setOrientation(LinearLayout.HORIZONTAL);
        // With a position city cached, dot 0 is the location icon in its selected form and every
        // other dot starts unselected, so page 0 is the one highlighted after any rebuild.
        if (LocationCacheSP.getAutoPositionCityID(getContext()) != null) {
            for (int i = 0; i < pageCount; i++) {
                ImageView indexView = new ImageView(getContext());
                LayoutParams params = new LayoutParams(mIndexImgWidth, mIndexImgHeight);
                if (i != 0) {
                    // Left margin, in raw pixels, separates each dot from the previous one; the
                    // first dot has none.
                    params.setMargins(DEFALUT_MARGIN_LEFT, 0, 0, 0);
                    if (mUnselectedDrawableResId == -1) {
                        indexView.setBackgroundColor(toColor(mUnselectedBackgroundColor, DEFALUT_UNSELECTED_COLOR));
                    } else {
                        indexView.setImageResource(mUnselectedDrawableResId);
                    }
                } else if (i == 0) {
                    indexView.setImageResource(R.drawable.ic_weather_lbs_select);
                } else {
                    if (mSelectDrawableResId == DEFAULT_SELECTED_COLOR) {
                        indexView.setBackgroundColor(getResources().getColor(mSelectedBackgroundColor));
                    } else {
                        indexView.setImageResource(mSelectDrawableResId);
                    }
                }
                addView(indexView, params);
            }
        } else {
            // Without a position city, dot 0 is painted like any selected dot, with the selected
            // color or drawable.
            for (int i = 0; i < pageCount; i++) {
                ImageView indexView = new ImageView(getContext());
                LayoutParams params = new LayoutParams(mIndexImgWidth, mIndexImgHeight);
                if (i != 0) {
                    params.setMargins(DEFALUT_MARGIN_LEFT, 0, 0, 0);
                    if (mUnselectedDrawableResId == -1) {
                        indexView.setBackgroundColor(toColor(mUnselectedBackgroundColor, DEFALUT_UNSELECTED_COLOR));
                    } else {
                        indexView.setImageResource(mUnselectedDrawableResId);
                    }
                } else {
                    if (mSelectDrawableResId == DEFAULT_SELECTED_COLOR) {
                        indexView.setBackgroundColor(toColor(mSelectedBackgroundColor, DEFAULT_SELECTED_COLOR));
                    } else {
                        indexView.setImageResource(mSelectDrawableResId);
                    }
                }
                addView(indexView, params);
            }
        }
    }

    /**
     * Repaints every existing dot and marks only selectIndex as selected; isBackgroundColor picks
     * colors over drawables for every dot except a location icon. Children are cast to ImageView,
     * which holds because init is the only place shown that adds them. A selectIndex outside
     * 0..count-1 leaves every dot unselected.
     */
    private void resetIndexViewsBackground(boolean isBackgroundColor, int selectIndex) {
        int count = getChildCount();
        PositionCityItem positionCityItem = LocationCacheSP.getAutoPositionCityID(getContext());
        if (positionCityItem != null) {
            for (int i = 0; i < count; i++) {
                ImageView indexView = (ImageView) getChildAt(i);
                if (i == selectIndex) {
                    // Dot 0 switches between the location select and unselect icons whatever
                    // isBackgroundColor says.
                    if (i == 0) {
                        indexView.setImageResource(R.drawable.ic_weather_lbs_select);
                    } else {
                        if (isBackgroundColor) {
                            indexView.setBackgroundColor(toColor(mSelectedBackgroundColor, DEFAULT_SELECTED_COLOR));
                        } else {
                            indexView.setImageResource(mSelectDrawableResId);
                        }
                    }
                } else {
                    if (i == 0) {
                        indexView.setImageResource(R.drawable.ic_weather_lbs_unselect);
                    } else {
                        if (isBackgroundColor) {
                            indexView.setBackgroundColor(toColor(mUnselectedBackgroundColor, DEFALUT_UNSELECTED_COLOR));
                        } else {
                            indexView.setImageResource(mUnselectedDrawableResId);
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < count; i++) {
                ImageView indexView = (ImageView) getChildAt(i);
                if (i == selectIndex) {
                    if (isBackgroundColor) {
                        indexView.setBackgroundColor(toColor(mSelectedBackgroundColor, DEFAULT_SELECTED_COLOR));
                    } else {
                        indexView.setImageResource(mSelectDrawableResId);
                    }
                } else {
                    if (isBackgroundColor) {
                        indexView.setBackgroundColor(toColor(mUnselectedBackgroundColor, DEFALUT_UNSELECTED_COLOR));
                    } else {
                        indexView.setImageResource(mUnselectedDrawableResId);
                    }
                }
            }
        }
    }

    /**
     * Switches the dots to drawable mode; after repainting, dot 0 is shown selected even if the
     * pager is on another page.
     */
    public void setBackgroundDrawble(int selectResId, int unseletedResId) {
        this.mSelectDrawableResId = selectResId;
        this.mUnselectedDrawableResId = unseletedResId;
        resetIndexViewsBackground(false, 0);
    }

    /**
     * Takes color resource ids, which toColor resolves later, and like setBackgroundDrawble
     * repaints with index 0 selected.
     */
    public void setBackgroundColor(int selectColorId, int unseletedColorId) {
        this.mSelectedBackgroundColor = selectColorId;
        this.mUnselectedBackgroundColor = unseletedColorId;
        resetIndexViewsBackground(true, 0);
    }

    @Override
    public void onPageSelected(int arg0) {
        // The mode is re-derived from the sentinel on each call; e.g. after
        // setBackgroundDrawble(a, b) with a not equal to Color.WHITE, the dots are repainted with
        // images.
        resetIndexViewsBackground(mSelectDrawableResId == DEFAULT_SELECTED_COLOR, arg0);
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(arg0);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrolled(arg0, arg1, arg2);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(arg0);
        }
    }

    /**
     * Treats a value equal to the default as a ready color and anything else as a color resource
     * id. For example, with no setter called, mUnselectedBackgroundColor is Color.BLACK and comes
     * back unchanged; after setBackgroundColor(selId, unselId), unselId is resolved through
     * getResources().
     */
    private int toColor(int value, int defaultColor) {
        return value == defaultColor ? value : getResources().getColor(value);
    }

    @Override
    public void notifyDataSetChanged() {
        // Requires setViewPager to have been called first, because both this rebuild and the next
        // line read mViewPager. The rebuild highlights page 0, so only a nonzero current page
        // needs the extra repaint.
        initChildView();
        int current = mViewPager.getCurrentItem();
        if (current != 0) {
            resetIndexViewsBackground(mSelectDrawableResId == DEFAULT_SELECTED_COLOR, current);
        }
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        this.mCurrrentPosition = item;
        mViewPager.setCurrentItem(mCurrrentPosition);
        // Calls onPageSelected directly, so the dots are repainted and the external listener is
        // notified from here as well.
        onPageSelected(item);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.mOnPageChangeListener = listener;
    }

    @Override
    public void setViewPager(ViewPager view) {
        initViewPager(view);
    }

    /**
     * With no adapter, the warning is logged and the existing dots are kept unchanged.
     */
    private void initChildView() {
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter != null) {
            init(adapter.getCount());
        } else {
            Logger.w("The ViewPager must set the adpter first"
                    + " befor invoking setViewPager(ViewPager view)");
        }
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        initViewPager(view);
        // The dots are built before the position is applied; this path moves the pager but does
        // not itself repaint the dots for initialPosition.
        initCurrentPosition(initialPosition);
    }

    private void initCurrentPosition(int position) {
        this.mCurrrentPosition = position;
        mViewPager.setCurrentItem(mCurrrentPosition);
    }

    private void initViewPager(ViewPager view) {
        this.mViewPager = view;
        initChildView();
    }

    /**
     * Any value other than PAGE_INDICATOR_VIEW_VISIBLE hides the view with INVISIBLE, so it keeps
     * its layout space.
     */
    public void setIsVisibility(int isVisibility) {
        if (isVisibility == PAGE_INDICATOR_VIEW_VISIBLE) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.INVISIBLE);
        }
    }
}
