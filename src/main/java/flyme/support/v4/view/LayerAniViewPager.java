/*
 * Makes registered child views drift sideways at their own rate while the pager scrolls, for a
 * layered parallax effect. `setEnableLayerAni(true)` must come first: it creates the item manager,
 * the holder set and the page listener, and `addAnimateView` does nothing while the manager is
 * null. Each added view is wrapped in a `ScrollItem`, keyed by that view and tied to a holder view
 * whose tag must be an `Integer` page position. On every scroll callback the listener records the
 * page width and position, and the manager turns the pixel offset into a translation for each item
 * near that page. Recycling puts items back to their base translation and stores them in a cache
 * for reuse.
 */
package flyme.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class LayerAniViewPager extends ViewPager {

    private ScrollItemManager mScrollItemManager;
    /**
     * -1 means "not set yet"; the first layout replaces it with the negative pager width unless a
     * setter ran before that.
     */
    private float mMaxLeftOffset = -1;
    private float mMaxRightOffset = -1;
    /**
     * Default per-item offsets: the most an item shifts, before sensitivity, as a page moves a
     * full width.
     */
    private float mDefaultLeftOffset = -100;
    private float mDefaultRightOffset = 100;
    private boolean mEnableLayerAni = false;
    /**
     * Marker for a base translation that has not been captured yet; the next `translateItemX` then
     * reads the view's current `translationX` as its base.
     */
    private static float INVALUE_VALUE = Float.MAX_VALUE;
    private LayerAniOnPageChangeListener mLayerAniOnPageChangeListener = null;
    private float mSensitivity = 1;
    private int mItemWidth = 0;
    /**
     * Left page index from the latest `onPageScrolled`; the manager uses it to tell which pages
     * are moving.
     */
    private int mItemPosition = 0;
    private int mCurItemPosition = 0;
    /**
     * Holder views that already have an item; `addAnimateView` checks it to spot a holder being
     * bound again.
     */
    private HashSet<View> mViewHolderHashSet;

    public LayerAniViewPager(Context context) {
        this(context, null);
    }

    public LayerAniViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs once on the first layout. It fills only max offsets still at the -1 default, using
        // ± the pager width. The single-argument constructor registers it too.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                removeOnLayoutChangeListener(this);
                if (mMaxLeftOffset < 0) {
                    mMaxLeftOffset = -v.getWidth();
                }
                if (mMaxRightOffset < 0) {
                    mMaxRightOffset = v.getWidth();
                }
                // Items added before this point were limited by the defaults, so apply their
                // requested offsets again against the new max values.
                if (mScrollItemManager != null) {
                    for (ScrollItem item : mScrollItemManager.getScrollItemHashMap().values()) {
                        item.setScrollOffset(item.mRequestedLeftOffset, item.mRequestedRightOffset);
                    }
                }

            }
        });
    }

    /**
     * Disabling only clears the flag; the manager, the set and the listener stay, so turning it
     * back on adds no second listener.
     */
    public void setEnableLayerAni(boolean enableLayerAni) {
        if (enableLayerAni) {
            if (mScrollItemManager == null) {
                mScrollItemManager = new ScrollItemManager();
            }
            if (mViewHolderHashSet == null) {
                mViewHolderHashSet = new HashSet<>();
            }
            if (mLayerAniOnPageChangeListener == null) {
                mLayerAniOnPageChangeListener = new LayerAniOnPageChangeListener();
                addOnPageChangeListener(mLayerAniOnPageChangeListener);
            }
        }
        mEnableLayerAni = enableLayerAni;
    }

    public void setMaxLeftOffset(float maxLeftOffset) {
        mMaxLeftOffset = maxLeftOffset;
    }

    public void setMaxRightOffset(float maxRightOffset) {
        mMaxRightOffset = maxRightOffset;
    }

    public void setScrollSensitivity(float sensitivity) {
        mSensitivity = sensitivity;
    }

    /**
     * Removes through the iterator, because removing from the map inside the loop would throw
     * `ConcurrentModificationException`; `translateItemX(0)` first puts the view back at its
     * captured base translation.
     */
    public void recycleScrollItem(View viewHolder) {
        if (!mEnableLayerAni) {
            return;
        } else if (mScrollItemManager == null) {
            return;
        }
        mViewHolderHashSet.remove(viewHolder);
        Collection<ScrollItem> collectValues = mScrollItemManager.getScrollItemHashMap().values();
        Iterator<ScrollItem> itr = collectValues.iterator();
        while (itr.hasNext()) {
            ScrollItem item = itr.next();
            if (viewHolder.equals(item.getViewHolder())) {
                item.translateItemX(0);
                item.setOriginalTransilationX(INVALUE_VALUE);
                item.reset();
                mScrollItemManager.addScrollItemToCache(item);
                itr.remove();
            }
        }
    }

    /**
     * Same as the one-holder version, but for every item, and the holder set is emptied.
     */
    public void recycleScrollItem() {
        if (!mEnableLayerAni) {
            return;
        } else if (mScrollItemManager == null) {
            return;
        }
        mViewHolderHashSet.clear();
        Collection<ScrollItem> collectValues = mScrollItemManager.getScrollItemHashMap().values();
        Iterator<ScrollItem> itr = collectValues.iterator();
        while (itr.hasNext()) {
            ScrollItem item = itr.next();
            item.translateItemX(0);
            item.setOriginalTransilationX(INVALUE_VALUE);
            item.reset();
            mScrollItemManager.addScrollItemToCache(item);
            itr.remove();
        }
    }

    public HashSet getViewHoldSet() {
        return mViewHolderHashSet;
    }

    /**
     * Uses the -100/100 defaults; these are still scaled by sensitivity and limited by the max
     * offsets.
     */
    public void addAnimateView(View translateView, View viewHolder) {
        addAnimateView(translateView, viewHolder, mDefaultLeftOffset, mDefaultRightOffset);
    }

    public void addAnimateView(View translateView, View viewHolder, float leftOffset, float rightOffset) {
        if (translateView == null) {
            return;
        }
        if (mScrollItemManager == null) {
            return;
        }
        // A holder seen before is being bound again, so its old item is moved back to base before
        // a new entry replaces it in the map.
        if (!mViewHolderHashSet.contains(viewHolder)){
            mViewHolderHashSet.add(viewHolder);
        }else{
            ScrollItem item = mScrollItemManager.getScrollItem(translateView);
            if(item != null){
                item.translateItemX(0);
            }
        }
        mScrollItemManager.addScrollItem(translateView, viewHolder, leftOffset, rightOffset);
    }

    /**
     * Items on the current page whose last offset lies strictly between -1 and 1 are at rest, so
     * their base is captured again. Any translation set from outside while idle becomes the new
     * base. The `Integer` cast throws if a holder's tag is missing or of another type.
     */
    private void resetOriginalTransilationX() {
        if (!mEnableLayerAni) {
            return;
        }
        Collection<ScrollItem> collectValues = mScrollItemManager.getScrollItemHashMap().values();
        Iterator<ScrollItem> itr = collectValues.iterator();
        while (itr.hasNext()) {
            ScrollItem item = itr.next();
            if (((Integer) item.getViewHolder().getTag()) == mCurItemPosition &&
                    item.getCurrentOffset() > -1 && item.getCurrentOffset() < 1) {
                item.setOriginalTransilationX(INVALUE_VALUE);
            }
        }
    }

    private class LayerAniOnPageChangeListener implements OnPageChangeListener {
        private boolean mIsScrolled = false;

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            if (!mEnableLayerAni) {
                return;
            }
            // `mIsScrolled` makes the base recapture run once per gesture, on the first scroll
            // callback after the idle state.
            if (!mIsScrolled) {
                mIsScrolled = true;
                resetOriginalTransilationX();
            }
            // Page width excludes padding; `translateItemX` divides by it, so it must be set
            // before that call.
            mItemWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            mItemPosition = position;
            mScrollItemManager.translateItemX(positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            mCurItemPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                mIsScrolled = false;
            }
        }
    }

    class ScrollItemManager {
        private HashMap<View, ScrollItem> mScrollItemHashMap = null;
        private ArrayList<ScrollItem> mScrollItemCache = null;

        public ScrollItemManager() {
            mScrollItemHashMap = new HashMap<>();
            mScrollItemCache = new ArrayList<>();
        }

        public void addScrollItem(View translateView, View viewHolder) {
            addScrollItem(translateView, viewHolder, 1, 1);
        }

        /**
         * A cached item is reused when one exists, otherwise a new one is made; either way its
         * base is marked uncaptured.
         */
        public void addScrollItem(View translateView, View viewHolder, float leftOffset, float rightOffset) {
            if (mScrollItemCache.size() > 0) {
                ScrollItem item = getScrollItemFromCache();
                item.setTranslateView(translateView);
                item.setScrollOffset(leftOffset, rightOffset);
                item.setViewHolder(viewHolder);
                item.setOriginalTransilationX(INVALUE_VALUE);
                mScrollItemHashMap.put(translateView, item);
            } else {
                ScrollItem item = new ScrollItem();
                item.setTranslateView(translateView);
                item.setScrollOffset(leftOffset, rightOffset);
                item.setViewHolder(viewHolder);
                item.setOriginalTransilationX(INVALUE_VALUE);
                mScrollItemHashMap.put(translateView, item);
            }
        }

        /**
         * Takes the last element, so the cache works as a stack.
         */
        public ScrollItem getScrollItemFromCache() {
            if (mScrollItemCache.size() > 0) {
                ScrollItem item = mScrollItemCache.get(mScrollItemCache.size() - 1);
                mScrollItemCache.remove(item);
                return item;
            } else {
                return null;
            }
        }

        /**
         * Finds each item's distance from the visible edge: the moving left page gives -pixels and
         * the page entering from the right gives width minus pixels. Example: width 1000, page 2,
         * 300 px scrolled, offsets -100/100. Holder 3 gets 700, so 100*700/1000 = 70. Holder 2
         * gets -300, so -(-100)*(-300)/1000 = -30. Holder 1 gets -700, giving -70. Holder 4 gets
         * 300, giving 30. Only holders 1 to 4 are moved.
         */
        public void translateItemX(float positionOffsetPixels) {
            float itemOffset, translateOffset;
            int viewPosition = 0;

            Collection<ScrollItem> collectValues = mScrollItemHashMap.values();
            ScrollItem item = null;
            Iterator<ScrollItem> itr = collectValues.iterator();
            while (itr.hasNext()) {
                item = itr.next();
                // Items without a holder (reset ones) are skipped.
                if (item.getViewHolder() != null) {
                    viewPosition = (Integer) item.getViewHolder().getTag();
                } else {
                    continue;

                }
                if (viewPosition >= mItemPosition + 2) {
                    itemOffset = positionOffsetPixels;
                } else if (viewPosition == mItemPosition + 1) {
                    itemOffset = mItemWidth - positionOffsetPixels;
                } else if (viewPosition == mItemPosition) {
                    itemOffset = -positionOffsetPixels;
                } else {
                    itemOffset = -(mItemWidth - positionOffsetPixels);
                }

                // A negative distance scales by the left offset and a positive one by the right,
                // so each side can shift at its own rate.
                if (itemOffset < 0) {
                    translateOffset = -item.getLeftOffset() * itemOffset / mItemWidth;
                } else {
                    translateOffset = item.getRightOffset() * itemOffset / mItemWidth;
                }

                if (viewPosition >= mItemPosition - 1 && viewPosition <= mItemPosition + 2) {
                    item.translateItemX((int) translateOffset);
                }
            }
        }

        public ScrollItem getScrollItem(View view) {
            return mScrollItemHashMap.get(view);
        }

        public HashMap<View, ScrollItem> getScrollItemHashMap() {
            return mScrollItemHashMap;
        }

        public void addScrollItemToCache(ScrollItem scrollItem) {
            mScrollItemCache.add(scrollItem);
        }
    }


    /**
     * 封装每一个设置了translation的View,并标记View的横向偏移量
     */
    class ScrollItem {
        private View mViewHolder;
        private View mTranslateView;
        private float mLeftOffset;
        private float mRightOffset;
        private float mCurrentOffset;
        private float mRequestedLeftOffset;
        private float mRequestedRightOffset;
        private float mOriginalTransilationX = INVALUE_VALUE;

        /**
         * The base translation is captured on the first call after it is marked uncaptured. Later
         * calls set base plus offset, so repeated calls never build up.
         */
        public void translateItemX(float currentOffset) {
            if (mTranslateView == null) {
                return;
            }
            if (mOriginalTransilationX == INVALUE_VALUE) {
                mOriginalTransilationX = mTranslateView.getTranslationX();
            }
            mCurrentOffset = currentOffset;
            mTranslateView.setTranslationX(mOriginalTransilationX + mCurrentOffset);
        }

        public ScrollItem() {

        }

        public ScrollItem(View translateView, float leftOffset, float rightOffset) {
            mTranslateView = translateView;
            setScrollOffset(leftOffset, rightOffset);
        }

        /**
         * Keeps the raw values so the first layout can apply them again. Each side is multiplied
         * by sensitivity, then replaced by the max if its size is larger. Example: -100 with
         * sensitivity 2 gives -200; with max -150 the result is -150. Before the first layout the
         * max is -1, so any size above 1 becomes -1.
         */
        public void setScrollOffset(float leftOffset, float rightOffset) {
            mRequestedLeftOffset = leftOffset;
            mRequestedRightOffset = rightOffset;
            leftOffset = leftOffset * mSensitivity;
            float finalLeftOffset = Math.abs(leftOffset) > Math.abs(mMaxLeftOffset) ? mMaxLeftOffset : leftOffset;//处理异常数据
            rightOffset = rightOffset * mSensitivity;
            float finalRightOffset = Math.abs(rightOffset) > Math.abs(mMaxRightOffset) ? mMaxRightOffset : rightOffset;
            mLeftOffset = finalLeftOffset;
            mRightOffset = finalRightOffset;
        }

        /**
         * Back to the default offsets without applying sensitivity or the max limits;
         * `addScrollItem` sets them again when the item is reused.
         */
        public void reset() {
            mTranslateView = null;
            mViewHolder = null;
            mCurrentOffset = 0;
            mLeftOffset = mDefaultLeftOffset;
            mRightOffset = mDefaultRightOffset;
            mOriginalTransilationX = INVALUE_VALUE;
        }

        public float getCurrentOffset() {
            return mCurrentOffset;
        }

        public void setOriginalTransilationX(float originalTranslationX) {
            this.mOriginalTransilationX = originalTranslationX;
        }

        public void setTranslateView(View translateView) {
            mTranslateView = translateView;
        }


        public void setViewHolder(View viewHolder) {
            mViewHolder = viewHolder;
        }

        public View getViewHolder() {
            return mViewHolder;
        }

        public View getTranslateView() {
            return mTranslateView;
        }

        public float getLeftOffset() {
            return mLeftOffset;
        }

        public float getRightOffset() {
            return mRightOffset;
        }
    }
}
