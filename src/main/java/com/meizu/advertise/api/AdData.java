/*
 * Host-side ad data API whose Proxy forwards calls to a plugin object reached through another
 * class loader. Each forwarding call resolves the plugin AdData class through
 * AdManager.getClassLoader, finds the method by name and parameter types, and invokes it on the
 * wrapped delegate. Plugin types therefore never appear in host signatures: results come back as
 * Strings, boxed primitives, Lists and enum constants mapped by name. Getters and event methods
 * return a fixed default or do nothing when there is no delegate, and on an exception pass it to
 * AdManager.handleException before returning that default. Data-changed listeners become
 * plugin-side proxies held in two static maps shared by all Proxy instances, with a per-listener
 * count so one proxy serves several ads.
 */
package com.meizu.advertise.api;

import android.content.Context;

import com.meizu.reflect.Reflect;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contract the host reads an ad through: display content, download and install state, and data or
 * status listeners; the deprecated methods forward click, exposure, close and download events to
 * the implementation.
 */
public interface AdData {
    String getTitle();

    String getSubTitle();

    String getMzid();

    /**
     * The description, icon, image and app-icon fields are lists of strings; Proxy gives an empty
     * list rather than null when it has no delegate or the call fails.
     */
    List<String> getDesc();

    List<String> getIcon();

    int getIconWidth();

    int getIconHeight();

    List<String> getImage();

    int getImageWidth();

    int getImageHeight();

    String getLabel();

    int getStyleType();

    boolean isInfoVideo();

    boolean isExpired();

    boolean isClosable();

    /**
     * Each deprecated event hook is still forwarded by Proxy to a plugin method.
     */
    @Deprecated
    void onClick();

    @Deprecated
    void onAdClick(Context context);

    @Deprecated
    void onButtonClick(Context context);

    @Deprecated
    void onExposure();

    @Deprecated
    void onClose();

    String getDownloadPackageName();

    @Deprecated
    void onDownloadStart();

    @Deprecated
    void onDownloadComplete();

    @Deprecated
    void onInstalledComplete();

    boolean isDownloadStyle();

    String getActionText();

    /**
     * Proxy hands this status to the plugin by its constant name, not as an enum value.
     */
    String getInstallStatusText(DownloadInstallTask.Status status);

    String getAppName();

    List<String> getAppIcon();

    DownloadInstallTask.Status getStatus();

    int getDownloadProgress();

    /**
     * One listener may be added to several AdData objects; Proxy keeps a single plugin proxy per
     * listener across all of them.
     */
    void addDataChangedListener(AdDataChangedListener listener);

    /**
     * Set and removed without naming the listener, unlike data-changed listeners, which are added
     * and removed one by one.
     */
    void setAdStatusListener(StatusChangedListener listener);

    void removeAdStatusListener();

    void removeDataChangedListener(AdDataChangedListener listener);

    /**
     * Wraps one plugin-side AdData object; instances come only from newInstance since the
     * constructor is private.
     */
    public static class Proxy implements AdData {
        private static final String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.data.AdData";
        /**
         * The '[L...;' form is the JVM binary name of the array type of the plugin AdData class.
         */
        private static final String DELEGATE_CLASS_NAME_ARRAY = "[Lcom.meizu.advertise.plugin.data.AdData;";
        /**
         * Maps each host listener to the single plugin-side proxy built for it, so add and remove
         * pass the plugin the same object; static, so shared by every Proxy.
         */
        private static Map<AdDataChangedListener, Object> sListeners = new HashMap();
        /**
         * How many AdData instances each listener is added to, so that its proxy stays mapped until
         * the last of them removes it.
         */
        private static Map<AdDataChangedListener, Integer> sListenerCounts = new HashMap();
        /**
         * The plugin AdData instance each forwarding call targets; typed as Object because its
         * class is only resolved at run time through a class loader.
         */
        private Object mDelegate;

        private Proxy(Object delegate) {
            this.mDelegate = delegate;
        }

        /**
         * Resolves the plugin AdData class in the loader passed in, rather than in AdManager's
         * loader.
         */
        public static Class getDelegateClass(ClassLoader cl) throws Exception {
            return Reflect.from(cl, "com.meizu.advertise.plugin.data.AdData").clazz();
        }

