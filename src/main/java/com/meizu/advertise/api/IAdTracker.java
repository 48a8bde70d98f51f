/*
 * Declares the ad-tracking events (click, exposure, close, skip, download and install steps, ad
 * request and response, video playback) and a Proxy that forwards each one by reflection to a
 * tracker object whose class is loaded by name through AdManager's class loader. A Proxy wraps an
 * existing object or is built by newInstance, which calls the loaded class's static newInstance.
 * Each event method returns at once while remote is null; otherwise it looks up a plugin method by
 * name and exact parameter list (onExposure maps to onExposed) and invokes it on remote. Event
 * failures go to AdManager.handleException instead of the caller.
 */
package com.meizu.advertise.api;

import com.meizu.reflect.Reflect;

public interface IAdTracker {
    /**
     * Click, exposure and close share a seven-argument shape whose fourth argument is the page the
     * ad came from; the skip, download, install and video events take six arguments with the SDK
     * version in that slot.
     */
    void onClick(int sdkType, String sdkClientCode, String appVersionCode, String fromPage, String positionId, String adId, String adPlacementId);

    void onExposure(int sdkType, String sdkClientCode, String appVersionCode, String fromPage, String positionId, String adId, String adPlacementId);

    void onClose(int sdkType, String sdkClientCode, String appVersionCode, String fromPage, String positionId, String adId, String adPlacementId);

    void onSkip(int sdkType, String sdkClientCode, String appVersionCode, String sdkVersionCode, String positionId, String adId);

    void onInstallSuccess(int sdkType, String sdkClientCode, String appVersionCode, String sdkVersionCode, String positionId, String adId);

    void onDownloadSuccess(int sdkType, String sdkClientCode, String appVersionCode, String sdkVersionCode, String positionId, String adId);

    void onDownloadPause(int sdkType, String sdkClientCode, String appVersionCode, String sdkVersionCode, String positionId, String adId);

    void onDownloadError(int sdkType, String sdkClientCode, String appVersionCode, String sdkVersionCode, String positionId, String adId);

    void onDownloadStart(int sdkType, String sdkClientCode, String appVersionCode, String sdkVersionCode, String positionId, String adId);

    /**
     * onAdRequest carries a client IP where other events carry an ad id, and onAdResponse adds a
     * token between the ad id and the placement id, giving eight arguments.
     */
    void onAdRequest(int sdkType, String sdkClientCode, String appVersionCode, String sdkVersionCode, String positionId, String clientIp, String adPlacementId);

    void onAdResponse(int sdkType, String sdkClientCode, String appVersionCode, String sdkVersionCode, String positionId, String adId, String adCsrfToken, String adPlacementId);

    void onVideoPause(int sdkType, String sdkClientCode, String appVersionCode, String sdkVersionCode, String positionId, String adId);

    void onVideoStop(int sdkType, String sdkClientCode, String appVersionCode, String sdkVersionCode, String positionId, String adId);

    void onVideoStart(int sdkType, String sdkClientCode, String appVersionCode, String sdkVersionCode, String positionId, String adId);

    /**
     * Implements the interface directly, so host code calls it like any tracker while each call is
     * resolved reflectively against the plugin class.
     */
    class Proxy implements IAdTracker {

        /**
         * Fully qualified name resolved in the plugin class loader; if the plugin class is renamed
         * or moved, every lookup below fails and the errors only reach AdManager.handleException.
         */
        private static final String REMOTE_CLASS_NAME = "com.meizu.advertise.plugin.data.track.AdTracker";

        /**
         * Public and mutable, so it can be replaced after construction; a null value turns every
         * event method into a no-op.
         */
        public Object remote;

        /**
         * Loads the tracker class by name through AdManager's class loader; lookup failures
         * propagate to the caller as Exception.
         */
        public static Class remoteClass() throws Exception {
            return Reflect.from(AdManager.getClassLoader(), REMOTE_CLASS_NAME).clazz();
        }

        public Proxy(Object remote) {
            this.remote = remote;
        }

        /**
         * Resolves the class through AdManager's loader, then again through the loader that
         * defined it, and calls its static no-argument newInstance with a null receiver. Unlike
         * the event methods, failures here are thrown, so construction errors are visible while
         * event errors are not.
         */
        public static Proxy newInstance() throws Exception {
            Object instance = Reflect.from(remoteClass().getClassLoader(), REMOTE_CLASS_NAME).method("newInstance").invoke(null);
            return new Proxy(instance);
        }

        private Object invokeRemote(String name, Class[] parameterTypes, Object[] args) throws Exception {
            if (remote == null) {
                return null;
            }
            return Reflect.from(remote)
                    .method(name, parameterTypes)
                    .invoke(remote, args);
        }

        private Object invokeRemote(String name) throws Exception {
            if (remote == null) {
                return null;
            }
            return Reflect.from(remote)
                    .method(name)
                    .invoke(remote);
        }

