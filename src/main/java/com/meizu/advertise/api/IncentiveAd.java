/*
 * Embeds a rewarded-video ad view whose behaviour lives in a plugin class loaded through
 * AdManager's class loader. Each constructor builds one delegate object of that plugin class,
 * passing it a plugin context and this FrameLayout as its container, and stores it in mDelegate;
 * if construction throws, mDelegate stays null. The public methods and the window attach/detach
 * hooks each look up the plugin method of the same name by reflection and invoke it on the
 * delegate. With no delegate, calls do nothing and return 0, false or this, except bindData, which
 * reports an error to the listener. Reflection failures go to AdManager.handleException and are
 * not thrown to the caller.
 */
package com.meizu.advertise.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meizu.advertise.log.AdLog;
import com.meizu.reflect.Reflect;

/**
 * 激励视频广告
 * 可在xml布局文件中当View使用，也可在代码中创建后通过addView()添加到视图结构树；
 * 所有调用都通过反射转发给插件中的实现类。
 */
public class IncentiveAd extends FrameLayout {

    /**
     * Every reflective lookup in this class resolves this plugin class by name, so the plugin must
     * declare constructors and methods with exactly the parameter types used below for calls to
     * reach it.
     */
    private static final String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.views.IncentiveAd";

    /**
     * The plugin-side object that does the real work. It is null when constructor reflection
     * failed, and every method checks it before forwarding.
     */
    private Object mDelegate; // 代理

    /**
     * Timeout given to the deprecated code-id constructors when the caller supplies none; its unit
     * is whatever the plugin constructor expects.
     */
    private static final long DEFAULT_TIMEOUT = 1000;
    /**
     * Kept on this side so onException can call onError even when no delegate exists. It is set by
     * setAdListener and by the deprecated constructors that take a listener.
     */
    private IncentiveAdListener mAdListener;
    private int mOrientation;

    /**
     * 用于在代码创建时初始化
     */
    public IncentiveAd(Context context) {
        super(context);
        // Runs after super(), so this view is fully constructed before it is handed to the plugin
        // as its ViewGroup.
        init(context);
    }

    /**
     * 能在xml中使用
     */
    public IncentiveAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IncentiveAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by the three View constructors. It uses the plugin's (Context, ViewGroup)
     * constructor, so any ad data is supplied later through bindData.
     */
    private void init(Context context) {
        try {
            ClassLoader classLoader = AdManager.getClassLoader();
            // AdManager derives a plugin context from the caller's context, and the plugin
            // receives that derived context rather than the original.
            Context pluginContext = AdManager.newPluginContext(context);

            mDelegate = Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .constructor(Context.class, ViewGroup.class)
                    .newInstance(pluginContext, (ViewGroup) this);
        } catch (Exception e) {
            // On failure mDelegate stays null, so the view remains an empty FrameLayout and later
            // calls do nothing.
            AdManager.handleException(e);
        }
    }

    @Deprecated
    public IncentiveAd(final Context context, final String codeId) {
        // Chains (context, id) to (context, id, DEFAULT_TIMEOUT) and then to the four-argument
        // constructor with a null listener.
        this(context, codeId, DEFAULT_TIMEOUT);
    }

    @Deprecated
    public IncentiveAd(final Context context, final String codeId,
                       final long timeout) {
        this(context, codeId, timeout, null);
    }

    @Deprecated
    public IncentiveAd(Context context, final String codeId, final IncentiveAdListener listener) {
        this(context, codeId, DEFAULT_TIMEOUT, listener);
    }

    /**
     * Uses the plugin's (Context, ViewGroup, String, long, listener) constructor. The listener
     * parameter type is the plugin's own interface, so the caller's listener is first wrapped in a
     * dynamic proxy. A null listener still produces a proxy, and its callbacks then do nothing.
     */
    @Deprecated
    public IncentiveAd(Context context, final String codeId, final long timeout,
                       final IncentiveAdListener listener) {
        super(context);
        // Stored before the try, so onException can still report an error if delegate creation
        // fails.
        mAdListener = listener;
        try {
            ClassLoader classLoader = AdManager.getClassLoader();
            Context pluginContext = AdManager.newPluginContext(context);

            mDelegate = Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .constructor(Context.class, ViewGroup.class, String.class,
                            long.class, IncentiveAdListener.Proxy.getDelegateClass())
                    .newInstance(pluginContext, (ViewGroup) this, codeId, timeout,
                            IncentiveAdListener.Proxy.newProxyInstance(listener));
        } catch(Exception e) {
            AdManager.handleException(e);
        }
    }

    @Deprecated
    public IncentiveAd(Context context, final AdData adData) {
        this(context, adData, null);
    }

