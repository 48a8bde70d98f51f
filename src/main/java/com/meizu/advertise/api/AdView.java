/*
 * Hosts an ad in a FrameLayout by building a plugin-side view object through reflection and
 * forwarding most calls and lifecycle hooks to it. The constructors create that object once in
 * newDelegate, using AdManager's class loader and a plugin context, and keep it in mDelegate.
 * Every later method looks up the target method by name on the same plugin class and invokes it on
 * mDelegate. With no delegate, setters and lifecycle calls do nothing, getters return defaults,
 * setPadding falls back to this view, and load and bindData report an error through onException.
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

import java.lang.reflect.Array;
import java.util.Map;

/**
 * 展示广告View
 */
public class AdView extends FrameLayout {

    /**
     * Fully qualified name of the plugin-side class. The constructor and every forwarded method
     * are resolved on it, so its method names and parameter types must match the strings and Class
     * arguments used below.
     */
    private static final String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.views.AdView";

    /**
     * Kept here as well as handed to the plugin, so onException can still report errors when there
     * is no delegate or a forwarded call fails.
     */
    private AdListener mAdListener;
    /**
     * Declared as AdListener although setVideoAdListener fills it, so only onError is called on it
     * from this class.
     */
    private AdListener mVideoAdListener;
    /**
     * Plugin-side view built by newDelegate. It stays null if construction failed, and every
     * forwarding method checks for that first.
     */
    private Object mDelegate;

    /**
     * Factory for views created in code; it rejects a null context up front instead of letting
     * construction fail later.
     */
    public static AdView create(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        return new AdView(context);
    }

    /**
     * Note：使用编码创建该View时，请使用{@link #create(Context)}
     *
     * @param context
     */
    public AdView(Context context) {
        super(context);
        newDelegate(context);
    }

