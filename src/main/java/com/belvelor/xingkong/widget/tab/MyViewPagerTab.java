/*
 * A horizontally scrolling strip of tab labels bound to a ViewPager. setViewPager installs a
 * page-change listener and calls notifyDataSetChanged, which builds one CheckedTextView per
 * adapter page (wrapped in a RelativeLayout when tabs expand) and registers itself as the
 * adapter's data observer. Page callbacks update the shared scroll position and offset fields:
 * scrollToChild uses them to keep the active tab in view, and onDraw uses them to slide the
 * indicator. onPageSelected swaps checked state, colors and a scale animation between tabs. When
 * paging settles, the selected page's fragment, if it implements IViewPagerFragment, is told to
 * resume and run its work on an AsyncTask, and any earlier task is cancelled first.
 */
package com.belvelor.xingkong.widget.tab;

import android.app.Fragment;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.ScaleAnimation;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvelor.xingkong.myweather.R;

import java.util.ArrayList;

/**
 * Tab views live in one horizontal LinearLayout child, and index i of that layout is adapter page
 * i. Every lookup by position in this class relies on that order.
 */
public class MyViewPagerTab extends HorizontalScrollView
{
	/**
	 * Outside listener. setViewPager replaces the pager's own listener, so each pager callback
	 * reaches outside code only through this field, after the strip has updated itself.
	 */
	public ViewPager.OnPageChangeListener mOnPageChangeListener;// page改变监听器
	private LinearLayout mTabsContainer;// 包含标题的容器
	private ViewPager mViewPager;// 绑定的pager
	public Context mContext = null;