    /**
     * Builds the delegate from ad data that is already loaded. The public AdData is unwrapped to
     * its plugin-side object, whose class is resolved from the same class loader used for the
     * constructor lookup.
     */
    @Deprecated
    public IncentiveAd(Context context, final AdData data,
                           final IncentiveAdListener listener) {
        super(context);
        mAdListener = listener;
        try {
            ClassLoader classLoader = AdManager.getClassLoader();
            Context pluginContext = AdManager.newPluginContext(context);
            Object delegatedAdData = AdData.Proxy.getDelegate(data);

            mDelegate = Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .constructor(Context.class, ViewGroup.class,
                            AdData.Proxy.getDelegateClass(classLoader),
                            IncentiveAdListener.Proxy.getDelegateClass())
                    .newInstance(pluginContext, (ViewGroup) this, delegatedAdData,
                            IncentiveAdListener.Proxy.newProxyInstance(listener));
        } catch(Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * 设置广告状态监听：加载成功？、点击、展示
     */
    public IncentiveAd setAdListener(IncentiveAdListener listener) {
        // Assigned before the null check, so bindData's error callback reaches this listener even
        // when there is no delegate.
        mAdListener = listener;
        AdLog.d("com.meizu.advertise.api.IncentiveAd.setAdListener");
        if (mDelegate == null) return this;

        try {
            // Each call wraps the listener in a new proxy, so the plugin receives a fresh proxy
            // object every time setAdListener is called.
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("setAdListener",
                            IncentiveAdListener.Proxy.getDelegateClass())
                    .invoke(mDelegate, IncentiveAdListener.Proxy.newProxyInstance(listener));
        } catch(Exception e) {
            AdManager.handleException(e);
        }
        return this;
    }

    /**
     * 设置激励视频广告页面显示方向
     */
    public IncentiveAd setRequestedOrientation(int orientation) {
        mOrientation = orientation;
        AdLog.d("com.meizu.advertise.api.IncentiveAd.setRequestedOrientation:" + mOrientation);
        if (mDelegate == null) return this;

        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("setRequestedOrientation", int.class)
                    .invoke(mDelegate, orientation);
        } catch (Exception e) {
            AdManager.handleException(e);
        }

        return this;
    }

    /**
     * 获取广告开始展示时间
     */
    public long getShowTime() {
        // A return of 0 covers three cases: no delegate, failed reflection, and a real time of 0.
        // Callers cannot tell them apart.
        if (mDelegate == null) return 0;

        try {
            // The plugin result arrives as an Object and is unboxed. A null result throws
            // NullPointerException, which the catch turns into the 0 below.
            return (long) Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("getShowTime")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }

        return 0;
    }

    /**
     * 获取广告剩余时间
     */
    public long getRemainTime() {
        // Uses the same fallback as getShowTime: 0 covers no delegate, a failed call and a real
        // zero.
        if (mDelegate == null) return 0;

        try {
            return (long) Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("getRemainTime")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }

        return 0;
    }

    /**
     * 获取当前播放位置
     */
    public int getCurrentPosition() {
        AdLog.d("com.meizu.advertise.api.IncentiveAd.getCurrentPosition");
        if (mDelegate == null) return 0;

        try {
            return (int) Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("getCurrentPosition")
                    .invoke(mDelegate);
        } catch(Exception e) {
            AdManager.handleException(e);
        }

        return 0;
    }

    /**
     * 开启/关闭 静音模式
     */
    public void setMuteMode(boolean muteMode) {
        AdLog.d("com.meizu.advertise.api.IncentiveAd.setMuteMode:" + muteMode);
        if (mDelegate == null) return;

        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("setMuteMode", boolean.class)
                    .invoke(mDelegate, muteMode);
        } catch(Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * 获取静音模式状态
     */
    public boolean getMuteMode() {
        AdLog.d("com.meizu.advertise.api.IncentiveAd.getMuteMode");
        // false is also returned when the state cannot be read, so it does not prove that mute is
        // off.
        if (mDelegate == null) return false;

        try {
            return (boolean) Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("getMuteMode")
                    .invoke(mDelegate);
        } catch(Exception e) {
            AdManager.handleException(e);
        }

        return false;
    }

    /**
     * 继续播放
     */
    public void resume() {
        AdLog.d("com.meizu.advertise.api.IncentiveAd.resume");
        // Forwards playback control to the plugin. With no delegate nothing happens and no
        // callback fires; pause below behaves the same way.
        if (mDelegate == null) return;

        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("resume")
                    .invoke(mDelegate);
        } catch(Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        AdLog.d("com.meizu.advertise.api.IncentiveAd.pause");
        if (mDelegate == null) return;

        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("pause")
                    .invoke(mDelegate);
        } catch(Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * Replaces the data shown by an existing delegate. With no delegate, or if forwarding fails,
     * the listener set through setAdListener or a constructor gets an error callback instead.
     */
    public IncentiveAd bindData(final AdData adData) {
        if (mDelegate == null) {
            onException();
            return this;
        }
        try {
            ClassLoader classLoader = AdManager.getClassLoader();
            // Looks up bindData by the plugin-side AdData class, taken from the same class loader
            // as the delegate class.
            Class adDataClass = AdData.Proxy.getDelegateClass(classLoader);
            Object delegatedAdData = AdData.Proxy.getDelegate(adData);
            Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .method("bindData", adDataClass)
                    .invoke(mDelegate, delegatedAdData);
        } catch (Exception e) {
            AdManager.handleException(e);
            // Runs after handleException, so the failure is both handled by AdManager and surfaced
            // to the listener.
            onException();
        }

        return this;
    }

    /**
     * Posts the callback through AdManager.runOnMainThread instead of calling it directly.
     * mAdListener is read when the runnable runs, not when it is posted, so a listener set in
     * between receives the error. The message is always the fixed text "time out", whatever the
     * cause.
     */
    private void onException() {
        AdManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onError("time out");
                }
            }
        });
    }

    /**
     * super runs first, so the framework's attach handling completes before the plugin is told.
     * With no delegate, only the framework behaviour applies.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mDelegate == null) return;

        try {
           Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("onAttachedToWindow")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Mirrors onAttachedToWindow: the framework handles detach first, then the plugin method
        // of the same name is invoked with no arguments.
        super.onDetachedFromWindow();
        if (mDelegate == null) return;

        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("onDetachedFromWindow")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }
}
