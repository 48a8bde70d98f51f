/*
 * Shows a half-screen ad by forwarding each call through reflection to a plugin-side object of the
 * same name, loaded with AdManager's class loader and built once in the constructor from a plugin
 * context. If that build fails the delegate stays null and every forwarding method becomes a no-op
 * that returns its default (this, false, or true for isDismissed). Show and dismiss callbacks come
 * back through dynamic proxies implementing the plugin's listener interfaces. Their handlers pass
 * the events to one SimpleListener, which recolors the host activity's action bar, tabs, drawables
 * and menu icons and then calls the caller's listener. Reflection failures are passed to
 * AdManager.handleException.
 */
package com.meizu.advertise.api;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.meizu.reflect.Reflect;

import flyme.support.v7.app.ActionBar;
import flyme.support.v7.app.AppCompatActivity;
import flyme.support.v7.appcompat.R;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class HalfScreenAd {
    /**
     * Fully qualified name of the plugin class; each method resolves it again through Reflect.from
     * against AdManager's current class loader.
     */
    private static final String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.views.HalfScreenAd";

    /**
     * Stays null when the constructor's reflective creation threw, and each forwarding method
     * checks this first.
     */
    private Object mDelegate;

    /**
     * Shared by both callback proxies and by the styling setters; release() sets it to null.
     */
    private SimpleListener mSimpleListener;

    public static HalfScreenAd create(AppCompatActivity activity) {
        // Checked before the constructor so that SimpleListener always holds a non-null activity
        // to read the action bar from.
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        return new HalfScreenAd(activity);
    }

    private HalfScreenAd(AppCompatActivity activity) {
        // Built outside the try, so it exists and the styling setters still work even when the
        // plugin object cannot be created.
        mSimpleListener = new SimpleListener(activity);
        try {
            ClassLoader classLoader = AdManager.getClassLoader();
            // The plugin object gets a context from AdManager derived from the activity, not the
            // activity itself, and is built through its (Context) constructor.
            Context delegatePluginContext = AdManager.newPluginContext(activity);
            mDelegate = Reflect.from(classLoader, DELEGATE_CLASS_NAME).constructor(Context.class).newInstance(delegatePluginContext);
        } catch (Exception e) {
            // On failure mDelegate stays null, which turns the rest of the API into no-ops.
            AdManager.handleException(e);
        }
    }

    /**
     * The attach overloads are told apart only by the parameter types passed to method(), so each
     * must match a signature on the plugin class.
     */
    public HalfScreenAd attach(ViewGroup viewGroup) {
        if (mDelegate == null) {
            return this;
        }
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME).method("attach", ViewGroup.class).invoke(mDelegate, viewGroup);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return this;
    }

    public HalfScreenAd attach(ViewGroup viewGroup, int surfaceViewId) {
        if (mDelegate == null) {
            return this;
        }
        try {
            // The int argument is boxed for invoke, and the lookup uses int.class so the
            // primitive-parameter overload is found.
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME).method("attach", ViewGroup.class, int.class).invoke(mDelegate, viewGroup, surfaceViewId);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return this;
    }

    public HalfScreenAd attach(ViewGroup viewGroup, int surfaceViewId, int webChromeClientId) {
        if (mDelegate == null) {
            return this;
        }
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME).method("attach", ViewGroup.class, int.class, int.class).invoke(mDelegate, viewGroup, surfaceViewId, webChromeClientId);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return this;
    }

    public HalfScreenAd darkStatusBar(boolean darkStatusBar) {
        if (mDelegate == null) {
            return this;
        }
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME).method("darkStatusBar", boolean.class).invoke(mDelegate, darkStatusBar);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return this;
    }

    public HalfScreenAd id(String id) {
        if (mDelegate == null) {
            return this;
        }
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME).method("id", String.class).invoke(mDelegate, id);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return this;
    }

    /**
     * Returns this so calls chain, for example create(activity).id(x).load().
     */
    public HalfScreenAd load() {
        if (mDelegate == null) {
            return this;
        }
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME).method("load").invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return this;
    }

    /**
     * The show overloads return nothing, so a missing delegate or a failed call is silent to the
     * caller.
     */
    public void show() {
        if (mDelegate == null) {
            return;
        }
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME).method("show").invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    public void show(boolean animation) {
        if (mDelegate == null) {
            return;
        }
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME).method("show", boolean.class).invoke(mDelegate, animation);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    public boolean dismiss() {
        if (mDelegate == null) {
            return false;
        }
        try {
            // The plugin's Boolean result is cast and unboxed; a failed call falls through to
            // return false.
            return (boolean) Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME).method("dismiss").invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return false;
    }

    public boolean dismiss(boolean animation) {
        if (mDelegate == null) {
            return false;
        }
        try {
            return (boolean) Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME).method("dismiss", boolean.class).invoke(mDelegate, animation);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return false;
    }

    /**
     * With no delegate the ad counts as dismissed, so the default here is true, unlike the other
     * boolean methods.
     */
    public boolean isDismissed() {
        if (mDelegate == null) {
            return true;
        }
        try {
            return (boolean) Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME).method("isDismissed").invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return true;
    }

    public void onPause() {
        if (mDelegate == null) {
            return;
        }
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME).method("onPause").invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    public void onResume() {
        if (mDelegate == null) {
            return;
        }
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME).method("onResume").invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    public void release() {
        // Cleared before the delegate check, so the activity reference is dropped even when no
        // plugin object exists.
        mSimpleListener = null;
        if (mDelegate == null) {
            return;
        }
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME).method("release").invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * Resolves the plugin's listener interface, stores the caller's listener in SimpleListener,
     * wraps SimpleListener in a proxy and hands that proxy to the plugin. The proxy is created
     * with the plugin class loader because the interface it implements comes from there. A later
     * call replaces the stored listener and registers a new proxy.
     */
    public HalfScreenAd onShowListener(OnShowListener listener) {
        if (mDelegate == null) {
            return this;
        }
        try {
            ClassLoader classLoader = AdManager.getClassLoader();
            // The plugin expects its own interface type, not OnShowListener, so the class is
            // looked up by name and used both for the proxy and for the method lookup.
            Class<?> classOfOnShowListener = Reflect.from(classLoader, OnShowListener.DELEGATE_CLASS_NAME).clazz();
            Class<?>[] interfaces = new Class[]{classOfOnShowListener};
            mSimpleListener.setOnShowListener(listener);
            Object delegateListener = Proxy.newProxyInstance(classLoader, interfaces, new OnShowListenerInvocationHandler(mSimpleListener));
            Reflect.from(classLoader, DELEGATE_CLASS_NAME).method("onShowListener", classOfOnShowListener).invoke(mDelegate, delegateListener);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return this;
    }

    /**
     * Same sequence as onShowListener, but for the plugin's dismiss interface.
     */
    public HalfScreenAd onDismissListener(OnDismissListener listener) {
        if (mDelegate == null) {
            return this;
        }
        try {
            ClassLoader classLoader = AdManager.getClassLoader();
            Class<?> clsOfOnDismissListener = Reflect.from(classLoader, OnDismissListener.DELEGATE_CLASS_NAME).clazz();
            Class<?>[] interfaces = new Class[]{clsOfOnDismissListener};
            mSimpleListener.setOnDismissListener(listener);
            Object delegateListener = Proxy.newProxyInstance(classLoader, interfaces, new OnDismissListenerInvocationHandler(mSimpleListener));
            Reflect.from(classLoader, DELEGATE_CLASS_NAME).method("onDismissListener", clsOfOnDismissListener).invoke(mDelegate, delegateListener);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return this;
    }

    /**
     * Returns false when there is no delegate or the call fails, so the caller can treat the event
     * as unhandled.
     */
    public boolean onTouch(MotionEvent event) {
        if (mDelegate == null) {
            return false;
        }
        try {
            return (boolean) Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME).method("onTouch", MotionEvent.class).invoke(mDelegate, event);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return false;
    }

    /**
     * Used only on dismiss to restore the action bar title; 0 means fall back to the theme
     * attribute.
     */
    public HalfScreenAd titleTextColor(int titleTextColor) {
        mSimpleListener.setTitleTextColor(titleTextColor);
        return this;
    }

    /**
     * A non-null value switches on tab recoloring in onShow, and onDismiss restores exactly this
     * list.
     */
    public HalfScreenAd tabTextColor(ColorStateList tabTextColor) {
        mSimpleListener.setTabTextColor(tabTextColor);
        return this;
    }

    /**
     * Only recorded here; the drawable gets the plugin's icon color filter on show and loses it on
     * dismiss.
     */
    public HalfScreenAd tabIndicatorDrawable(Drawable tabIndicatorDrawable) {
        mSimpleListener.setTabIndicatorDrawable(tabIndicatorDrawable);
        return this;
    }

    public HalfScreenAd scrollTabCollapseDrawable(Drawable scrollTabCollapseDrawable) {
        mSimpleListener.setScrollTabCollapseDrawable(scrollTabCollapseDrawable);
        return this;
    }

    public HalfScreenAd overflowIconDrawable(Drawable overflowIconDrawable) {
        mSimpleListener.setOverflowIconDrawable(overflowIconDrawable);
        return this;
    }

    /**
     * Each item icon of this menu is tinted on show and cleared on dismiss.
     */
    public HalfScreenAd menu(Menu menu) {
        mSimpleListener.setMenu(menu);
        return this;
    }

    public interface OnShowListener {
        /**
         * Name of the matching plugin interface that onShowListener builds its proxy against.
         */
        String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.views.HalfScreenAd$OnShowListener";

        void onShow(Colors colors);
    }

    public interface OnDismissListener {
        String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.views.HalfScreenAd$OnDismissListener";

        void onDismiss();
    }

    /**
     * Receives both callbacks from the proxies, applies or undoes the ad's color scheme on the
     * host screen, then passes the event on to the caller's listener.
     */
    private static class SimpleListener implements OnShowListener, OnDismissListener {
        private AppCompatActivity mAppCompatActivity;

        private int mTitleTextColor;
        private ColorStateList mTabTextColor;
        private Drawable mTabIndicatorDrawable;
        private Drawable mScrollTabCollapseDrawable;
        private Drawable mOverflowIconDrawable;
        private Menu mMenu;

        private OnShowListener mOnShowListener;
        private OnDismissListener mOnDismissListener;

        SimpleListener(AppCompatActivity appCompatActivity) {
            mAppCompatActivity = appCompatActivity;
        }

        @Override
        public void onShow(Colors colors) {
            // Fetched once and applied to the tab indicator, scroll-collapse and overflow
            // drawables and to the menu icons.
            ColorFilter iconColorFilter = colors.getIconColorFilter();
            ActionBar actionBar = mAppCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                // The title takes the plugin's color regardless of mTitleTextColor, which only
                // matters on dismiss.
                actionBar.setTitleTextColor(colors.getTitleTextColor());
                // Tabs are recolored only when a tab color was supplied, because onDismiss can
                // restore tabs only to that stored list.
                if (mTabTextColor != null) {
                    int count = actionBar.getTabCount();
                    for (int i = 0; i < count; i++) {
                        ActionBar.Tab tab = actionBar.getTabAt(i);
                        tab.setTextColor(colors.getTabTextColorStateList());
                    }
                }
            }
            if (mTabIndicatorDrawable != null) {
                mTabIndicatorDrawable.setColorFilter(iconColorFilter);
            }
            if (mScrollTabCollapseDrawable != null) {
                mScrollTabCollapseDrawable.setColorFilter(iconColorFilter);
            }
            if (mOverflowIconDrawable != null) {
                mOverflowIconDrawable.setColorFilter(iconColorFilter);
            }
            setMenuIconColorFilter(iconColorFilter);
            // The caller hears about the show only after the host UI has been recolored.
            if (mOnShowListener != null) {
                mOnShowListener.onShow(colors);
            }
        }

        @Override
        public void onDismiss() {
            ActionBar actionBar = mAppCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                // Example: when no title color was set, mTitleTextColor is 0, so the color comes
                // from the theme's mzColorActionBarTextPrimary, or from the
                // mz_white_action_bar_textcolor resource if the theme lacks it. A caller passing
                // the color value 0 gets the same fallback.
                int actualTitleTextColor = mTitleTextColor;
                if (actualTitleTextColor == 0) {
                    TypedArray obtainStyledAttributes = mAppCompatActivity.obtainStyledAttributes(new int[]{R.attr.mzColorActionBarTextPrimary});
                    actualTitleTextColor = obtainStyledAttributes.getColor(0, mAppCompatActivity.getResources().getColor(com.meizu.advertise.R.color.mz_white_action_bar_textcolor));
                    // Releases the TypedArray after its single read.
                    obtainStyledAttributes.recycle();
                }
                actionBar.setTitleTextColor(actualTitleTextColor);
                if (mTabTextColor != null) {
                    int count = actionBar.getTabCount();
                    for (int i = 0; i < count; i++) {
                        ActionBar.Tab tab = actionBar.getTabAt(i);
                        tab.setTextColor(mTabTextColor);
                    }
                }
            }
            if (mTabIndicatorDrawable != null) {
                // Passing null removes the filter applied in onShow.
                mTabIndicatorDrawable.setColorFilter(null);
            }
            if (mScrollTabCollapseDrawable != null) {
                mScrollTabCollapseDrawable.setColorFilter(null);
            }
            if (mOverflowIconDrawable != null) {
                mOverflowIconDrawable.setColorFilter(null);
            }
            setMenuIconColorFilter(null);
            // The caller is notified after the host UI has been put back.
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        }

        /**
         * Shared by onShow (plugin filter) and onDismiss (null); a null menu, null items and items
         * without an icon are skipped.
         */
        private void setMenuIconColorFilter(ColorFilter colorFilter) {
            if (mMenu != null) {
                int size = mMenu.size();
                for (int i = 0; i < size; i++) {
                    MenuItem menuItem = mMenu.getItem(i);
                    if (menuItem != null) {
                        Drawable icon = menuItem.getIcon();
                        if (icon != null) {
                            icon.setColorFilter(colorFilter);
                            // The filtered drawable is set back on its item after its filter
                            // changes.
                            menuItem.setIcon(icon);
                        }
                    }
                }
            }
        }

        void setTitleTextColor(int titleTextColor) {
            mTitleTextColor = titleTextColor;
        }

        void setTabTextColor(ColorStateList tabTextColor) {
            mTabTextColor = tabTextColor;
        }

        void setTabIndicatorDrawable(Drawable tabIndicatorDrawable) {
            mTabIndicatorDrawable = tabIndicatorDrawable;
        }

        void setScrollTabCollapseDrawable(Drawable scrollTabCollapseDrawable) {
            mScrollTabCollapseDrawable = scrollTabCollapseDrawable;
        }

        void setOverflowIconDrawable(Drawable overflowIconDrawable) {
            mOverflowIconDrawable = overflowIconDrawable;
        }

        void setMenu(Menu menu) {
            mMenu = menu;
        }

        void setOnShowListener(OnShowListener onShowListener) {
            mOnShowListener = onShowListener;
        }

        void setOnDismissListener(OnDismissListener onDismissListener) {
            mOnDismissListener = onDismissListener;
        }
    }

    /**
     * Bridges the plugin's show interface to OnShowListener. Only a method named onShow is
     * forwarded, and any other method invoked on the proxy returns null.
     */
    private static class OnShowListenerInvocationHandler implements InvocationHandler {
        private OnShowListener mOnShowListener;

        OnShowListenerInvocationHandler(OnShowListener onShowListener) {
            mOnShowListener = onShowListener;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if ("onShow".equals(method.getName())) {
                // The plugin passes its own colors object as the single argument; it is wrapped so
                // the caller reads it through the Colors getters.
                Object delegateColors = args[0];
                Colors colors = new Colors(delegateColors);
                mOnShowListener.onShow(colors);
            }
            return null;
        }
    }

    /**
     * Bridges the plugin's dismiss interface; only onDismiss is forwarded and everything else
     * returns null.
     */
    private static class OnDismissListenerInvocationHandler implements InvocationHandler {
        private OnDismissListener mOnDismissListener;

        OnDismissListenerInvocationHandler(OnDismissListener onDismissListener) {
            mOnDismissListener = onDismissListener;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if ("onDismiss".equals(method.getName())) {
                mOnDismissListener.onDismiss();
            }
            return null;
        }
    }

    /**
     * Wraps the plugin's colors object and reads each value from it through reflection on each
     * call, returning false, 0 or null when the call fails.
     */
    public static class Colors {
        /**
         * Per-instance name of the plugin class that each getter resolves through AdManager's
         * class loader.
         */
        String delegateClassName = "com.meizu.advertise.plugin.views.HalfScreenAd$Colors";
        private Object mDelegate;

        Colors(Object delegate) {
            mDelegate = delegate;
        }

        /**
         * 判断背景是否为黑色
         */
        public boolean isDark() {
            // Returns false when the reflective call fails.
            try {
                return (boolean) Reflect.from(AdManager.getClassLoader(), delegateClassName).method("isDark").invoke(mDelegate);
            } catch (Exception e) {
                AdManager.handleException(e);
                return false;
            }
        }

        /**
         * On failure returns 0, which onShow then sets as the action bar title color.
         */
        public int getTitleTextColor() {
            try {
                return (int) Reflect.from(AdManager.getClassLoader(),delegateClassName).method("getTitleTextColor").invoke(mDelegate);
            } catch (Exception e) {
                AdManager.handleException(e);
            }
            return 0;
        }

        /**
         * On failure returns null, which onShow passes unchanged to each tab's setTextColor.
         */
        public ColorStateList getTabTextColorStateList() {
            try {
                return (ColorStateList) Reflect.from(AdManager.getClassLoader(),delegateClassName).method("getTabTextColorStateList").invoke(mDelegate);
            } catch (Exception e) {
                AdManager.handleException(e);
            }
            return null;
        }

        /**
         * On failure returns null, so onShow passes null to the drawables' setColorFilter.
         */
        public ColorFilter getIconColorFilter() {
            try {
                return (ColorFilter) Reflect.from(AdManager.getClassLoader(),delegateClassName).method("getIconColorFilter").invoke(mDelegate);
            } catch (Exception e) {
                AdManager.handleException(e);
            }
            return null;
        }
    }

}