	/**
	 * Used for tabs when mShouldExpand is false, so each label keeps its own width and the strip
	 * can scroll.
	 */
	private final LinearLayout.LayoutParams DEFAULT_TAB_LP = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.MATCH_PARENT);// 未设置expandtab
	private final LinearLayout.LayoutParams EXPANDED_TAB_LP = new LinearLayout.LayoutParams(
			0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);// 设置expandtab

	private boolean mShouldExpand = true;// 是否占满宽度
	/**
	 * Field initializers run after the superclass constructor, so getResources is usable here.
	 * Attributes read in the constructor override these defaults.
	 */
	private int mIndicatorColor = getResources().getColor(
			R.color.hfsdk_color_text_white);// 指示器颜色
	private int mIndicatorHeight = 0;// 指示器高度
	private int mUnderlineColor = getResources().getColor(
			R.color.hfsdk_color_text_white);// 底部线颜色
	private int mUnderlineHeight = 0;// 底部线高度
	private int mDividerColor = getResources().getColor(
			R.color.hfsdk_transparence);// 标签竖直分隔线颜色
	private int mDividerWidth = 0;// 标签竖直分隔线宽度
	private int mDividerPadding = 10;// 标签竖直分隔线padding
	/**
	 * Read as a dp value and converted to pixels in the constructor. scrollToChild and onDraw
	 * subtract it so the active tab stops this far from the left edge.
	 */
	private int mScrollOffset = 80;// 标签的scrollview是scroll时，标签和屏幕边沿的偏移量
	private int mTabCount;// 标签数
	private int mTabTextPadding = 20;// 标签左右padding
	private int mTabIconWidth = 0;// 标签icon图标宽
	private int mTabIconHeight = 0;// 标签icon图标高
	private int mTabIconPadding = 0;// 标签icon图标的padding
	/**
	 * Passed as the fallback to getDimensionPixelSize, so without a textSize attribute it is taken
	 * as 14 pixels and is not converted from dp.
	 */
	private int mTabTextSize = 14;// 标签字体大小
	private ColorStateList mTabTextColor = null;// 字体颜色
	/**
	 * Settable from XML. onPageSelected reads it as the tab to deselect before overwriting it with
	 * the new page.
	 */
	private int mCurrentSelectedPosition = 0;// 当前选中标签
	private int mCurrentScrolledPosition = 0;// 当前scroll到的标签
	/**
	 * Fraction from 0 up to 1 of the way toward the next page, taken from the last onPageScrolled.
	 * onDraw interpolates the indicator with it.
	 */
	private float mCurrentScrolledPositionOffset = 0f;// 当前scroll到的标签的偏移量
	/**
	 * Last state reported by onPageScrollStateChanged. The starting value 0 equals
	 * ViewPager.SCROLL_STATE_IDLE, so before any drag, onPageScrolled treats the pager as idle.
	 */
	private int mCurrentScrollState = 0;
	/**
	 * Tab indices that get a dot. setNewPointVisiable keeps it free of duplicates.
	 */
	private ArrayList<Integer> mNewPointPosition = new ArrayList<Integer>();

	private Paint mRectPaint;// 画笔
	private Paint mDividerPaint;
	/**
	 * Created lazily the first time a dot is turned on. drawNewPoint skips drawing while it is
	 * null.
	 */
	private Paint mPointPaint;

	private OnTabSelectedListener mOnTabSelectedListener;// 标签点击监听器
	/**
	 * Holds the latest fragment-refresh task. Each of the three places that start a task cancels
	 * the one stored here first.
	 */
	private AsyncTask mAsyncTask;// 异步机制
	private DataSetObserver mAdapterObserver;
	/**
	 * Remembers which adapter currently has mAdapterObserver registered, so switching adapters
	 * unregisters the old one.
	 */
	private PagerAdapter mObservedAdapter;

	public MyViewPagerTab(Context context)
	{
		this(context, null);
	}

	public MyViewPagerTab(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public MyViewPagerTab(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mContext = context;

		// fillViewport stretches the tab container to the scroll view's width when the tabs are
		// narrower, which lets weighted tabs share the full width.
		setFillViewport(true);
		// onDraw paints the indicator, underline, dividers and dots, so drawing must stay enabled.
		setWillNotDraw(false);

		mTabsContainer = new LinearLayout(context);
		mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		mTabsContainer.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		addView(mTabsContainer);

		// Indices 0 and 1 below match the order of textSize and textColor in this array.
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] {
				android.R.attr.textSize, android.R.attr.textColor });
		mTabTextSize = a.getDimensionPixelSize(0, mTabTextSize);
		mTabTextColor = a.getColorStateList(1);
		a.recycle();

		DisplayMetrics dm = getResources().getDisplayMetrics();

		// Defaults held in dp are converted to pixels before being used as fallbacks.
		// mUnderlineHeight is passed unconverted.
		TypedArray attrArr = context.obtainStyledAttributes(attrs,
				R.styleable.hfsdk_ViewPagerTab);

		mIndicatorColor = attrArr.getColor(
				R.styleable.hfsdk_ViewPagerTab_hfsdk_tabIndicatorColor,
				mIndicatorColor);

		mUnderlineColor = attrArr.getColor(
				R.styleable.hfsdk_ViewPagerTab_hfsdk_tabUnderlineColor,
				mUnderlineColor);

		mDividerColor = attrArr.getColor(
				R.styleable.hfsdk_ViewPagerTab_hfsdk_tabDividerColor,
				mDividerColor);

		mIndicatorHeight = attrArr.getDimensionPixelSize(
				R.styleable.hfsdk_ViewPagerTab_hfsdk_tabIndicatorHeight,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						mIndicatorHeight, dm));

		mUnderlineHeight = attrArr.getDimensionPixelSize(
				R.styleable.hfsdk_ViewPagerTab_hfsdk_tabUnderlineHeight,
				mUnderlineHeight);

		mDividerPadding = attrArr.getDimensionPixelSize(
				R.styleable.hfsdk_ViewPagerTab_hfsdk_tabDividerPadding,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						mDividerPadding, dm));

		mDividerWidth = attrArr.getDimensionPixelSize(
				R.styleable.hfsdk_ViewPagerTab_hfsdk_tabDividerWidth,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						mDividerWidth, dm));

		mTabTextPadding = attrArr.getDimensionPixelSize(
				R.styleable.hfsdk_ViewPagerTab_hfsdk_tabPaddingLeftRight,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						mTabTextPadding, dm));

		mScrollOffset = attrArr.getDimensionPixelSize(
				R.styleable.hfsdk_ViewPagerTab_hfsdk_tabScrollOffset,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						mScrollOffset, dm));

		mShouldExpand = attrArr.getBoolean(
				R.styleable.hfsdk_ViewPagerTab_hfsdk_tabShouldExpand,
				mShouldExpand);

		mCurrentSelectedPosition = attrArr.getInt(
				R.styleable.hfsdk_ViewPagerTab_hfsdk_tabSelectedPosition,
				mCurrentSelectedPosition);

		mTabIconWidth = attrArr.getDimensionPixelSize(
				R.styleable.hfsdk_ViewPagerTab_hfsdk_tabDrawableWidth,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						mTabIconWidth, dm));

		mTabIconHeight = attrArr.getDimensionPixelSize(
				R.styleable.hfsdk_ViewPagerTab_hfsdk_tabDrawableHeight,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						mTabIconHeight, dm));

		mTabIconPadding = attrArr.getDimensionPixelSize(
				R.styleable.hfsdk_ViewPagerTab_hfsdk_tabDrawablePadding,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						mTabIconPadding, dm));
		// Recycled only after every attribute has been read, since the array is unusable
		// afterwards.
		attrArr.recycle();

		mRectPaint = new Paint();
		mRectPaint.setAntiAlias(true);
		mRectPaint.setStyle(Paint.Style.FILL);

		mDividerPaint = new Paint();
		mDividerPaint.setAntiAlias(true);
		mDividerPaint.setStrokeWidth(mDividerWidth);

	}

	/**
	 * Requires setViewPager first and an adapter of type KPFragmentPagerAdapter, because the cast
	 * is unchecked. Tells the selected fragment to resume, cancels any earlier task and starts a
	 * new one. Its background thread waits 300 ms, then calls the fragment's doInBackground, and
	 * the result goes to the fragment's onPostExecute on the main thread.
	 */
	public void refreshCurrentPager()
	{
		KPFragmentPagerAdapter adapter = (KPFragmentPagerAdapter) mViewPager
				.getAdapter();
		final Fragment fragment = adapter.getFragment(mCurrentSelectedPosition);
		if (fragment instanceof IViewPagerFragment)
		{
			((IViewPagerFragment) fragment).onTabFragmentResume();
			if (mAsyncTask != null)
			{
				// cancel(true) interrupts a running task and stops its onPostExecute from running,
				// so only the newest task delivers a result to a fragment.
				mAsyncTask.cancel(true);
			}

			mAsyncTask = new AsyncTask<Object, Void, Object[]>()
			{

				@Override
				protected Object[] doInBackground(Object... params)
				{
					return runInBackground(params);
				}

				@Override
				protected void onPostExecute(Object[] result)
				{
					runPostExecute(result);
				}

				protected Object[] runInBackground(Object... params)
				{
					try
					{
						// An interrupt from cancel(true) ends the sleep early. The exception is
						// swallowed and doInBackground still runs, but a cancelled task's result
						// is never posted.
						Thread.sleep(300);
					} catch (Exception | Error e)
					{

					}
					return ((IViewPagerFragment) fragment).doInBackground();
				}

				protected void runPostExecute(Object[] result)
				{
					((IViewPagerFragment) fragment).onPostExecute(result);
				}
			};

			mAsyncTask.execute();
		}
	}

	public void setViewPager(ViewPager pager)
	{
		this.mViewPager = pager;

		// Captured once. The listener's KPFragmentPagerAdapter checks use this reference, not the
		// pager's adapter at callback time.
		final PagerAdapter pagerAdapter = this.mViewPager.getAdapter();

		// The adapter must be set on the pager before this call.
		if (this.mViewPager.getAdapter() == null)
		{
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		}

		this.mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels)
			{
				// During a drag or settle the state is not idle, so this refresh runs only for
				// scroll callbacks that arrive while the pager is idle.
				if (mCurrentScrollState == ViewPager.SCROLL_STATE_IDLE)
				{
					if (pagerAdapter instanceof KPFragmentPagerAdapter)
					{

						final Fragment fragment = ((KPFragmentPagerAdapter) pagerAdapter)
								.getFragment(mCurrentSelectedPosition);
						if (fragment instanceof IViewPagerFragment)
						{
							((IViewPagerFragment) fragment).onTabFragmentResume();
							if (mAsyncTask != null)
							{
								mAsyncTask.cancel(true);
							}

							mAsyncTask = new AsyncTask<Object, Void, Object[]>()
							{

								@Override
								protected Object[] doInBackground(
										Object... params)
								{
									return runInBackground(params);
								}

								@Override
								protected void onPostExecute(Object[] result)
								{
									runPostExecute(result);
								}

								protected Object[] runInBackground(
										Object... params)
								{
									try
									{
										Thread.sleep(300);
									} catch (Exception | Error e)
									{

									}
									return ((IViewPagerFragment) fragment)
											.doInBackground();
								}

								protected void runPostExecute(Object[] result)
								{
									((IViewPagerFragment) fragment)
											.onPostExecute(result);
								}
							};

							mAsyncTask.execute();
						}
					}
				}
				mCurrentScrolledPosition = position;
				mCurrentScrolledPositionOffset = positionOffset;

				// The pixel offset is the page fraction times the current tab's width. For
				// example, an offset of 0.5 on a 200 px tab gives 100, so the strip follows the
				// swipe.
				scrollToChild(
						position,
						(int) (positionOffset * mTabsContainer.getChildAt(
								position).getWidth()));
				invalidate();
				if (mOnPageChangeListener != null)
				{
					mOnPageChangeListener.onPageScrolled(position,
							positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
				// Stored before anything else so later onPageScrolled calls see the new state.
				mCurrentScrollState = state;
				// When a swipe settles, the selected fragment is refreshed again, this time
				// without the 300 ms wait.
				if (state == ViewPager.SCROLL_STATE_IDLE)
				{
					if (pagerAdapter instanceof KPFragmentPagerAdapter)
					{

						final Fragment fragment = ((KPFragmentPagerAdapter) pagerAdapter)
								.getFragment(mCurrentSelectedPosition);
						if (fragment instanceof IViewPagerFragment)
						{
							((IViewPagerFragment) fragment).onTabFragmentResume();
							if (mAsyncTask != null)
							{
								mAsyncTask.cancel(true);
							}

							mAsyncTask = new AsyncTask<Object, Void, Object[]>()
							{

								@Override
								protected Object[] doInBackground(
										Object... params)
								{
									return runInBackground(params);
								}

								@Override
								protected void onPostExecute(Object[] result)
								{
									runPostExecute(result);
								}

								protected Object[] runInBackground(
										Object... params)
								{
									return ((IViewPagerFragment) fragment)
											.doInBackground();
								}

								protected void runPostExecute(Object[] result)
								{
									((IViewPagerFragment) fragment)
											.onPostExecute(result);
								}
							};

							mAsyncTask.execute();
						}
					}
				}
				if (state == ViewPager.SCROLL_STATE_IDLE)
				{
					// Snaps the strip to the settled page with zero offset.
					scrollToChild(mViewPager.getCurrentItem(), 0);
				}

				if (mOnPageChangeListener != null)
				{
					mOnPageChangeListener.onPageScrollStateChanged(state);
				}

			}

			@Override
			public void onPageSelected(int position)
			{
				// mCurrentSelectedPosition still holds the old page here. It is overwritten near
				// the end of this method, so both lookups must come first.
				View selected = mTabsContainer
						.getChildAt(mCurrentSelectedPosition);
				View target = mTabsContainer.getChildAt(position);

				// Tabs are bare CheckedTextViews when not expanding, and RelativeLayout wrappers
				// around one when expanding. Both branches handle either shape.
				if (selected instanceof CheckedTextView)
				{
					CheckedTextView tv = (CheckedTextView) selected;
					tv.setChecked(false);
					tv.setTextColor(getResources().getColor(
							R.color.hfsdk_bg_gray_color));

				}
				else if (selected instanceof RelativeLayout)
				{
					for (int index = 0; index < ((RelativeLayout) selected)
							.getChildCount(); index++)
					{
						View v = ((RelativeLayout) selected).getChildAt(index);
						if (v instanceof CheckedTextView)
						{
							CheckedTextView tv = (CheckedTextView) v;
							tv.setChecked(false);
							tv.setTextColor(getResources().getColor(
									R.color.hfsdk_bg_gray_color));
						}
					}
				}
				if (target instanceof CheckedTextView)
				{
					CheckedTextView tv = (CheckedTextView) target;
					tv.setChecked(true);
					tv.setTextColor(getResources().getColor(
							R.color.hfsdk_black));
				}
				else if (target instanceof RelativeLayout)
				{
					for (int index = 0; index < ((RelativeLayout) target)
							.getChildCount(); index++)
					{
						View v = ((RelativeLayout) target).getChildAt(index);
						if (v instanceof CheckedTextView)
						{
							CheckedTextView tv = (CheckedTextView) v;
							tv.setChecked(true);
							tv.setTextColor(getResources().getColor(
									R.color.hfsdk_black));
						}
					}
				}

				// Width is 0 before the first layout. The animation pivot needs a measured size,
				// so an unmeasured target only gets its text size set.
				if (target.getWidth() > 0)
				{
					if (selected instanceof CheckedTextView)
					{
						((CheckedTextView) selected).setTextSize(
								TypedValue.COMPLEX_UNIT_DIP, 16.875f);
					}
					// Grows the new tab from 1 to 1.0666667 around its centre over 200 ms.
					// fillAfter keeps the enlarged scale after the animation ends.
					ScaleAnimation animation_small = new ScaleAnimation(1f,
							1.0666667f, 1f, 1.0666667f, target.getWidth() / 2,
							target.getHeight() / 2);
					animation_small.setDuration(200);
					animation_small.setFillAfter(true);
					target.clearAnimation();
					target.startAnimation(animation_small);
					if (target instanceof CheckedTextView)
					{
						((CheckedTextView) target).setTextSize(
								TypedValue.COMPLEX_UNIT_DIP, 16.875f);
					}

					// Shrinks the old tab from the same factor back to 1, so only the selected tab
					// stays enlarged.
					ScaleAnimation animation_big = new ScaleAnimation(1.0666667f,
							1f, 1.0666667f, 1f, selected.getWidth() / 2,
							selected.getHeight() / 2);
					animation_big.setDuration(200);
					animation_big.setFillAfter(true);
					selected.clearAnimation();
					selected.startAnimation(animation_big);
				}
				else
				{
					if (target instanceof CheckedTextView)
					{
						((CheckedTextView) target).setTextSize(
								TypedValue.COMPLEX_UNIT_DIP, 18);
					}
				}
				// Recorded before the listeners run, so they can read the new selection.
				mCurrentSelectedPosition = position;
				if (mOnPageChangeListener != null)
				{
					mOnPageChangeListener.onPageSelected(position);
				}

				if (mOnTabSelectedListener != null)
				{
					mOnTabSelectedListener.onTabSelected(position);
				}
			}
		});
		notifyDataSetChanged();
	}

	/**
	 * Does nothing when index is already selected. Here only bare CheckedTextView tabs have their
	 * check state toggled; colors and wrapper tabs are updated by onPageSelected when the pager
	 * actually changes page.
	 */
	public void setCurrentTab(int index, boolean smoothScroll)
	{
		if (mCurrentSelectedPosition != index)
		{
			if (mTabsContainer != null)
			{
				View selected = mTabsContainer
						.getChildAt(mCurrentSelectedPosition);
				View target = mTabsContainer.getChildAt(index);

				if (selected instanceof CheckedTextView)
				{
					CheckedTextView tv = (CheckedTextView) selected;
					tv.setChecked(false);
				}

				if (target instanceof CheckedTextView)
				{
					CheckedTextView tv = (CheckedTextView) target;
					tv.setChecked(true);
				}
			}

			if (mViewPager != null)
			{
				mViewPager.setCurrentItem(index, smoothScroll);
			}
			// ViewPager reports onPageSelected during setCurrentItem while this field still holds
			// the old index. This line then records the new one.
			mCurrentSelectedPosition = index;
		}
	}

	public void setNewPointVisiable(boolean flag, int position)
	{
		if (flag && mPointPaint == null)
		{
			mPointPaint = new Paint();
			mPointPaint.setAntiAlias(true);
			mPointPaint.setStyle(Paint.Style.FILL);
			mPointPaint.setColor(0xffdc616f);
		}

		// Boxed so that remove picks remove(Object) and deletes the value. For a list [3],
		// removing a boxed 3 removes that entry, whereas remove(int 3) would mean index 3.
		Integer pos = new Integer(position);

		// The contains check keeps each index at most once, so a repeated call with the same
		// position changes nothing but the redraw.
		if (flag && !mNewPointPosition.contains(pos))
		{
			mNewPointPosition.add(pos);
		}

		else if (!flag && mNewPointPosition.contains(pos))
		{
			mNewPointPosition.remove(pos);
		}

		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
	{
		this.mOnPageChangeListener = listener;
	}

	/**
	 * Rebuilds every tab from the pager's adapter. With no pager the tab count becomes 0, which
	 * makes scrollToChild and onDraw return early. The adapter's observer calls back here whenever
	 * its data changes.
	 */
	public void notifyDataSetChanged()
	{
		mTabsContainer.removeAllViews();
		if (mViewPager != null)
		{
			PagerAdapter adapter = this.mViewPager.getAdapter();

			if (adapter == null)
			{
				throw new RuntimeException(
						"ViewPager未设置Adapter，请设置Adapter之后再调用setViewPager方法");
			}
			mTabCount = adapter.getCount();
			int hebingwidth = 0;
			for (int index = 0; index < mTabCount; index++)
			{
				CheckedTextView tv = new CheckedTextView(getContext());

				final int position = index;
				// Each page title must be non-null, since toString is called on it directly.
				// Trimmed titles longer than 6 characters keep only their first 6.
				String title = adapter.getPageTitle(index).toString().trim();
				if (title.length() > 6)
				{
					title = title.substring(0, 6);
				}
				tv.setText(title);
				tv.setFocusable(true);
				tv.setGravity(Gravity.CENTER);
				tv.setSingleLine();
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
				tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				tv.setTextColor(getResources().getColor(R.color.hfsdk_black));
				tv.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Selecting through the pager lets onPageSelected update the tab's check
						// state, colors and listeners in one place.
						mViewPager.setCurrentItem(position);
					}
				});

				tv.setPadding(mTabTextPadding, 0, mTabTextPadding, 0);

				if (adapter instanceof TabIconProvider)
				{
					// With both configured sizes positive, the icon is scaled to exactly that box.
					// Otherwise it keeps its intrinsic size. Either way it sits above the text.
					if (mTabIconWidth > 0 && mTabIconHeight > 0)
					{
						Drawable drawable = getResources().getDrawable(
								((TabIconProvider) adapter)
										.getPageIconResId(index));
						if (drawable != null)
						{
							drawable.setBounds(0, 0, mTabIconWidth,
									mTabIconHeight);
						}
						tv.setCompoundDrawables(null, drawable, null, null);
					}
					else
					{
						tv.setCompoundDrawablesWithIntrinsicBounds(
								0,
								((TabIconProvider) adapter)
										.getPageIconResId(index), 0, 0);
					}
					tv.setCompoundDrawablePadding(mTabIconPadding);
				}

				// Only the tab matching mCurrentSelectedPosition starts checked and black. All
				// others start unchecked and gray.
				if (index == mCurrentSelectedPosition)
				{
					tv.setChecked(true);
					tv.setTextColor(getResources()
							.getColor(R.color.hfsdk_black));
				}
				else
				{
					tv.setChecked(false);
					tv.setTextColor(getResources().getColor(
							R.color.hfsdk_bg_gray_color));
				}
				if (mShouldExpand)
				{
					char[] char_array = title.toCharArray();
					int char_count = char_array.length;
					int chinese_count = 0;
					int english_count = 0;
					for (int i = 0; i < char_count; i++)
					{
						// A char equals itself after a round trip through byte only for values 0
						// to 127. Those count as half-width, and every other char, including
						// values 128 to 255, counts as full-width.
						if ((char) (byte) char_array[i] == char_array[i])
						{
							english_count++;
						}
						else
						{
							chinese_count++;
						}
					}
					// Estimated text width: each full-width char takes the text size and each
					// half-width char half of it. With size 40 px, 2 full and 3 half: 80 + 120/2 =
					// 140 px, with integer division.
					int mTextWidth = mTabTextSize * chinese_count + mTabTextSize
							* english_count / 2;
					// Adds the side padding. With 20 px each side, the 140 px example becomes 180
					// px.
					int mTotalWidth = mTextWidth + mTabTextPadding * 2;
					float weight;
					// Weights are relative to the first tab, which gets 1.0 and sets hebingwidth.
					// A later tab of 90 px against a 180 px first tab gets 0.5, so slots share the
					// width in proportion to their estimates.
					if (index == 0)
					{
						weight = 1.0f;
						hebingwidth = mTotalWidth;
					}
					else
					{
						weight = (float) mTotalWidth / (float) hebingwidth;
					}

					RelativeLayout rl = new RelativeLayout(mContext);
					// The LayoutParams passed to addView below replace these, so the wrapper's
					// width comes from its weight.
					FrameLayout.LayoutParams frameparams = new FrameLayout.LayoutParams(
							mTotalWidth,
							LinearLayout.LayoutParams.MATCH_PARENT);
					rl.setLayoutParams(frameparams);
					rl.addView(tv);
					RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					// Centres the label inside its slot, so the indicator and dividers follow the
					// slot edges rather than the text.
					rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
					tv.setLayoutParams(rlp);
					mTabsContainer.addView(rl, index,
							new LinearLayout.LayoutParams(0,
									LinearLayout.LayoutParams.MATCH_PARENT,
									weight));
				}
				else
				{
					mTabsContainer.addView(tv, index, DEFAULT_TAB_LP);
				}
			}
			// Realigns the pager with the selected tab without animation.
			mViewPager.setCurrentItem(mCurrentSelectedPosition, false);
			// Child positions are unknown until layout, so scrolling to the current tab waits for
			// the next global layout. The listener removes itself so it runs once per rebuild.
			getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener()
					{
						@Override
						public void onGlobalLayout()
						{
							getViewTreeObserver().removeGlobalOnLayoutListener(
									this);
							mCurrentScrolledPosition = mViewPager
									.getCurrentItem();
							scrollToChild(mCurrentScrolledPosition, 0);
						}
					});

			if (mAdapterObserver == null)
			{
				mAdapterObserver = new DataSetObserver()
				{
					public void onChanged()
					{
						notifyDataSetChanged();
					}
				};
			}
			// Registering the same observer twice on one adapter throws, so it is only registered
			// when the adapter differs from the one already observed.
			if (mObservedAdapter != adapter)
			{
				if (mObservedAdapter != null)
				{
					mObservedAdapter.unregisterDataSetObserver(mAdapterObserver);
				}
				adapter.registerDataSetObserver(mAdapterObserver);
				mObservedAdapter = adapter;
			}
		}
		else
		{
			mTabCount = 0;
		}
	}

	private boolean isFirstShow = true;

	/**
	 * The target is the child's left edge plus offset, pulled back by mScrollOffset except for the
	 * first tab at rest, which stays at 0. For example, left 300, offset 50 and mScrollOffset 80
	 * give 270.
	 */
	private void scrollToChild(int position, int offset)
	{
		if (mTabCount == 0)
		{
			return;
		}
		int newScrollX = mTabsContainer.getChildAt(position).getLeft() + offset;
		if (position > 0 || offset > 0)
		{
			newScrollX -= mScrollOffset;
		}

		// Scrolls in only two cases: a tab before the selected one whose target lies right of the
		// current scroll, or the selected tab or a later one whose target lies left of it.
		// Otherwise the scroll position is kept.
		if (position < mCurrentSelectedPosition && newScrollX > getScrollX())
		{
			scrollTo(newScrollX, 0);
		}
		else if (position >= mCurrentSelectedPosition
				&& newScrollX < getScrollX())
		{
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (isInEditMode() || mTabCount == 0)
		{
			return;
		}

		final int height = getHeight();

		if (mIndicatorHeight > 0)
		{
			mRectPaint.setColor(mIndicatorColor);

			// In expanded mode this is the wrapper, so the indicator spans the full slot rather
			// than the text.
			View currentTab = mTabsContainer
					.getChildAt(mCurrentScrolledPosition);
			float lineLeft = currentTab.getLeft();
			float lineRight = currentTab.getRight();

			if (mCurrentScrolledPositionOffset > 0f
					&& mCurrentScrolledPosition < mTabCount - 1)
			{
				View nextTab = mTabsContainer
						.getChildAt(mCurrentScrolledPosition + 1);
				final float nextTabLeft = nextTab.getLeft();
				final float nextTabRight = nextTab.getRight();

				// Moves both edges linearly toward the next tab. With offset 0.25, current 0 to
				// 200 and next 200 to 400, the edges become 50 and 250.
				lineLeft = (mCurrentScrolledPositionOffset * nextTabLeft + (1f - mCurrentScrolledPositionOffset)
						* lineLeft);
				lineRight = (mCurrentScrolledPositionOffset * nextTabRight + (1f - mCurrentScrolledPositionOffset)
						* lineRight);
			}
			// rectFDiv is always zero, so the bar is inset a fixed 80 px on each side. In the
			// example above, 50 to 250 becomes 130 to 170.
			float rectFDiv = (lineRight - lineLeft) * 0f;
			lineLeft += rectFDiv + 80;
			lineRight -= rectFDiv + 80;
			canvas.drawRect(lineLeft, height - mIndicatorHeight, lineRight,
					height, mRectPaint);
		}

		if (mUnderlineHeight > 0)
		{
			mRectPaint.setColor(mUnderlineColor);
			// The underline spans the whole container, including any part scrolled off-screen.
			canvas.drawRect(0, height - mUnderlineHeight,
					mTabsContainer.getWidth(), height, mRectPaint);
		}

		if (mDividerWidth > 0)
		{
			mDividerPaint.setColor(mDividerColor);
			// One divider at the right edge of each tab except the last, inset from top and bottom
			// by mDividerPadding.
			for (int i = 0; i < mTabCount - 1; i++)
			{
				View tab2 = mTabsContainer.getChildAt(i);
				canvas.drawLine(tab2.getRight(), mDividerPadding,
						tab2.getRight(), height - mDividerPadding,
						mDividerPaint);
			}
		}

		drawNewPoint(canvas);

		// On the first draw with no scroll and a selected tab past the first (for example one set
		// from XML), the strip jumps so that tab's left edge sits mScrollOffset from the edge. The
		// flag clears, so this happens once.
		if (isFirstShow && getScrollX() == 0)
		{
			if (mCurrentSelectedPosition > 0)
			{
				isFirstShow = false;
				scrollToChild(mCurrentSelectedPosition, 0);
				int newScrollX = mTabsContainer.getChildAt(
						mCurrentSelectedPosition).getLeft()
						- mScrollOffset;
				scrollTo(newScrollX, 0);
			}
		}
	}

	/**
	 * Draws one small filled circle per marked index, near the top right of the tab's label or
	 * icon. Indices outside 0 to mTabCount-1 are skipped.
	 */
	private void drawNewPoint(Canvas canvas)
	{
		if (mNewPointPosition == null || mNewPointPosition.size() <= 0)
		{
			return;
		}
		// 3 dp converted to pixels, used as both the radius and the gap above the content.
		int radius = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 3, getResources()
						.getDisplayMetrics()); // 单位是dp, 3dp
		for (Integer position : mNewPointPosition)
		{
			int index = position.intValue();
			if (index < 0 || index >= mTabCount)
			{
				continue;
			}
			View child = mTabsContainer.getChildAt(index);
			// Only bare TextView children get a dot. Expanded tabs are RelativeLayout wrappers and
			// are skipped.
			if (child != null && child instanceof TextView
					&& mPointPaint != null)
			{
				// 得到单个字的xy坐标
				float textMarginTop = getTextSize();

				int numMarginLeft = radius;

				TextView tv = (TextView) child;
				int textLength = tv.getText().length();

				int desX = 0;
				int desY = 0;
				// Index 1 is the top compound drawable, the slot where notifyDataSetChanged puts
				// icons.
				Drawable drawable = ((TextView) child).getCompoundDrawables()[1];
				int paddingTop = ((TextView) child).getCompoundDrawablePadding();

				int drWidth = 0;
				int drHeight = 0;
				if (drawable != null)
				{
					drWidth = drawable.getBounds().width();
					drHeight = drawable.getBounds().height();
				}
				// With an icon, x is the icon's right edge, assuming it is centred. y sits one
				// radius above the stacked text, padding and icon, centred vertically.
				if (drWidth > 0 && drHeight > 0)
				{
					desX = child.getWidth() / 2 + drWidth / 2;
					desY = (int) (child.getHeight() / 2 - (textMarginTop
							+ paddingTop + drHeight) / 2F - numMarginLeft);
				}
				else
				{
					// Without an icon, x is the estimated right edge of centred text, with each
					// char taken as text-size wide. For a 200×100 child, size 40 and 2 chars: x
					// 140, and y = 50 − 20 − radius.
					desX = (int) (child.getWidth() / 2 + textMarginTop * textLength
							/ 2F);
					desY = (int) (child.getHeight() / 2 - textMarginTop / 2F
							- numMarginLeft);
				}

				int centerX = desX + radius;
				int centerY = desY + radius;

				// Child edges are relative to the tab container, which sits at the origin of this
				// view's content, so adding them gives canvas coordinates.
				canvas.drawCircle(centerX + child.getLeft(),
						centerY + child.getTop(), radius, mPointPaint);
			}
		}
	}

	public void setOnTabSelectedListener(
			OnTabSelectedListener onTabSelectedListener)
	{
		this.mOnTabSelectedListener = onTabSelectedListener;
	}

	/**
	 * Called from onPageSelected after the forwarded page listener, with the new page index.
	 */
	public static interface OnTabSelectedListener
	{
		public void onTabSelected(int position);
	}

	/**
	 * An adapter implementing this supplies a drawable resource id per page. It is read only when
	 * tabs are rebuilt.
	 */
	public static interface TabIconProvider
	{
		int getPageIconResId(int position);
	}

	/**
	 * onTabFragmentResume and onPostExecute run on the main thread. doInBackground runs on the
	 * task's worker thread, and its array is handed to onPostExecute.
	 */
	public static interface IViewPagerFragment
	{
		public void onTabFragmentResume();

		public Object[] doInBackground();

		public void onPostExecute(Object[] result);
	}

	public void setIndicatorColor(int indicatorColor)
	{
		this.mIndicatorColor = indicatorColor;
		invalidate();
	}

	public void setIndicatorColorResource(int resId)
	{
		this.mIndicatorColor = getResources().getColor(resId);
		invalidate();
	}

	public int getIndicatorColor()
	{
		return this.mIndicatorColor;

	}

	public void setIndicatorHeight(int indicatorLineHeightPx)
	{
		this.mIndicatorHeight = indicatorLineHeightPx;
		invalidate();
	}

	/**
	 * Converts a value in the given TypedValue unit to pixels, truncating. For example, 2.5 dp at
	 * density 2 gives 5 px. Uses system resources when there is no context.
	 */
	public void setIndicatorHeight(int unit, float indicatorLineHeightDp)
	{
		Context c = getContext();
		Resources r = c == null ? Resources.getSystem() : c.getResources();
		this.setIndicatorHeight((int) TypedValue.applyDimension(unit,
				indicatorLineHeightDp, r.getDisplayMetrics()));

	}

	public int getIndicatorHeight()
	{
		return this.mIndicatorHeight;
	}

	public void setUnderlineColor(int underlineColor)
	{
		this.mUnderlineColor = underlineColor;
		invalidate();
	}

	public void setUnderlineColorResource(int resId)
	{
		this.mUnderlineColor = getResources().getColor(resId);
		invalidate();
	}

	public int getUnderlineColor()
	{
		return this.mUnderlineColor;
	}

	public void setDividerColor(int dividerColor)
	{
		this.mDividerColor = dividerColor;
		invalidate();
	}

	public void setDividerColorResource(int resId)
	{
		this.mDividerColor = getResources().getColor(resId);
		invalidate();
	}

	public int getDividerColor()
	{
		return this.mDividerColor;
	}

	public void setUnderlineHeight(int underlineLineHeightPx)
	{
		this.mUnderlineHeight = underlineLineHeightPx;
		invalidate();
	}

	/**
	 * Same conversion as setIndicatorHeight, then delegates to the pixel setter, which redraws.
	 */
	public void setUnderlineHeight(int unit, float underlineLineHeightDp)
	{
		Context c = getContext();
		Resources r = c == null ? Resources.getSystem() : c.getResources();
		this.setUnderlineHeight((int) TypedValue.applyDimension(unit,
				underlineLineHeightDp, r.getDisplayMetrics()));
	}

	public int getUnderlineHeight()
	{
		return this.mUnderlineHeight;
	}

	public void setDividerPadding(int dividerPaddingPx)
	{
		this.mDividerPadding = dividerPaddingPx;
		invalidate();
	}

	public void setDividerPadding(int unit, float dividerPaddingDp)
	{
		Context c = getContext();
		Resources r = c == null ? Resources.getSystem() : c.getResources();
		this.setDividerPadding((int) TypedValue.applyDimension(unit,
				dividerPaddingDp, r.getDisplayMetrics()));
	}

	public int getDividerPadding()
	{
		return this.mDividerPadding;
	}

	public void setDividerWidth(int dividerLineWidthPx)
	{
		this.mDividerWidth = dividerLineWidthPx;
		invalidate();
	}

	public void setDividerWidth(int unit, float dividerLineWidthDp)
	{
		Context c = getContext();
		Resources r = c == null ? Resources.getSystem() : c.getResources();
		this.setDividerWidth((int) TypedValue.applyDimension(unit,
				dividerLineWidthDp, r.getDisplayMetrics()));
	}

	public int getDividerWidth()
	{
		return this.mDividerWidth;
	}

	/**
	 * Affects only later scrolls. The current scroll position is not recomputed.
	 */
	public void setScrollOffset(int indicatorLineOffsetPx)
	{
		this.mScrollOffset = indicatorLineOffsetPx;
		invalidate();
	}

	public void setScrollOffset(int unit, float indicatorLineOffsetDp)
	{
		Context c = getContext();
		Resources r = c == null ? Resources.getSystem() : c.getResources();
		this.setScrollOffset((int) TypedValue.applyDimension(unit,
				indicatorLineOffsetDp, r.getDisplayMetrics()));
	}

	public int getScrollOffset()
	{
		return this.mScrollOffset;
	}

	/**
	 * Resizes the top icon of each bare TextView tab in place. Expanded wrapper tabs are skipped.
	 * The sizes also apply to tabs built later.
	 */
	public void setTabIconSize(int tabIconSizeWidthPx, int tabIconSizeHeightPx)
	{
		this.mTabIconWidth = tabIconSizeWidthPx;
		this.mTabIconHeight = tabIconSizeHeightPx;

		for (int index = 0; index < mTabCount; index++)
		{
			View v = mTabsContainer.getChildAt(index);

			if (v instanceof TextView)
			{
				TextView tv = (TextView) v;
				Drawable drawable = tv.getCompoundDrawables()[1];

				if (drawable != null)
				{
					drawable.setBounds(0, 0, mTabIconWidth, mTabIconHeight);
				}
			}
		}
		invalidate();
	}

	public void setTabIconSize(int unit, float tabIconSizeWidthDp,
			float tabIconSizeHeightDp)
	{
		Context c = getContext();
		Resources r = c == null ? Resources.getSystem() : c.getResources();
		int tabIconSizeWidthPx = (int) TypedValue.applyDimension(unit,
				tabIconSizeWidthDp, r.getDisplayMetrics());
		int tabIconSizeHeightPx = (int) TypedValue.applyDimension(unit,
				tabIconSizeHeightDp, r.getDisplayMetrics());
		this.setTabIconSize(tabIconSizeWidthPx, tabIconSizeHeightPx);
	}

	public int getTabIconWidth()
	{
		return mTabIconWidth;
	}

	public int getTabIconHeight()
	{
		return mTabIconHeight;
	}

	/**
	 * Updates padding only on bare TextView tabs. Wrappers pick up the new value on the next
	 * rebuild.
	 */
	public void setTabIconPadding(int tabIconPaddingPx)
	{
		this.mTabIconPadding = tabIconPaddingPx;

		for (int index = 0; index < mTabCount; index++)
		{
			View v = mTabsContainer.getChildAt(index);

			if (v instanceof TextView)
			{
				TextView tv = (TextView) v;
				tv.setCompoundDrawablePadding(mTabIconPadding);
			}
		}
		invalidate();
	}

	public void setTabIconPadding(int unit, float tabIconPaddingDp)
	{
		Context c = getContext();
		Resources r = c == null ? Resources.getSystem() : c.getResources();
		setTabIconPadding((int) TypedValue.applyDimension(unit,
				tabIconPaddingDp, r.getDisplayMetrics()));
	}

	public int getTabIconPadding()
	{
		return this.mTabIconPadding;
	}

	/**
	 * Only requests layout. Existing tabs keep their current shape until notifyDataSetChanged
	 * rebuilds them.
	 */
	public void setShouldExpand(boolean shouldExpand)
	{
		this.mShouldExpand = shouldExpand;
		requestLayout();
	}

	public boolean getShouldExpand()
	{
		return this.mShouldExpand;
	}

	/**
	 * TextView.setTextSize triggers its own relayout, so no invalidate is needed. Only bare
	 * TextView tabs are changed.
	 */
	public void setTextSize(int textSizePx)
	{
		this.mTabTextSize = textSizePx;
		for (int index = 0; index < mTabCount; index++)
		{
			View v = mTabsContainer.getChildAt(index);

			if (v instanceof TextView)
			{
				TextView tv = (TextView) v;
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
			}
		}
	}

	public void setTextSize(int unit, float textSizeDp)
	{
		Context c = getContext();
		Resources r = c == null ? Resources.getSystem() : c.getResources();
		setTextSize((int) TypedValue.applyDimension(unit, textSizeDp,
				r.getDisplayMetrics()));
	}

	public int getTextSize()
	{
		return this.mTabTextSize;
	}

	/**
	 * Applies the state list to bare TextView tabs. onPageSelected later overrides it with single
	 * colors on the tabs it touches.
	 */
	public void setTextColorResource(int resId)
	{
		mTabTextColor = getResources().getColorStateList(resId);
		for (int index = 0; index < mTabCount; index++)
		{
			View v = mTabsContainer.getChildAt(index);

			if (v instanceof TextView)
			{
				TextView tv = (TextView) v;
				tv.setTextColor(mTabTextColor);
			}
		}
	}

	/**
	 * Applied to every child. In expanded mode the padding lands on the wrapper, not the label.
	 */
	public void setTabPaddingLeftRight(int tabPaddingLeftRightPx)
	{
		this.mTabTextPadding = tabPaddingLeftRightPx;
		for (int index = 0; index < mTabCount; index++)
		{
			View v = mTabsContainer.getChildAt(index);
			if (v != null)
			{
				v.setPadding(mTabTextPadding, 0, mTabTextPadding, 0);
			}
		}
	}

	public void setTabPaddingLeftRight(int unit, float tabPaddingLeftRightDp)
	{
		Context c = getContext();
		Resources r = c == null ? Resources.getSystem() : c.getResources();
		this.setTabPaddingLeftRight((int) TypedValue.applyDimension(unit,
				tabPaddingLeftRightDp, r.getDisplayMetrics()));
	}

	public int getTabPaddingLeftRight()
	{
		return this.mTabTextPadding;
	}

	/**
	 * Expects the SavedState produced by onSaveInstanceState. Only the scrolled tab index is
	 * restored, not the selected one.
	 */
	@Override
	public void onRestoreInstanceState(Parcelable state)
	{
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		this.mCurrentScrolledPosition = savedState.scrollPosition;
		requestLayout();
	}

	@Override
	public Parcelable onSaveInstanceState()
	{
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		savedState.scrollPosition = this.mCurrentScrolledPosition;
		return savedState;
	}

	/**
	 * writeToParcel and the Parcel constructor must use the same order: superclass state first,
	 * then scrollPosition.
	 */
	static class SavedState extends View.BaseSavedState
	{
		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			super.writeToParcel(dest, flags);
			dest.writeInt(scrollPosition);
		}

		int scrollPosition;

		public SavedState(Parcelable superState)
		{
			super(superState);
		}

		private SavedState(Parcel in)
		{
			super(in);
			scrollPosition = in.readInt();
		}

		/**
		 * Parcelable requires a public static CREATOR to rebuild this state from a Parcel.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>()
		{
			@Override
			public SavedState createFromParcel(Parcel in)
			{
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(int size)
			{
				return new SavedState[size];
			}
		};
	}
}
