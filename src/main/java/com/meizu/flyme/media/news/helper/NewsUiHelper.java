/*
 * Static view and window helpers meant for the UI thread: animation interpolators, one top slide
 * notice at a time, immersive system-bar flags, touch-area enlargement through TouchDelegate,
 * deferred view removal, and a cached display-density context. Slide notices are held through weak
 * references, so a notice nothing else references can be collected, and the helpers then treat it
 * as absent. The two touch-area methods post their work to the view so it runs later, when sizes
 * and hit rectangles are set. They then walk up the parent chain installing delegates. A lazily
 * created main-looper handler is used by the cancel path.
 */
package com.meizu.flyme.media.news.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import com.meizu.common.app.SlideNotice;
import com.meizu.common.interpolator.PathInterpolatorCompat;
import com.meizu.common.widget.ContentToastLayout;
import com.meizu.flyme.sdk.ContextBuilder;

import java.lang.ref.WeakReference;

public final class NewsUiHelper {
    private static final String TAG = "NewsUiHelper";

    /**
     * Created on first use by getMainThreadHandler and never cleared afterwards.
     */
    private static Handler sMainThreadHandler;
    /**
     * Weak, so the helper does not keep a notice, or the context it was built with, alive.
     * showSlideNotice replaces this reference on every call that shows a notice.
     */
    private static WeakReference<SlideNotice> sTopSlideNotice;
    private static WeakReference<SlideNotice> sBottomSlideNotice;
    /**
     * Cancels the top notice. cancelSlideNotice removes any pending post of this runnable before
     * cancelling.
     */
    private static Runnable sHideSlideNotice = new Runnable() {
        @Override
        public void run() {
            cancelSlideNotice();
        }
    };