        /**
         * Same, for the array type of that class.
         */
        public static Class getDelegateClassArray(ClassLoader cl) throws Exception {
            return Reflect.from(cl, "[Lcom.meizu.advertise.plugin.data.AdData;").clazz();
        }

        public Object getDelegate() {
            return this.mDelegate;
        }

        /**
         * Unwraps by casting, so a non-null AdData that is not a Proxy throws ClassCastException;
         * null gives null.
         */
        public static Object getDelegate(AdData proxy) {
            return proxy == null ? null : ((AdData.Proxy) proxy).getDelegate();
        }

        /**
         * Null stays null, so no Proxy is created around a missing delegate.
         */
        public static AdData.Proxy newInstance(Object obj) {
            return obj == null ? null : new AdData.Proxy(obj);
        }

        /**
         * Getter pattern repeated below: a missing delegate gives a default (null, empty list, 0,
         * false or DEFAULT), otherwise the same-named plugin method is looked up on each call and
         * invoked. Any exception, including a failed cast of the result, goes to
         * AdManager.handleException and, if that returns, the default is returned.
         */
        @Override
        public String getTitle() {
            if (this.mDelegate == null) {
                return null;
            } else {
                try {
                    return (String) Reflect.from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                            .method("getTitle").invoke(this.mDelegate);
                } catch (Exception e) {
                    AdManager.handleException(e);
                    return null;
                }
            }
        }

        @Override
        public String getSubTitle() {
            if (this.mDelegate == null) {
                return null;
            } else {
                try {
                    return (String) Reflect.from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                            .method("getSubTitle").invoke(this.mDelegate);
                } catch (Exception e) {
                    AdManager.handleException(e);
                    return null;
                }
            }
        }

        @Override
        public String getMzid() {
            if (this.mDelegate == null) {
                return null;
            } else {
                try {
                    return (String) Reflect.from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                            .method("getMzid").invoke(this.mDelegate);
                } catch (Exception e) {
                    AdManager.handleException(e);
                    return null;
                }
            }
        }

        /**
         * List getters return the plugin's list as is through a raw cast, so element types are not
         * checked here; the fallback is an immutable empty list.
         */
        @Override
        public List<String> getDesc() {
            if (this.mDelegate == null) {
                return Collections.emptyList();
            } else {
                try {
                    return (List) Reflect.from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                            .method("getDesc").invoke(this.mDelegate);
                } catch (Exception e) {
                    AdManager.handleException(e);
                    return Collections.emptyList();
                }
            }
        }

        @Override
        public List<String> getIcon() {
            if (this.mDelegate == null) {
                return Collections.emptyList();
            } else {
                try {
                    return (List) Reflect.from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                            .method("getIcon").invoke(this.mDelegate);
                } catch (Exception e) {
                    AdManager.handleException(e);
                    return Collections.emptyList();
                }
            }
        }

        @Override
        public List<String> getAppIcon() {
            if (this.mDelegate == null) {
                return Collections.emptyList();
            } else {
                try {
                    return (List) Reflect.from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                            .method("getAppIcon").invoke(this.mDelegate);
                } catch (Exception e) {
                    AdManager.handleException(e);
                    return Collections.emptyList();
                }
            }
        }

        @Override
        public List<String> getImage() {
            if (this.mDelegate == null) {
                return Collections.emptyList();
            } else {
                try {
                    return (List) Reflect.from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                            .method("getImage").invoke(this.mDelegate);
                } catch (Exception e) {
                    AdManager.handleException(e);
                    return Collections.emptyList();
                }
            }
        }

        @Override
        public String getLabel() {
            if (this.mDelegate == null) {
                return null;
            } else {
                try {
                    return (String) Reflect.from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                            .method("getLabel").invoke(this.mDelegate);
                } catch (Exception e) {
                    AdManager.handleException(e);
                    return null;
                }
            }
        }

        /**
         * Int getters unbox an Integer inside the try, so a null result from the plugin throws
         * NullPointerException and ends as 0.
         */
        @Override
        public int getIconWidth() {
            if (this.mDelegate == null) {
                return 0;
            } else {
                try {
                    return ((Integer) Reflect
                            .from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                            .method("getIconWidth").invoke(this.mDelegate)).intValue();
                } catch (Exception e) {
                    AdManager.handleException(e);
                    return 0;
                }
            }
        }