    /**
     * Note：在布局文件中声明该View时，请调用该构造器
     *
     * @param context
     * @param attrs
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        newDelegate(context);
    }

    /**
     * Builds the plugin view through its (Context, ViewGroup) constructor, passing a plugin
     * context and this view as the parent container. Any failure, such as a missing class or
     * constructor, goes to AdManager.handleException and leaves mDelegate null, so the view stays
     * an empty FrameLayout.
     */
    private void newDelegate(Context context) {
        try {
            ClassLoader classLoader = AdManager.getClassLoader();
            Context pluginContext = AdManager.newPluginContext(context);
            mDelegate = Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .constructor(Context.class, ViewGroup.class)
                    .newInstance(pluginContext, this);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * 供编码创建时使用
     *
     * @param context
     * @param adId
     */
    @Deprecated
    public AdView(Context context, String adId) {
        // this(context) creates the delegate first, so the load that follows has a target.
        this(context);
        load(adId);
    }

    @Deprecated
    public AdView(Context context, String adId, long dataRequestTimeout) {
        this(context);
        // Setters return this, so the timeout is applied before the load call in one chain.
        setDataRequestTimeout(dataRequestTimeout).load(adId);
    }

    /**
     * 供编码创建时使用
     *
     * @param context
     * @param adId
     * @param adListener
     */
    @Deprecated
    public AdView(Context context, String adId, AdListener adListener) {
        this(context);
        setAdListener(adListener).load(adId);
    }

    /**
     * 供编码创建时使用
     *
     * @param context
     * @param adId
     * @param dataRequestTimeout
     * @param adListener
     */
    @Deprecated
    public AdView(Context context, String adId, long dataRequestTimeout, AdListener adListener) {
        this(context);
        // Order matters here: timeout and listener are both set before load, and the listener is
        // already stored in case load reports an error.
        setDataRequestTimeout(dataRequestTimeout).setAdListener(adListener).load(adId);
    }

    /**
     * 供编码创建时使用
     *
     * @param context
     * @param adData
     */
    @Deprecated
    public AdView(Context context, AdData adData) {
        this(context);
        bindData(adData);
    }

    /**
     * 供编码创建使用
     *
     * @param context
     * @param adData
     * @param adListener
     */
    @Deprecated
    public AdView(Context context, AdData adData, AdListener adListener) {
        this(context);
        setAdListener(adListener).bindData(adData);
    }

    /**
     * 设置广告数据请求超时时间
     *
     * @param dataRequestTimeout
     * @return
     */
    public AdView setDataRequestTimeout(long dataRequestTimeout) {
        // Without a delegate the timeout is dropped silently, while the view is still returned for
        // chaining.
        if (mDelegate == null) {
            return this;
        }
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("setDataTimeout", long.class)
                    .invoke(mDelegate, dataRequestTimeout);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return this;
    }

    /**
     * 设置广告请求回调
     *
     * @param adListener
     * @return
     */
    public AdView setAdListener(AdListener adListener) {
        // Stored before the null check, so errors raised by onException still reach this listener
        // even when the plugin view could not be built.
        this.mAdListener = adListener;
        if (mDelegate == null) {
            return this;
        }
        try {
            // The method is looked up with the plugin's listener class, and the caller's listener
            // is wrapped in a proxy of that type, so the plugin receives an object of its own
            // interface.
            Class cls = AdListener.Proxy.getDelegateClass();
            Object obj = AdListener.Proxy.newProxyInstance(adListener);

            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("setAdListener", cls)
                    .invoke(mDelegate, obj);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return this;
    }

    public AdView setVideoAdListener(VideoAdListener videoAdListener) {
        // Stored like mAdListener, so onException can call onError on it even without a delegate.
        this.mVideoAdListener = videoAdListener;
        if (mDelegate == null) {
            return this;
        }
        try {
            Class cls = VideoAdListener.Proxy.getDelegateClass();
            Object obj = VideoAdListener.Proxy.newProxyInstance(videoAdListener);

            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("setVideoAdListener", cls)
                    .invoke(mDelegate, obj);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return this;
    }

    /**
     * 设置加载图片时的回调监听
     *
     * @param onImageListener
     * @return
     */
    public AdView setOnImageListener(OnImageListener onImageListener) {
        // Unlike the other listeners, this one is not stored, so nothing reports to it when the
        // delegate is missing.
        if (mDelegate == null) {
            return this;
        }
        try {
            Class cls = OnImageListener.Proxy.getDelegateClass();
            Object obj = OnImageListener.Proxy.newProxyInstance(onImageListener);

            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("setOnImageListener", cls)
                    .invoke(mDelegate, obj);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return this;
    }

    /**
     * 请求广告
     *
     * @param adId
     * @return
     */
    public AdView load(String adId) {
        // Passes null extras, so only the plugin's two-argument load is ever called.
        return load(adId, null);
    }


    /**
     * 请求广告
     *
     * @param adId
     * @param extras 请求广告携带的自定义参数
     * @return
     */
    public AdView load(String adId, Map<String, String> extras) {
        // A missing delegate is reported as an error at once instead of returning quietly, so a
        // caller waiting for an ad still gets a callback.
        if (mDelegate == null) {
            onException();
            return this;
        }
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("load", String.class, Map.class)
                    .invoke(mDelegate, adId, extras);
        } catch (Exception e) {
            // A failed reflective call is both handed to AdManager and reported to the listeners.
            AdManager.handleException(e);
            onException();
        }
        return this;
    }

    /**
     * 绑定广告数据
     *
     * @return
     */
    public AdView bindData(AdData data) {
        if (mDelegate == null) {
            onException();
            return this;
        }
        try {

            ClassLoader classLoader = AdManager.getClassLoader();
            // The plugin-side AdData class comes from the same class loader as the view, and the
            // data is unwrapped to its plugin object, so the argument matches the looked-up
            // parameter type.
            Class<?> cls = AdData.Proxy.getDelegateClass(classLoader);
            Object delegate = AdData.Proxy.getDelegate(data);

            Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .method("bindData", cls)
                    .invoke(mDelegate, delegate);
        } catch (Exception e) {
            AdManager.handleException(e);
            onException();
        }
        return this;
    }

    /**
     * 绑定广告数据
     *
     * @return
     */
    public AdView bindData(AdData[] datas) {
        if (mDelegate == null) {
            onException();
            return this;
        }
        try {

            ClassLoader classLoader = AdManager.getClassLoader();
            Class<?> clsItem = AdData.Proxy.getDelegateClass(classLoader);
            // The array class is resolved as well, because the bindData overload taking an array
            // is looked up by that exact type.
            Class<?> clsArray = AdData.Proxy.getDelegateClassArray(classLoader);

            // A null array binds nothing and, unlike a failed call, triggers no onError.
            if (datas != null) {
                // Array.newInstance gives the array the plugin's element type, which a plain
                // Object[] would not have. For three items it builds a plugin array of length 3
                // and fills index 0, 1, 2 with each item's unwrapped delegate.
                Object[] delegates = (Object[]) Array.newInstance(clsItem, datas.length);
                for (int i = 0; i < datas.length; i++) {
                    delegates[i] = AdData.Proxy.getDelegate(datas[i]);
                }

                Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                        .method("bindData", clsArray)
                        .invoke(mDelegate, new Object[]{delegates});
            }
        } catch (Exception e) {
            AdManager.handleException(e);
            onException();
        }
        return this;
    }

    /**
     * Forwards only; a missing delegate or failed call leaves the view as it is, with no listener
     * callback.
     */
    public void dismiss() {
        if (mDelegate == null) {
            return;
        }
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("dismiss")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }


    /**
     * Posts the error to the main thread through AdManager.runOnMainThread, so callbacks run there
     * even when the failure happened on another thread. Both listeners get the same "time out"
     * message whatever the actual failure was.
     */
    private void onException() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Fields are read when the task runs, not when it is posted, so a listener
                // replaced in between is the one notified.
                AdListener adListener = mAdListener;
                if (adListener != null) {
                    adListener.onError("time out");
                }

                AdListener videoAdListener = mVideoAdListener;
                if (videoAdListener != null) {
                    videoAdListener.onError("time out");
                }
            }
        };
        AdManager.runOnMainThread(task);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (mDelegate == null) {
            super.setPadding(left, top, right, bottom);
            return;
        }
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("setPadding", int.class, int.class, int.class, int.class)
                    .invoke(mDelegate, left, top, right, bottom);
        } catch (Exception e) {
            AdManager.handleException(e);
            super.setPadding(left, top, right, bottom);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // The framework callback runs first, then the plugin view is told about the attach.
        super.onAttachedToWindow();
        if (mDelegate == null) {
            return;
        }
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
        // Mirrors onAttachedToWindow: super first, then the plugin view is told about the detach.
        super.onDetachedFromWindow();
        if (mDelegate == null) {
            return;
        }
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("onDetachedFromWindow")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }

    }