    /**
     * Android 5.0 (API 21) and later get the framework PathInterpolator; older releases get the
     * library's compat version with the same control points.
     */
    public static Interpolator getPathInterpolator(float x1, float y1, float x2, float y2) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new PathInterpolator(x1, y1, x2, y2);
        }
        return new PathInterpolatorCompat(x1, y1, x2, y2);
    }

    /**
     * Reuses the last top notice while it is still reachable, cancelling it without animation if
     * visible so the new text replaces it at once. A reused notice keeps the context it was first
     * built with. Because yOffset is applied only when positive, passing 0 keeps any offset set by
     * an earlier call.
     */
    public static void showSlideNotice(Context context, String text, int yOffset) {
        if (context == null) {
            return;
        }
        SlideNotice slideNotice = getSlideNotice(sTopSlideNotice);
        if (slideNotice != null && slideNotice.isShowing()) {
            slideNotice.cancelWithoutAnim();
        }
        if (slideNotice == null) {
            slideNotice = new SlideNotice(context);
        }
        // A fresh content view is built on every call, so only the notice itself is reused.
        ContentToastLayout toastLayout = new ContentToastLayout(context);
        toastLayout.setToastType(2);
        toastLayout.setText(text);
        slideNotice.setCustomView(toastLayout);
        if (yOffset > 0) {
            slideNotice.setYOffset(yOffset);
        }
        slideNotice.showNotice(false);
        sTopSlideNotice = new WeakReference<>(slideNotice);
    }

    /**
     * The reference is cleared before cancelling, so a second call returns false even if the first
     * one found a notice.
     */
    public static boolean cancelBottomSlideNotice() {
        SlideNotice slideNotice = getSlideNotice(sBottomSlideNotice);
        sBottomSlideNotice = null;
        if (slideNotice != null) {
            slideNotice.cancelNotice();
            return true;
        }
        return false;
    }

    /**
     * Returns true only when a live top notice was found and cancelled. The pending hide callback
     * is removed first so it cannot fire against a later notice.
     */
    public static boolean cancelSlideNotice() {
        SlideNotice slideNotice = getSlideNotice(sTopSlideNotice);
        sTopSlideNotice = null;
        if (slideNotice != null) {
            getMainThreadHandler().removeCallbacks(sHideSlideNotice);
            slideNotice.cancelNotice();
            return true;
        }
        return false;
    }

    private static SlideNotice getSlideNotice(WeakReference<SlideNotice> wrSlideNotice) {
        return wrSlideNotice != null ? wrSlideNotice.get() : null;
    }

    private static Handler getMainThreadHandler() {
        if (sMainThreadHandler == null) {
            sMainThreadHandler = new Handler(Looper.getMainLooper());
        }
        return sMainThreadHandler;
    }

    /**
     * Hiding sets the fullscreen, hide-navigation and immersive flags. Showing keeps the
     * layout-stable and layout-fullscreen flags, so in both states content stays laid out behind
     * the bars and does not shift when they toggle.
     */
    public static void setSystemUiVisible(Activity activity, boolean systemUiVisible) {
        View decorView = activity.getWindow().getDecorView();
        if (!systemUiVisible) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    /**
     * Returns the distance from the bottom edge of dismissDest to the bottom of the physical
     * screen, measured with the real display size so the navigation bar area is included. Example:
     * real height 2240, a view top at 1980 and a height of 140 give 2240 - 2120 = 120. A null view
     * gives 0, and a view extending below the screen gives a negative value.
     */
    public static int calculateBottomPaddingForSlideNotice(Context context, View dismissDest) {
        int bottomPadding = 0;
        if (dismissDest != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = wm.getDefaultDisplay();
            Point screenSize = new Point();
            defaultDisplay.getRealSize(screenSize);
            int realHeight = screenSize.y;

            int[] positions = new int[2];
            dismissDest.getLocationOnScreen(positions);
            int bottom = positions[1] + dismissDest.getHeight();
            bottomPadding = realHeight - bottom;
        }
        return bottomPadding;
    }

    /**
     * Spreads the requested margin over successive ancestors. At each level the child's hit
     * rectangle grows as far as the parent's bounds allow, and the parent gets a TouchDelegate for
     * that child. Whatever did not fit is carried up to the next level. Example: left 30 with the
     * hit rect starting at x = 10 grows by 10 to x = 0 and carries 20 upward. It stops when
     * nothing remains, after maxTimes levels, or at the view root.
     */
    public static void expandTouchArea(View view, int left, int top, int right, int bottom, int maxTimes) {
        view.post(new Runnable() {
            @Override
            public void run() {
                View child = view;
                int expand_left = left;
                int expand_top = top;
                int expand_right = right;
                int expand_bottom = bottom;
                int expand_time = 0;
                while (true) {
                    ViewParent parent = child.getParent();
                    if (parent instanceof View) {
                        View parent_view = (View) parent;
                        Rect expandedParentTouchBounds = new Rect();
                        // Every view in the chain, the original one included, is enabled as it
                        // becomes a delegate target.
                        child.setEnabled(true);
                        child.getHitRect(expandedParentTouchBounds);
                        if (expand_left > 0) {
                            int parent_left = expandedParentTouchBounds.left;
                            if (parent_left >= expand_left) {
                                int old_left = parent_left;
                                expandedParentTouchBounds.left = old_left - expand_left;
                                expand_left = 0;
                            } else {
                                expand_left -= expandedParentTouchBounds.left;
                                expandedParentTouchBounds.left = 0;
                            }
                        }
                        if (expand_top > 0) {
                            int parent_top = expandedParentTouchBounds.top;
                            if (parent_top >= expand_top) {
                                int old_top = parent_top;
                                expandedParentTouchBounds.top = old_top - expand_top;
                                expand_top = 0;
                            } else {
                                expand_top -= expandedParentTouchBounds.top;
                                expandedParentTouchBounds.top = 0;
                            }
                        }
                        if (expand_right > 0) {
                            int parentWidth = parent_view.getWidth();
                            if (expandedParentTouchBounds.right + expand_right <= parentWidth) {
                                expandedParentTouchBounds.right += expand_right;
                                expand_right = 0;
                            } else {
                                expand_right -= parentWidth - expandedParentTouchBounds.right;
                                expandedParentTouchBounds.right = parentWidth;
                            }
                        }
                        if (expand_bottom > 0) {
                            int parenHeight = parent_view.getHeight();
                            if (expandedParentTouchBounds.bottom + expand_bottom <= parenHeight) {
                                expandedParentTouchBounds.bottom += expand_bottom;
                                expand_bottom = 0;
                            } else {
                                expand_bottom -= parenHeight - expandedParentTouchBounds.bottom;
                                expandedParentTouchBounds.bottom = parenHeight;
                            }
                        }
                        // A view holds a single TouchDelegate, so this replaces any delegate the
                        // parent already had.
                        parent_view.setTouchDelegate(new TouchDelegate(expandedParentTouchBounds, child));
                        expand_time++;
                        // The count is checked only after a delegate is installed, so a maxTimes
                        // of 0 or less still processes one level.
                        if (expand_time >= maxTimes || expand_left <= 0 && expand_top <= 0 && expand_right <= 0 && expand_bottom <= 0) {
                            return;
                        }
                        child = parent_view;
                    } else {
                        return;
                    }
                }
            }
        });
    }

    /**
     * Removal is posted to the parent's message queue instead of being done immediately. A null
     * view or parent is ignored.
     */
    public static void postRemoveView(View view, ViewGroup parent) {
        if (parent == null || view == null) {
            return;
        }
        parent.post(new Runnable() {
            @Override
            public void run() {
                parent.removeView(view);
            }
        });
    }

    /**
     * Unlike expandTouchArea, the full margin is applied in one piece. The view's rectangle is
     * translated into each ancestor's coordinates in turn, and the first ancestor whose bounds
     * fully contain the grown rectangle gets a TouchDelegate targeting the original view. If none
     * fits within loops + 1 ancestors, or the root is reached first, nothing is installed.
     */
    public static void expandViewTouchDelegateEx(final View view, final int top, final int bottom, final int left, final int right, final int loops) {
        if (view == null) {
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                int loopCount = 0;
                View child = view;
                Rect targetRect = new Rect(0, 0, child.getWidth(), view.getHeight());
                while (true) {
                    ViewParent parent = child.getParent();
                    if (!(parent instanceof View)) {
                        return;
                    }
                    View parentView = (View) parent;
                    Rect layoutRect = new Rect();
                    child.getHitRect(layoutRect);
                    Rect parentRect = new Rect(0, 0, parentView.getWidth(), parentView.getHeight());

                    // Offsetting by the child's hit-rect origin moves targetRect from child into
                    // parent coordinates, and the offset accumulates across levels. Example: a
                    // 100x50 view at (20, 40) becomes (20, 40, 120, 90), and margins of 10 on all
                    // sides give (10, 30, 130, 100).
                    targetRect.offset(layoutRect.left, layoutRect.top);
                    Rect expandedRect = new Rect(targetRect.left - left, targetRect.top - top, targetRect.right + right, targetRect.bottom + bottom);

                    // Rect.contains requires the grown rectangle to lie wholly inside the parent;
                    // touching the edges is allowed.
                    if (parentRect.contains(expandedRect)) {
                        parentView.setTouchDelegate(new TouchDelegate(expandedRect, view));
                        parentView.setEnabled(true);
                        return;
                    }

                    loopCount++;
                    if ((loopCount > loops) || (parentView == null)) {
                        return;
                    }
                    child = parentView;
                }
            }
        });
    }

    /**
     * Built once from the first context passed in and shared until clearKeepDPIContext runs; later
     * calls ignore their argument.
     */
    public static Context mKeepDPIContext = null;

    public static Context getKeepDPIContext(Context context) {
        if (mKeepDPIContext == null) {
            mKeepDPIContext = ContextBuilder.build(context, true, false);
        }

        return mKeepDPIContext;
    }

    /**
     * After this, the next getKeepDPIContext call builds a new context from the context it
     * receives.
     */
    public static void clearKeepDPIContext() {
        if (mKeepDPIContext != null) {
            mKeepDPIContext = null;
        }
    }
}