        /**
         * The method is looked up on the class loaded by name rather than on remote's runtime
         * class, so remote must be an instance of that class, or invoke fails and the error goes
         * to handleException. Example: onClick(1, code, app, page, pos, ad, slot) reaches the
         * plugin's onClick with the same seven values in the same order.
         */
        @Override
        public void onClick(int sdkType, String sdkClientCode, String appVersionCode, String fromPage, String positionId, String adId, String adPlacementId) {
            // Returning before any reflection means no class lookup happens when there is nothing
            // to call.
            if (remote == null) {
                return;
            }
            try {
                // The parameter-type list must match the plugin's declared signature exactly: int
                // first, then six Strings; sdkType is boxed for invoke and unboxed again by
                // reflection.
                Reflect.from(AdManager.getClassLoader(), REMOTE_CLASS_NAME).method("onClick", int.class, String.class, String.class, String.class, String.class, String.class, String.class).invoke(remote, sdkType, sdkClientCode, appVersionCode, fromPage, positionId, adId, adPlacementId);
            } catch (Exception e) {
                // Catching Exception keeps a failed lookup or a throwing plugin method from
                // propagating into the calling code.
                AdManager.handleException(e);
            }
        }

        /**
         * The lookup uses the plugin-side name onExposed, so renaming either side alone breaks
         * exposure tracking, with the error surfacing only in handleException.
         */
        @Override
        public void onExposure(int sdkType, String sdkClientCode, String appVersionCode, String fromPage, String positionId, String adId, String adPlacementId) {
            if (remote == null) {
                return;
            }
            try {
                Reflect.from(AdManager.getClassLoader(), REMOTE_CLASS_NAME).method("onExposed", int.class, String.class, String.class, String.class, String.class, String.class, String.class).invoke(remote, sdkType, sdkClientCode, appVersionCode, fromPage, positionId, adId, adPlacementId);
            } catch (Exception e) {
                AdManager.handleException(e);
            }
        }

        @Override
        public void onClose(int sdkType, String sdkClientCode, String appVersionCode, String fromPage, String positionId, String adId, String adPlacementId) {
            if (remote == null) {
                return;
            }
            try {
                Reflect.from(AdManager.getClassLoader(), REMOTE_CLASS_NAME).method("onClose", int.class, String.class, String.class, String.class, String.class, String.class, String.class).invoke(remote, sdkType, sdkClientCode, appVersionCode, fromPage, positionId, adId, adPlacementId);
            } catch (Exception e) {
                AdManager.handleException(e);
            }
        }

        /**
         * Six-argument events pass the int and five Strings in declaration order; sdkVersionCode
         * takes the fourth slot that fromPage holds in click, exposure and close.
         */
        @Override
        public void onSkip(int sdkType, String sdkClientCode, String appVersionCode, String sdkVersionCode, String positionId, String adId) {
            if (remote == null) {
                return;
            }
            try {
                Reflect.from(AdManager.getClassLoader(), REMOTE_CLASS_NAME).method("onSkip", int.class, String.class, String.class, String.class, String.class, String.class).invoke(remote, sdkType, sdkClientCode, appVersionCode, sdkVersionCode, positionId, adId);
            } catch (Exception e) {
                AdManager.handleException(e);
            }
        }

        @Override
        public void onInstallSuccess(int sdkType, String sdkClientCode, String appVersionCode, String sdkVersionCode, String positionId, String adId) {
            if (remote == null) {
                return;
            }
            try {
                Reflect.from(AdManager.getClassLoader(), REMOTE_CLASS_NAME).method("onInstallSuccess", int.class, String.class, String.class, String.class, String.class, String.class).invoke(remote, sdkType, sdkClientCode, appVersionCode, sdkVersionCode, positionId, adId);
            } catch (Exception e) {
                AdManager.handleException(e);
            }
        }

        @Override
        public void onDownloadSuccess(int sdkType, String sdkClientCode, String appVersionCode, String sdkVersionCode, String positionId, String adId) {
            if (remote == null) {
                return;
            }
            try {
                Reflect.from(AdManager.getClassLoader(), REMOTE_CLASS_NAME).method("onDownloadSuccess", int.class, String.class, String.class, String.class, String.class, String.class).invoke(remote, sdkType, sdkClientCode, appVersionCode, sdkVersionCode, positionId, adId);
            } catch (Exception e) {
                AdManager.handleException(e);
            }
        }

        /**
         * Download pause, error and start share the six-argument pattern and differ only in the
         * method-name string, which the compiler cannot check.
         */
        @Override
        public void onDownloadPause(int sdkType, String sdkClientCode, String appVersionCode, String sdkVersionCode, String positionId, String adId) {
            if (remote == null) {
                return;
            }
            try {
                Reflect.from(AdManager.getClassLoader(), REMOTE_CLASS_NAME).method("onDownloadPause", int.class, String.class, String.class, String.class, String.class, String.class).invoke(remote, sdkType, sdkClientCode, appVersionCode, sdkVersionCode, positionId, adId);
            } catch (Exception e) {
                AdManager.handleException(e);
            }
        }