        @Override
        public int getIconHeight() {
            if (this.mDelegate == null) {
                return 0;
            } else {
                try {
                    return ((Integer) Reflect
                            .from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                            .method("getIconHeight").invoke(this.mDelegate)).intValue();
                } catch (Exception e) {
                    AdManager.handleException(e);
                    return 0;
                }
            }
        }

        @Override
        public int getImageWidth() {
            if (this.mDelegate == null) {
                return 0;
            } else {
                try {
                    return ((Integer) Reflect
                            .from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                            .method("getImageWidth").invoke(this.mDelegate)).intValue();
                } catch (Exception e) {
                    AdManager.handleException(e);
                    return 0;
                }
            }
        }

        @Override
        public int getImageHeight() {
            if (this.mDelegate == null) {
                return 0;
            } else {
                try {
                    return ((Integer) Reflect
                            .from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                            .method("getImageHeight").invoke(this.mDelegate)).intValue();
                } catch (Exception e) {
                    AdManager.handleException(e);
                    return 0;
                }
            }
        }

        @Override
        public int getStyleType() {
            if (this.mDelegate == null) {
                return 0;
            } else {
                try {
                    return ((Integer) Reflect
                            .from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                            .method("getStyleType").invoke(this.mDelegate)).intValue();
                } catch (Exception e) {
                    AdManager.handleException(e);
                    return 0;
                }
            }
        }

        /**
         * Boolean getters work the same way, with false as the fallback for a null result or any
         * failure.
         */
        @Override
        public boolean isInfoVideo() {
            if (this.mDelegate == null) {
                return false;
            } else {
                try {
                    return ((Boolean) Reflect
                            .from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                            .method("isInfoVideo").invoke(this.mDelegate)).booleanValue();
                } catch (Exception e) {
                    AdManager.handleException(e);
                    return false;
                }
            }
        }

        @Override
        public boolean isExpired() {
            if (this.mDelegate == null) {
                return false;
            } else {
                try {
                    return ((Boolean) Reflect
                            .from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                            .method("isExpired").invoke(this.mDelegate)).booleanValue();
                } catch (Exception e) {
                    AdManager.handleException(e);
                    return false;
                }
            }
        }

        @Override
        public boolean isClosable() {
            if (this.mDelegate == null) {
                return false;
            } else {
                try {
                    return ((Boolean) Reflect
                            .from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                            .method("isClosable").invoke(this.mDelegate)).booleanValue();
                } catch (Exception e) {
                    AdManager.handleException(e);
                    return false;
                }
            }
        }

        /**
         * Event methods return nothing; without a delegate they do nothing, and failures are only
         * passed to handleException.
         */
        @Override
        @Deprecated
        public void onClick() {
            if (this.mDelegate == null) {
                return;
            }
            try {
                Reflect.from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                        .method("onClick").invoke(this.mDelegate);
            } catch (Exception e) {
                AdManager.handleException(e);
            }

        }

        @Override
        @Deprecated
        public void onAdClick(Context context) {
            if (this.mDelegate == null) {
                return;
            }
            try {
                // The host context is wrapped by AdManager.newPluginContext before crossing over,
                // and the plugin method is matched by its Context parameter.
                ClassLoader cl = AdManager.getClassLoader();
                Context pc = AdManager.newPluginContext(context);
                Reflect.from(cl, "com.meizu.advertise.plugin.data.AdData")
                        .method("onAdClick", Context.class).invoke(this.mDelegate, pc);
            } catch (Exception e) {
                AdManager.handleException(e);
            }

        }

        /**
         * Same context conversion and lookup as onAdClick, aimed at the plugin's onButtonClick.
         */
        @Override
        @Deprecated
        public void onButtonClick(Context context) {
            if (this.mDelegate == null) {
                return;
            }
            try {
                ClassLoader cl = AdManager.getClassLoader();
                Context pc = AdManager.newPluginContext(context);
                Reflect.from(cl, "com.meizu.advertise.plugin.data.AdData")
                        .method("onButtonClick", Context.class).invoke(this.mDelegate, pc);
            } catch (Exception e) {
                AdManager.handleException(e);
            }

        }