    /**
     * Releasing is left to the plugin view; this class keeps mDelegate and its listeners
     * afterwards.
     */
    public void release() {
        if (mDelegate == null) {
            return;
        }
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("release")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    public void updateMode() {
        if (mDelegate == null) {
            return;
        }
        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("updateMode")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * Returns 0 with no delegate. A null result makes the Integer unboxing throw a
     * NullPointerException, which the catch turns into the same 0.
     */
    public int getStyleType() {
        if (mDelegate == null) {
            return 0;
        }
        try {
            Object result = Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("getStyleType")
                    .invoke(mDelegate);

            return (Integer) result;
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return 0;

    }

    /**
     * Same defaults as getStyleType: 0 with no delegate, on failure, or when the plugin returns
     * null.
     */
    public int getInteractionType() {
        if (mDelegate == null) {
            return 0;
        }
        try {
            Object result = Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("getInteractionType")
                    .invoke(mDelegate);

            return (Integer) result;
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return 0;

    }

    /**
     * Always returns a Proxy and never null. With no delegate or a failed call, the Proxy wraps a
     * null target.
     */
    @Deprecated
    public TitleConfig getTitleConfig() {
        Object target = null;
        if (mDelegate == null) {
            return new TitleConfig.Proxy(target);
        }
        try {
            target = Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("getTitleConfig")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return new TitleConfig.Proxy(target);
    }

    /**
     * Same pattern as getTitleConfig: never null, wrapping a null target on failure.
     */
    @Deprecated
    public IconConfig getIconConfig() {
        Object target = null;
        if (mDelegate == null) {
            return new IconConfig.Proxy(target);
        }

        try {
            target = Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("getIconConfig")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return new IconConfig.Proxy(target);
    }

    /**
     * Same pattern as getTitleConfig for the image settings.
     */
    @Deprecated
    public ImageConfig getImageConfig() {
        Object target = null;
        if (mDelegate == null) {
            return new ImageConfig.Proxy(target);
        }

        try {
            target = Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("getImageConfig")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return new ImageConfig.Proxy(target);
    }

    /**
     * Same pattern as getTitleConfig for the label settings.
     */
    @Deprecated
    public LabelConfig getLabelConfig() {
        Object target = null;
        if (mDelegate == null) {
            return new LabelConfig.Proxy(target);
        }

        try {
            target = Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("getLabelConfig")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return new LabelConfig.Proxy(target);
    }


    /**
     * 获取当前播放进度
     *
     * @return 当前视频播放进度
     */
    public int getCurrentPosition() {
        // Each video call is logged before the delegate check, so calls made without a plugin view
        // still show up in the log.
        AdLog.d("com.meizu.advertise.api.AdView.getCurrentPosition");

        if (mDelegate == null) {
            return 0;
        }

        try {
            Object result = Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("getCurrentPosition")
                    .invoke(mDelegate);

            // Yields 0 with no delegate, on failure, or when a null result fails to unbox.
            return (Integer) result;
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return 0;
    }

    /**
     * 恢复视频播放
     */
    public void resume() {
        // Video playback control is forwarded to the plugin; without a delegate nothing happens
        // and no error is reported.
        AdLog.d("com.meizu.advertise.api.AdView.resume");
        if (mDelegate == null) {
            return;
        }

        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("resume")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * 暂停视频播放
     */
    public void pause() {
        AdLog.d("com.meizu.advertise.api.AdView.pause");
        if (mDelegate == null) {
            return;
        }

        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("pause")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * 开始视频播放
     */
    public void start() {
        // Like resume and pause, a failed call is only handed to AdManager and does not reach the
        // listeners.
        AdLog.d("com.meizu.advertise.api.AdView.start");
        if (mDelegate == null) {
            return;
        }

        try {
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("start")
                    .invoke(mDelegate);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }

    /**
     * 获取是否静音
     *
     * @return 是否静音
     */
    public boolean getVideoMuteMode() {
        AdLog.d("com.meizu.advertise.api.AdView.getVideoMuteMode");

        if (mDelegate == null) {
            return false;
        }

        try {
            Object result = Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("getVideoMuteMode")
                    .invoke(mDelegate);

            // A null result fails to unbox and ends in false through the catch, the same value as
            // with no delegate.
            return (Boolean) result;
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return false;
    }

    /**
     * 设置是否静音
     *
     * @param mute 是否静音
     */
    public void setVideoMuteMode(boolean mute) {
        AdLog.d("com.meizu.advertise.api.AdView.getVideoMuteMode");
        if (mDelegate == null) {
            return;
        }

        try {
            // The boolean is passed with the primitive boolean.class, so the lookup matches a
            // plugin method taking a primitive flag.
            Reflect.from(AdManager.getClassLoader(), DELEGATE_CLASS_NAME)
                    .method("setVideoMuteMode", boolean.class)
                    .invoke(mDelegate, mute);
        } catch (Exception e) {
            AdManager.handleException(e);
        }
    }
}