        @Override
        public void onDownloadError(int sdkType, String sdkClientCode, String appVersionCode, String sdkVersionCode, String positionId, String adId) {
            if (remote == null) {
                return;
            }
            try {
                Reflect.from(AdManager.getClassLoader(), REMOTE_CLASS_NAME).method("onDownloadError", int.class, String.class, String.class, String.class, String.class, String.class).invoke(remote, sdkType, sdkClientCode, appVersionCode, sdkVersionCode, positionId, adId);
            } catch (Exception e) {
                AdManager.handleException(e);
            }
        }

        @Override
        public void onDownloadStart(int sdkType, String sdkClientCode, String appVersionCode, String sdkVersionCode, String positionId, String adId) {
            if (remote == null) {
                return;
            }
            try {
                Reflect.from(AdManager.getClassLoader(), REMOTE_CLASS_NAME).method("onDownloadStart", int.class, String.class, String.class, String.class, String.class, String.class).invoke(remote, sdkType, sdkClientCode, appVersionCode, sdkVersionCode, positionId, adId);
            } catch (Exception e) {
                AdManager.handleException(e);
            }
        }

        /**
         * clientIp goes in the sixth position and adPlacementId in the seventh, so seven parameter
         * types are listed even though the arguments mean something different from onClick's.
         */
        @Override
        public void onAdRequest(int sdkType, String sdkClientCode, String appVersionCode, String sdkVersionCode, String positionId, String clientIp, String adPlacementId) {
            if (remote == null) {
                return;
            }
            try {
                Reflect.from(AdManager.getClassLoader(), REMOTE_CLASS_NAME).method("onAdRequest", int.class, String.class, String.class, String.class, String.class, String.class, String.class).invoke(remote, sdkType, sdkClientCode, appVersionCode, sdkVersionCode, positionId, clientIp, adPlacementId);
            } catch (Exception e) {
                AdManager.handleException(e);
            }
        }

        /**
         * The only eight-argument event: adCsrfToken sits between adId and adPlacementId, and the
         * type list needs eight entries, the first int, to find the plugin method.
         */
        @Override
        public void onAdResponse(int sdkType, String sdkClientCode, String appVersionCode, String sdkVersionCode, String positionId, String adId, String adCsrfToken, String adPlacementId) {
            if (remote == null) {
                return;
            }
            try {
                Reflect.from(AdManager.getClassLoader(), REMOTE_CLASS_NAME).method("onAdResponse", int.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class).invoke(remote, sdkType, sdkClientCode, appVersionCode, sdkVersionCode, positionId, adId, adCsrfToken, adPlacementId);
            } catch (Exception e) {
                AdManager.handleException(e);
            }
        }

        /**
         * Each video event checks remote and catches its own errors, so one failing call does not
         * stop the next.
         */
        @Override
        public void onVideoPause(int sdkType, String sdkClientCode, String appVersionCode, String sdkVersionCode, String positionId, String adId) {
            if (remote == null) {
                return;
            }
            try {
                Reflect.from(AdManager.getClassLoader(), REMOTE_CLASS_NAME).method("onVideoPause", int.class, String.class, String.class, String.class, String.class, String.class).invoke(remote, sdkType, sdkClientCode, appVersionCode, sdkVersionCode, positionId, adId);
            } catch (Exception e) {
                AdManager.handleException(e);
            }
        }

        @Override
        public void onVideoStop(int sdkType, String sdkClientCode, String appVersionCode, String sdkVersionCode, String positionId, String adId) {
            if (remote == null) {
                return;
            }
            try {
                Reflect.from(AdManager.getClassLoader(), REMOTE_CLASS_NAME).method("onVideoStop", int.class, String.class, String.class, String.class, String.class, String.class).invoke(remote, sdkType, sdkClientCode, appVersionCode, sdkVersionCode, positionId, adId);
            } catch (Exception e) {
                AdManager.handleException(e);
            }
        }

        @Override
        public void onVideoStart(int sdkType, String sdkClientCode, String appVersionCode, String sdkVersionCode, String positionId, String adId) {
            if (remote == null) {
                return;
            }
            try {
                Reflect.from(AdManager.getClassLoader(), REMOTE_CLASS_NAME).method("onVideoStart", int.class, String.class, String.class, String.class, String.class, String.class).invoke(remote, sdkType, sdkClientCode, appVersionCode, sdkVersionCode, positionId, adId);
            } catch (Exception e) {
                AdManager.handleException(e);
            }
        }
    }
}