        @Override
        @Deprecated
        public void onExposure() {
            if (this.mDelegate == null) {
                return;
            }
            try {
                // The plugin method for this event is named onExposed, not onExposure.
                Reflect.from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                        .method("onExposed").invoke(this.mDelegate);
            } catch (Exception e) {
                AdManager.handleException(e);
            }

        }

        @Override
        @Deprecated
        public void onClose() {
            if (this.mDelegate == null) {
                return;
            }
            try {
                Reflect.from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                        .method("onClose").invoke(this.mDelegate);
            } catch (Exception e) {
                AdManager.handleException(e);
            }

        }

        @Override
        public String getDownloadPackageName() {
            if (this.mDelegate == null) {
                return null;
            } else {
                try {
                    return (String) Reflect.from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                            .method("getDownloadPackageName").invoke(this.mDelegate);
                } catch (Exception e) {
                    AdManager.handleException(e);
                    return null;
                }
            }
        }

        @Override
        @Deprecated
        public void onDownloadStart() {
            if (this.mDelegate == null) {
                return;
            }
            try {
                Reflect.from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                        .method("onDownloadStart").invoke(this.mDelegate);
            } catch (Exception e) {
                AdManager.handleException(e);
            }

        }

        @Override
        @Deprecated
        public void onDownloadComplete() {
            if (this.mDelegate == null) {
                return;
            }

            try {
                Reflect.from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                        .method("onDownloadComplete").invoke(this.mDelegate);
            } catch (Exception e) {
                AdManager.handleException(e);
            }

        }

        @Override
        @Deprecated
        public void onInstalledComplete() {
            if (this.mDelegate == null) {
                return;
            }
            try {
                Reflect.from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                        .method("onInstalledComplete").invoke(this.mDelegate);
            } catch (Exception e) {
                AdManager.handleException(e);
            }

        }

        @Override
        public boolean isDownloadStyle() {
            if (this.mDelegate == null) {
                return false;
            } else {
                try {
                    return ((Boolean) Reflect
                            .from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                            .method("isDownloadStyle").invoke(this.mDelegate)).booleanValue();
                } catch (Exception e) {
                    AdManager.handleException(e);
                    return false;
                }
            }
        }

        @Override
        public String getActionText() {
            if (this.mDelegate == null) {
                return null;
            } else {
                try {
                    return (String) Reflect.from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                            .method("getActionText").invoke(this.mDelegate);
                } catch (Exception e) {
                    AdManager.handleException(e);
                    return null;
                }
            }
        }

        @Override
        public String getInstallStatusText(DownloadInstallTask.Status status) {
            if (this.mDelegate == null) {
                return null;
            } else {
                try {
                    // The status goes over as its name String to match the plugin's String-typed
                    // method; a null status throws NullPointerException inside the try, so null is
                    // returned.
                    return (String) Reflect.from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                            .method("getInstallStatusText", new Class[]{String.class})
                            .invoke(this.mDelegate, new Object[]{status.name()});
                } catch (Exception e) {
                    AdManager.handleException(e);
                    return null;
                }
            }
        }

        @Override
        public String getAppName() {
            if (this.mDelegate == null) {
                return null;
            } else {
                try {
                    return (String) Reflect.from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                            .method("getAppName").invoke(this.mDelegate);
                } catch (Exception e) {
                    AdManager.handleException(e);
                    return null;
                }
            }
        }

        @Override
        public DownloadInstallTask.Status getStatus() {
            if (this.mDelegate == null) {
                // DEFAULT is the fallback status both without a delegate and on every failure.
                return DownloadInstallTask.Status.DEFAULT;
            } else {
                try {
                    // the plugin returns its own enum; map it over by constant name
                    return DownloadInstallTask.Status.valueOf(((Enum) Reflect
                            .from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                            .method("getStatus").invoke(this.mDelegate)).name());
                } catch (Exception e) {
                    // Also reached when the plugin constant name has no host match, since valueOf
                    // then throws IllegalArgumentException, or when the result is null.
                    AdManager.handleException(e);
                    return DownloadInstallTask.Status.DEFAULT;
                }
            }
        }

