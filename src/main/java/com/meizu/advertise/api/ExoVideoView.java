/*
 * Wraps a video ad view whose real implementation is a plugin class loaded through AdManager's
 * class loader. The constructor builds that delegate, handing it a plugin context and this
 * FrameLayout as its parent ViewGroup. Each public method then forwards to the same-named delegate
 * method by reflection, looking the method up by name and parameter types on every call. Without a
 * delegate, calls do nothing and return defaults (0, this, or config proxies wrapping null);
 * setPadding instead falls back to FrameLayout. Reflection failures go to
 * AdManager.handleException and never reach the caller. The load, setVideoURI and bindData methods
 * also run onException on failure.
 */
package com.meizu.advertise.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meizu.advertise.config.IconConfig;
import com.meizu.advertise.config.ImageConfig;
import com.meizu.advertise.config.LabelConfig;
import com.meizu.advertise.config.TitleConfig;
import com.meizu.advertise.log.AdLog;
import com.meizu.reflect.Reflect;

import java.util.Map;

public class ExoVideoView extends FrameLayout {

    /**
     * Fully qualified plugin class name, resolved through AdManager.getClassLoader on every call.
     * The class must declare each method below with exactly the parameter types given. Otherwise
     * the lookup throws and the exception is swallowed.
     */
    private static final String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.views.ExoVideoView";

    /**
     * Last listener passed to setPlaybackControllListener. It is stored even when no delegate
     * exists, and onException reads it on the main thread.
     */
    private PlaybackControllListener mAdListener;

    /**
     * Plugin-side view instance, assigned only in newDelegate. It stays null if construction
     * failed, and then every forwarding method takes its early-return path.
     */
    private Object mDelegate;

    /**
     * Unlike the constructors, this factory rejects a null context up front with
     * IllegalArgumentException.
     */
    public static ExoVideoView create(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        return new ExoVideoView(context);
    }

    public ExoVideoView(Context context) {
        super(context);
        newDelegate(context);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflation constructor also builds a delegate, so XML-created views get a plugin
        // implementation too. The attrs are not passed on to the plugin.
        newDelegate(context);
    }

