/*
 * Describes an ad request whose fields live in a plugin-side object. The nested Proxy keeps that
 * object in remote, creates it through the plugin class's static newInstance method, and forwards
 * each setter by method name and parameter types. A null remote turns the setters into no-ops, and
 * any reflection failure is printed and swallowed.
 */
package com.meizu.advertise.api;

import com.meizu.reflect.Reflect;

import java.util.Map;

// 广告请求对象
public interface MzAdSlot {

    // 开屏广告
    public static final int TYPE_SPLASH = 12;
    // 搜索信息流
    public static final int TYPE_SEARCH_FEED = 22;

    void setCodeId(String codeId);

    void setTimeout(int timeout);

    void setTopics(Map<String, String> topics);

    void setTypeInfos(String typeInfos);

    void setAdType(int adType);

    public class Proxy implements MzAdSlot {
        
        /**
         * Public and mutable; if it is null, every setter does nothing.
         */
        public Object remote;
        private static final String REMOTE_CLASS_NAME = "com.meizu.advertise.plugin.data.MzAdSlot";
        
        public static Class remoteClass() throws Exception {
            return Reflect.from(AdManager.getClassLoader(), REMOTE_CLASS_NAME).clazz();
        }

        public Proxy(Object remote) {
            this.remote = remote;
        }

        public Object getRemote() {
            return this.remote;
        }

        /**
         * The argument must be a Proxy, or the cast throws ClassCastException; a null argument
         * gives null.
         */
        public static Object getRemote(MzAdSlot mzAdSlot) {
            if(mzAdSlot == null) return null;
            return ((Proxy)mzAdSlot).getRemote();
        }

        /**
         * Calls the static newInstance with a null receiver, using the class loader of the
         * resolved plugin class, and wraps the result as the remote.
         */
        public static Proxy newInstance() throws Exception {
            Object remote = Reflect.from(remoteClass().getClassLoader(), REMOTE_CLASS_NAME)
                    .method("newInstance")
                    .invoke(null);
            return new Proxy(remote);
        }

        /**
         * Resolves the method from the remote instance with the given parameter types and invokes
         * it with params. Returns null without calling anything when remote is null.
         */
        private Object invokeRemote(String method, Class[] paramsClass, Object[] params) throws Exception {
            if (this.remote == null) return null;
            
            return Reflect.from(this.remote)
                .method(method, paramsClass)
                .invoke(this.remote, params);
        }

        @Override
        public void setTimeout(int timeout) {
            try {
                // Exceptions are printed and dropped here and in the other setters, so a failed
                // setter gives the caller no signal.
                invokeRemote("setTimeout", new Class[] {int.class}, new Object[] {timeout});
            } catch(Exception ex) { ex.printStackTrace(); }
        }

        @Override
        public void setCodeId(String codeId) {
            try {
                invokeRemote("setCodeId", new Class[] {String.class}, new Object[] {codeId});
            } catch(Exception ex) { ex.printStackTrace(); }
        }

        @Override
        public void setTopics(Map<String, String> topics) {
            try {
                invokeRemote("setTopics", new Class[] {Map.class}, new Object[] {topics});
            } catch(Exception ex) { ex.printStackTrace(); }
        }

        @Override
        public void setTypeInfos(String typeInfos) {
            try {
                invokeRemote("setTypeInfos", new Class[] {String.class}, new Object[] {typeInfos});
            } catch(Exception ex) { ex.printStackTrace(); }
        }

        @Override
        public void setAdType(int adType) {
            try {
                invokeRemote("setAdType", new Class[] {int.class}, new Object[] {adType});
            } catch(Exception ex) { ex.printStackTrace(); }
        }

    }

}