        @Override
        public int getDownloadProgress() {
            if (this.mDelegate == null) {
                return 0;
            } else {
                try {
                    return ((Integer) Reflect
                            .from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                            .method("getDownloadProgress").invoke(this.mDelegate)).intValue();
                } catch (Exception e) {
                    AdManager.handleException(e);
                    return 0;
                }
            }
        }

        /**
         * Registers in three steps: reuse or build the plugin proxy for this listener, register it
         * on the delegate, then raise the listener's count. The count rises only after the plugin
         * call succeeds. Example: adding listener L to ads A and B builds proxy P once and leaves
         * the count at 2; removing L from A drops it to 1 and keeps P; removing it from B clears
         * both maps.
         */
        @Override
        public void addDataChangedListener(AdDataChangedListener listener) {
            try {
                ClassLoader classLoader = AdManager.getClassLoader();
                Object delegate = sListeners.get(listener);
                if (delegate == null) {
                    // A null listener gives a null proxy, which is stored and passed to the plugin
                    // as null.
                    delegate = AdDataChangedListener.Proxy.newProxyInstance(classLoader, listener);
                    sListeners.put(listener, delegate);
                }

                Reflect.from(classLoader, "com.meizu.advertise.plugin.data.AdData")
                        .method("addDataChangedListener", new Class[]{AdDataChangedListener.Proxy.getDelegateClass(classLoader)})
                        .invoke(this.mDelegate, new Object[]{delegate});
                // A missing entry marks the first registration, so null becomes 1 and an existing
                // 1 becomes 2.
                Integer count = sListenerCounts.get(listener);
                sListenerCounts.put(listener, count == null ? 1 : count + 1);
            } catch (Exception e) {
                // A failure drops the mapping unless another AdData has registered the same
                // listener.
                if (!sListenerCounts.containsKey(listener)) {
                    sListeners.remove(listener);
                }
                AdManager.handleException(e);
            }

        }

        /**
         * Unlike data-changed listeners, no mapping is kept: each call builds a fresh plugin-side
         * proxy for the listener and passes it to the plugin's setter.
         */
        @Override
        public void setAdStatusListener(StatusChangedListener listener) {
            try {
                Class delegateClass = StatusChangedListener.Proxy.getDelegateClass();
                Object delegate = StatusChangedListener.Proxy.newProxyInstance(listener);
                Reflect.from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                        .method("setAdStatusListener", new Class[]{delegateClass}).invoke(this.mDelegate, new Object[]{delegate});
            } catch (Exception e) {
                AdManager.handleException(e);
            }

        }

        @Override
        public void removeAdStatusListener() {
            if (this.mDelegate == null) {
                return;
            }
            try {
                Reflect.from(AdManager.getClassLoader(), "com.meizu.advertise.plugin.data.AdData")
                        .method("removeAdStatusListener").invoke(this.mDelegate);
            } catch (Exception e) {
                AdManager.handleException(e);
            }

        }

        /**
         * Looks up the proxy made at registration; a listener with no mapping, whether never added
         * or already dropped, returns without calling the plugin.
         */
        @Override
        public void removeDataChangedListener(AdDataChangedListener listener) {
            try {
                Object delegate = sListeners.get(listener);
                if (delegate == null) {
                    return;
                }

                ClassLoader cl = AdManager.getClassLoader();
                // Passes the exact proxy object given at registration, not a newly built one.
                Reflect.from(cl, "com.meizu.advertise.plugin.data.AdData")
                        .method("removeDataChangedListener", new Class[]{AdDataChangedListener.Proxy.getDelegateClass(cl)})
                        .invoke(this.mDelegate, new Object[]{delegate});
                // After success the mapping is removed once no other AdData holds the listener.
                Integer count = sListenerCounts.remove(listener);
                // A count of 2 becomes 1 and the proxy stays mapped; a count of 1 or a missing
                // count means no other AdData holds the listener, so its proxy mapping goes too.
                if (count != null && count > 1) {
                    sListenerCounts.put(listener, count - 1);
                } else {
                    sListeners.remove(listener);
                }
            } catch (Exception e) {
                // A failed removal drops both entries whatever the count, so later removals of
                // this listener from other AdData objects find no proxy and return early.
                sListeners.remove(listener);
                sListenerCounts.remove(listener);
                AdManager.handleException(e);
            }

        }
    }
}