    /**
     * Resolves the plugin class through AdManager's loader and wraps the host context with
     * AdManager.newPluginContext. It then invokes the plugin's (Context, ViewGroup) constructor
     * with this view as the container. Any failure, such as a missing class or constructor, goes
     * to handleException and leaves mDelegate null.
     */
    private void newDelegate(Context context) {
        try {
            ClassLoader loader = AdManager.getClassLoader();
            Context pluginContext = AdManager.newPluginContext(context);
            mDelegate = Reflect.from(loader, DELEGATE_CLASS_NAME)
                    .constructor(Context.class, ViewGroup.class)
                    .newInstance(pluginContext, this);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    @Deprecated
    public ExoVideoView(Context context, String adId) {
        // Loads right after construction. If the delegate could not be built, load takes its
        // onException path instead.
        this(context);
        load(adId);
    }

    @Deprecated
    public ExoVideoView(Context context, String adId, long timeout) {
        this(context);
        // The timeout is applied before load so the request sees it; both calls return this, which
        // makes the chain possible.
        setDataRequestTimeout(timeout).load(adId);
    }

    @Deprecated
    public ExoVideoView(Context context, String adId, AdListener adListener) {
        this(context);
    }

    @Deprecated
    public ExoVideoView(Context context, String adId, long timeout, AdListener adListener) {
        this(context);
    }

    @Deprecated
    public ExoVideoView(Context context, AdData adData) {
        this(context);
    }

    @Deprecated
    public ExoVideoView(Context context, AdData adData, AdListener adListener) {
        this(context);
    }

    /**
     * Forwards the value unchanged to the plugin's setDataTimeout(long). It returns this for
     * chaining, and does nothing when there is no delegate.
     */
    public ExoVideoView setDataRequestTimeout(long timeout) {
        if (mDelegate == null) return this;
        try {
            ClassLoader loader = AdManager.getClassLoader();

            Reflect.from(loader, DELEGATE_CLASS_NAME)
                    .method("setDataTimeout", long.class)
                    .invoke(mDelegate, timeout);

        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return this;
    }

    public ExoVideoView setPlaybackControllListener(PlaybackControllListener listener) {
        // Stored before the delegate check so onException can still reach the listener when the
        // plugin is unavailable.
        this.mAdListener = listener;
        if (mDelegate == null) return this;
        try {
            ClassLoader loader = AdManager.getClassLoader();
            // The plugin's listener type comes from PlaybackControllListener.Proxy, so the method
            // lookup uses that Class. The caller's listener is wrapped in a proxy instance of it.
            Class delegateListener = PlaybackControllListener.Proxy.getDelegateClass();
            Object listenerProxy = PlaybackControllListener.Proxy.newProxyInstance(listener);

            Reflect.from(loader, DELEGATE_CLASS_NAME)
                    .method("setAdListener", delegateListener)
                    .invoke(mDelegate, listenerProxy);

        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return this;
    }

    public ExoVideoView setOnImageListener(OnImageListener listener) {
        if (mDelegate == null) return this;
        try {
            ClassLoader loader = AdManager.getClassLoader();
            // Same proxy scheme as the playback listener, but this listener is not kept in a
            // field.
            Class delegateListener = OnImageListener.Proxy.getDelegateClass();
            Object listenerProxy = OnImageListener.Proxy.newProxyInstance(listener);

            Reflect.from(loader, DELEGATE_CLASS_NAME)
                    .method("setOnImageListener", delegateListener)
                    .invoke(mDelegate, listenerProxy);

        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return this;
    }

    public ExoVideoView load(String adId) {
        // The single-argument form forwards with a null extra map.
        return load(adId, null);
    }

    public ExoVideoView load(String page, Map<String, String> extra) {
        // Unlike the setters, a missing delegate here also triggers onException.
        if (mDelegate == null) {
            onException();
            return this;
        }
        try {
            ClassLoader loader = AdManager.getClassLoader();

            Reflect.from(loader, DELEGATE_CLASS_NAME)
                    .method("load", String.class, Map.class)
                    .invoke(mDelegate, page, extra);

        } catch (Exception e) {
            AdManager.handleException(e);
            // After a failed forward, handleException runs first and then onException.
            onException();
        }
        return this;
    }

    public void setVideoURI(String uri) {
        // Same failure handling as load: early onException without a delegate, and handleException
        // plus onException when the call throws.
        if (mDelegate == null) {
            onException();
            return;
        }
        try {
            ClassLoader loader = AdManager.getClassLoader();

            Reflect.from(loader, DELEGATE_CLASS_NAME)
                    .method("setVideoURI", String.class)
                    .invoke(mDelegate, uri);

        } catch (Exception e) {
            AdManager.handleException(e);
            onException();
        }
    }

    public void bindData(String adId, int adFrom) {
        // The plugin method is looked up with a primitive int parameter, so adFrom is passed boxed
        // and matched against int.class.
        if (mDelegate == null) {
            onException();
            return;
        }
        try {
            ClassLoader loader = AdManager.getClassLoader();

            Reflect.from(loader, DELEGATE_CLASS_NAME)
                    .method("bindData", String.class, int.class)
                    .invoke(mDelegate, adId, adFrom);

        } catch (Exception e) {
            AdManager.handleException(e);
            onException();
        }
    }

    /**
     * Explicit Dismiss（关闭）这个广告条目
     */
    public void dismiss() {
        // A missing delegate makes dismiss a silent no-op, with no onException call.
        if (mDelegate == null) return;
        try {
            ClassLoader loader = AdManager.getClassLoader();

            Reflect.from(loader, DELEGATE_CLASS_NAME)
                    .method("dismiss")
                    .invoke(mDelegate);

        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * Posts to the main thread through AdManager.runOnMainThread. mAdListener is therefore read
     * when the task runs, not when the failure happened.
     */
    private void onException() {
        AdManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PlaybackControllListener adListener = mAdListener;
            }
        });
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // With a delegate, padding goes only to the plugin and this FrameLayout's own padding
        // stays unchanged. super.setPadding runs only without a delegate or after the forward
        // throws.
        if (mDelegate == null) {
            super.setPadding(left, top, right, bottom);
            return;
        }

        try {
            ClassLoader loader = AdManager.getClassLoader();

            Reflect.from(loader, DELEGATE_CLASS_NAME)
                    .method("setPadding", int.class, int.class, int.class, int.class)
                    .invoke(mDelegate, left, top, right, bottom);

        } catch (Exception e) {
            AdManager.handleException(e);
            super.setPadding(left, top, right, bottom);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // The framework callback runs first, then the attach event is mirrored to the plugin so it
        // can track window state.
        super.onAttachedToWindow();
        if (mDelegate == null) return;

        try {
            ClassLoader loader = AdManager.getClassLoader();

            Reflect.from(loader, DELEGATE_CLASS_NAME)
                    .method("onAttachedToWindow")
                    .invoke(mDelegate);

        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // As with attach, super runs before the plugin is notified of the detach.
        super.onDetachedFromWindow();
        if (mDelegate == null) return;

        try {
            ClassLoader loader = AdManager.getClassLoader();

            Reflect.from(loader, DELEGATE_CLASS_NAME)
                    .method("onDetachedFromWindow")
                    .invoke(mDelegate);

        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    public void release() {
        // Forwards release to the plugin. The delegate reference is kept afterwards, so later
        // calls still reach the same plugin object.
        if (mDelegate == null) return;

        try {
            ClassLoader loader = AdManager.getClassLoader();

            Reflect.from(loader, DELEGATE_CLASS_NAME)
                    .method("release")
                    .invoke(mDelegate);

        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * 刷新数据模式
     */
    public void updateMode() {
        // Forwards updateMode to the plugin with no arguments. Without a delegate it does nothing.
        if (mDelegate == null) return;
        try {
            ClassLoader loader = AdManager.getClassLoader();
            Reflect.from(loader, DELEGATE_CLASS_NAME)
                    .method("updateMode")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    public int getStyleType() {
        // Returns 0 when there is no delegate or the call fails, so a 0 result cannot be told
        // apart from a failure.
        if (mDelegate == null) return 0;
        try {
            ClassLoader loader = AdManager.getClassLoader();
            // The (int) cast unboxes the Integer returned by invoke. If the plugin returned null,
            // the NullPointerException is caught below and 0 is returned.
            return (int) Reflect.from(loader, DELEGATE_CLASS_NAME)
                    .method("getStyleType")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
            return 0;
        }
    }

    public int getInteractionType() {
        // Same rules as getStyleType: 0 without a delegate, on failure, or when the plugin returns
        // null.
        if (mDelegate == null) return 0;
        try {
            ClassLoader loader = AdManager.getClassLoader();
            return (int) Reflect.from(loader, DELEGATE_CLASS_NAME)
                    .method("getInteractionType")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
            return 0;
        }
    }

    @Deprecated
    public TitleConfig getTitleConfig() {
        Object delegateConfig = null;
        // Always returns a non-null TitleConfig.Proxy. The wrapped object is null here, and also
        // when the reflective call below fails.
        if(mDelegate == null) return  new TitleConfig.Proxy(delegateConfig);
        try {
            ClassLoader loader = AdManager.getClassLoader();
            Object delegate = Reflect.from(loader, DELEGATE_CLASS_NAME)
                    .method("getTitleConfig").invoke(mDelegate);
            delegateConfig = delegate;
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return new TitleConfig.Proxy(delegateConfig);
    }

    @Deprecated
    public IconConfig getIconConfig() {
        Object delegateConfig = null;
        // Same pattern as getTitleConfig: a non-null IconConfig.Proxy whose wrapped object may be
        // null.
        if(mDelegate == null) return  new IconConfig.Proxy(delegateConfig);
        try {
            ClassLoader loader = AdManager.getClassLoader();
            Object delegate = Reflect.from(loader, DELEGATE_CLASS_NAME)
                    .method("getIconConfig").invoke(mDelegate);
            delegateConfig = delegate;
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return new IconConfig.Proxy(delegateConfig);
    }

    @Deprecated
    public ImageConfig getImageConfig() {
        Object delegateConfig = null;
        // Same pattern: a non-null ImageConfig.Proxy whose wrapped object is null without a
        // delegate or after a failed call.
        if(mDelegate == null) return  new ImageConfig.Proxy(delegateConfig);
        try {
            ClassLoader loader = AdManager.getClassLoader();
            Object delegate = Reflect.from(loader, DELEGATE_CLASS_NAME)
                    .method("getImageConfig").invoke(mDelegate);
            delegateConfig = delegate;
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return new ImageConfig.Proxy(delegateConfig);
    }

    @Deprecated
    public LabelConfig getLabelConfig() {
        Object delegateConfig = null;
        // Same pattern: a non-null LabelConfig.Proxy whose wrapped object may be null.
        if(mDelegate == null) return  new LabelConfig.Proxy(delegateConfig);
        try {
            ClassLoader loader = AdManager.getClassLoader();
            Object delegate = Reflect.from(loader, DELEGATE_CLASS_NAME)
                    .method("getLabelConfig").invoke(mDelegate);
            delegateConfig = delegate;
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return new LabelConfig.Proxy(delegateConfig);
    }


    public int getCurrentPosition(){
        // Logs every call through AdLog.d before the delegate check, so calls are recorded even
        // when nothing is forwarded.
        AdLog.d("com.meizu.advertise.api.ExoVideoView.getCurrentPosition");
        if (mDelegate == null) return 0;
        try {
            ClassLoader loader = AdManager.getClassLoader();
            // The result is unboxed as for getStyleType, with 0 meaning no delegate, failure or a
            // null result.
            return (int) Reflect.from(loader, DELEGATE_CLASS_NAME)
                    .method("getCurrentPosition")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
            return 0;
        }
    }

    public void resume(){
        // The playback controls resume, pause and start each log first and then forward with no
        // arguments.
        AdLog.d("com.meizu.advertise.api.ExoVideoView.resume");
        if (mDelegate == null) return;
        try {
            ClassLoader loader = AdManager.getClassLoader();
            Reflect.from(loader, DELEGATE_CLASS_NAME)
                    .method("resume")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }


    public void pause(){
        // Logs, then forwards pause to the plugin; without a delegate it does nothing.
        AdLog.d("com.meizu.advertise.api.ExoVideoView.pause");
        if (mDelegate == null) return;
        try {
            ClassLoader loader = AdManager.getClassLoader();
            Reflect.from(loader, DELEGATE_CLASS_NAME)
                    .method("pause")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    public void start(){
        AdLog.d("com.meizu.advertise.api.ExoVideoView.start");
        // Logs, then forwards start to the plugin; any exception goes to handleException.
        if (mDelegate == null) return;
        try {
            ClassLoader loader = AdManager.getClassLoader();
            Reflect.from(loader, DELEGATE_CLASS_NAME)
                    .method("start")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * The flag is boxed for invoke and matched against the primitive boolean.class parameter of
     * the plugin method.
     */
    public void setFullScreen(boolean value){
        AdLog.d("com.meizu.advertise.api.ExoVideoView.setFullScreen");
        if (mDelegate == null) return;
        try {
            ClassLoader loader = AdManager.getClassLoader();
            Reflect.from(loader, DELEGATE_CLASS_NAME)
                    .method("setFullScreen",boolean.class)
                    .invoke(mDelegate, value);
        } catch (Exception e) {
            // A failure here only reaches handleException; no fallback is applied.
            AdManager.handleException(e);
        }
    }

}
