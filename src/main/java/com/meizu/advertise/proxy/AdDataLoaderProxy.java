/*
 * Implements the app-side AdDataLoader by forwarding each load overload, and loadAdDatas, to a
 * loader object inside the ad plugin, reached through the plugin class loader and reflection. The
 * short overloads fill in defaults, a -1 timeout and null extras, and funnel into a few full
 * methods. Asynchronous variants wrap the caller's AdResponse or AdArrayResponse in a
 * java.lang.reflect.Proxy that implements the plugin's listener interface, and return an
 * AdRequestProxy around whatever handle the plugin returns. Synchronous variants wrap the plugin's
 * returned objects with AdData.Proxy.newInstance. Exceptions are caught, passed to
 * AdManager.handleException, and turned into a failure callback, a null result, or an
 * AdRequestProxy holding null.
 */
package com.meizu.advertise.proxy;

import android.os.SystemClock;
import android.text.TextUtils;

import com.meizu.advertise.api.AdArrayResponse;
import com.meizu.advertise.api.AdData;
import com.meizu.advertise.api.AdDataLoader;
import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.api.AdRequest;
import com.meizu.advertise.api.AdResponse;
import com.meizu.advertise.api.MzAdDatasListener;
import com.meizu.advertise.api.MzAdSlot;
import com.meizu.advertise.api.MzAdSlotPara;
import com.meizu.advertise.log.AdLog;
import com.meizu.reflect.Reflect;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdDataLoaderProxy implements AdDataLoader {

    /**
     * Fully qualified name of the plugin class whose load and loadAdDatas methods are looked up by
     * reflection. It must match a class reachable through AdManager.getClassLoader().
     */
    public static final String DELEGATE_CLASS_NAME = "com.meizu.advertise.plugin.data.AdDataLoader";

    /**
     * Maps each mzid passed to the single-id synchronous load to the SystemClock.elapsedRealtime()
     * value at the start of that call. In this class entries are only put, so a repeated mzid
     * overwrites its earlier time.
     */
    public HashMap<String, Long> loadTimeMap = new HashMap<>();

    public AdDataLoaderProxy() {
    }

    @Override
    public AdRequest load(String mzid, long ms, AdResponse response) {
        // Delegates with null extras, so the plugin receives a null Map rather than an empty one.
        return load(mzid, ms, null, response);
    }

    @Override
    public AdRequest load(String mzid, long ms, Map<String, String> extras, AdResponse response) {
        try {
            // A null or empty mzid fails fast: the response gets "mzid is empty" and the returned
            // request wraps null, so calling cancel on it only ends in AdManager.handleException.
            if (TextUtils.isEmpty(mzid)) {
                onFailure(response, "mzid is empty");
                return new AdRequestProxy(null);
            }

            ClassLoader classLoader = AdManager.getClassLoader();
            Object adDataLoader = AdManager.Proxy.getAdDataLoader();

            // The listener interface is a plugin class, so the caller's AdResponse cannot be
            // handed over directly. A dynamic proxy implementing that interface sends each plugin
            // callback to AdDataListenerProxy, which holds the original response.
            Class<?> delegateResponseClass = AdDataListenerProxy.getDelegateClass();
            AdDataListenerProxy responseProxy = new AdDataListenerProxy(response);
            // The proxy is created with the plugin class loader because Proxy.newProxyInstance
            // requires the interface to be visible from the loader it is given.
            Object proxyResponse = Proxy.newProxyInstance(classLoader,
                    new Class[] { delegateResponseClass }, responseProxy);

            // The plugin method is chosen by its exact parameter types (String, long, Map,
            // listener interface). If the plugin's signature differs, the lookup throws and
            // control falls to the catch block. The object the plugin returns becomes the
            // cancellable handle.
            Object delegate = Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .method("load", String.class, long.class, Map.class, delegateResponseClass)
                    .invoke(adDataLoader, mzid, ms, extras, proxyResponse);
            return new AdRequestProxy(delegate);
        } catch (Exception e) {
            // Any exception on this path, whether from class loading, method lookup or the plugin
            // call itself, is reported to the response as "time out" after it is passed to
            // AdManager.handleException.
            AdManager.handleException(e);
            onFailure(response, "time out");
        }
        return new AdRequestProxy(null);
    }

    @Override
    public AdRequest load(String mzid, AdResponse response) {
        // Passes -1 as the timeout; the value is forwarded unchanged to the plugin.
        return load(mzid, -1, response);
    }

    @Override
    public AdRequest load(String mzid, Map<String, String> extras, AdResponse response) {
        return load(mzid, -1, extras, response);
    }

    /**
     * Delivers the error through AdManager.runOnMainThread. A null response means there is no one
     * to notify, so nothing is posted.
     */
    private void onFailure(final AdResponse response, final String error) {
        if (response == null) {
            return;
        }

        AdManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                response.onFailure(error);
            }
        });
    }

    /**
     * Same as the AdResponse overload, for the multi-slot callbacks used by the String[] load
     * methods.
     */
    private void onFailure(final AdArrayResponse response, final String error) {
        if (response == null) {
            return;
        }

        AdManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                response.onFailure(error);
            }
        });
    }

    @Override
    public AdData load(String mzid, long ms) {
        // The cast selects the Map overload; a bare null would be ambiguous with load(String,
        // long, AdResponse).
        return load(mzid, ms, (Map<String, String>) null);
    }
    @Override
    public AdData load(String mzid, long ms, Map<String, String> extras) {
        try {
            if (TextUtils.isEmpty(mzid)) {
                AdLog.e("mzid is empty");
                return null;
            }
            // Timing example: if time1 is 5000 ms and getAdDataLoader returns at 5012 ms, the log
            // reads "getAdDataLoader:12". The same pattern times the reflective call with time2.
            long time1 = SystemClock.elapsedRealtime();
            loadTimeMap.put(mzid,time1);
            ClassLoader classLoader = AdManager.getClassLoader();
            Object adDataLoader = AdManager.Proxy.getAdDataLoader();
            AdLog.d("getAdDataLoader:" + (SystemClock.elapsedRealtime() - time1));

            long time2 = SystemClock.elapsedRealtime();
            // Blocking variant: the plugin's three-argument load returns its ad object directly,
            // and AdData.Proxy.newInstance wraps it before it is returned.
            Object delegate = Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .method("load", String.class, long.class, Map.class)
                    .invoke(adDataLoader, mzid, ms,extras);
            AdLog.d("invoke:" + (SystemClock.elapsedRealtime() - time2));
            AdLog.d("load:" + mzid);
            return AdData.Proxy.newInstance(delegate);
        } catch (Exception e) {
            // On any failure the caller gets null, the same result as for an empty mzid, so null
            // alone does not tell the two cases apart.
            AdManager.handleException(e);
        }
        return null;
    }

    @Override
    public AdData load(String mzid) {
        AdLog.d("load api start");
        return load(mzid, -1);
    }
    @Override
    public AdData load(String mzid, Map<String, String> extras) {
        return load(mzid, -1,extras);
    }

    @Override
    public AdRequest load(String[] mzIds, long timeout, AdArrayResponse response) {
        return load(mzIds, timeout, null, response);
    }

    @Override
    public AdRequest load(String[] mzIds, long timeout, Map<String, String> extras, AdArrayResponse response) {
        try {
            // Rejects a null or zero-length id array before touching the plugin. Null or empty ids
            // inside a non-empty array are passed through unchecked.
            if (mzIds == null || mzIds.length == 0) {
                onFailure(response, "mzid is empty");
                return new AdRequestProxy(null);
            }

            ClassLoader classLoader = AdManager.getClassLoader();
            Object adDataLoader = AdManager.Proxy.getAdDataLoader();

            // Uses the array listener adapter, so the plugin's callbacks for several slots reach
            // the AdArrayResponse.
            Class<?> delegateResponseClass = AdArrayDataListenerProxy.getDelegateClass();
            AdArrayDataListenerProxy responseProxy = new AdArrayDataListenerProxy(response);
            Object proxyResponse = Proxy.newProxyInstance(classLoader,
                    new Class[] { delegateResponseClass }, responseProxy);

            Object delegate = Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .method("load", String[].class, long.class, Map.class, delegateResponseClass)
                    .invoke(adDataLoader, mzIds, timeout, extras, proxyResponse);
            AdLog.d("load:" + mzIds.toString());
            return new AdRequestProxy(delegate);
        } catch (Exception e) {
            AdManager.handleException(e);
            onFailure(response, "time out");
        }
        return new AdRequestProxy(null);
    }

    @Override
    public AdRequest load(String[] mzIds, AdArrayResponse response) {
        return load(mzIds, -1, response);
    }
    @Override
    public AdRequest load(String[] mzIds, Map<String, String> extras, AdArrayResponse response) {
        return load(mzIds, -1, extras, response);
    }

    @Override
    public AdData[] load(String[] mzIds, long timeout) {
        return load(mzIds, timeout, (Map<String, String>) null);
    }

    @Override
    public AdData[] load(String[] mzIds, long timeout, Map<String, String> extras) {
        try {
            if (mzIds == null || mzIds.length == 0) {
                AdLog.e("mzid is empty");
                return null;
            }

            ClassLoader classLoader = AdManager.getClassLoader();
            Object adDataLoader = AdManager.Proxy.getAdDataLoader();

            // The plugin is expected to return an Object[] of its own ad objects. The cast throws
            // for any other type, which lands in the catch block and yields null.
            Object[] delegates = (Object[]) Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .method("load", String[].class, long.class, Map.class)
                    .invoke(adDataLoader, mzIds, timeout, extras);
            // Each element is wrapped in order, so retVal[i] corresponds to delegates[i]; for
            // example, two plugin ads give a two-element AdData array. A null array from the
            // plugin is passed on as null.
            if (delegates != null) {
                AdData[] retVal = new AdData[delegates.length];
                for (int i = 0; i < retVal.length; i++) {
                    retVal[i] = AdData.Proxy.newInstance(delegates[i]);
                }
                return retVal;
            }
            return null;
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return null;
    }

    @Override
    public AdData[] load(String[] mzIds) {
        return load(mzIds, -1);
    }

    @Override
    public AdData[] load(String[] mzIds, Map<String, String> extras) {
        return load(mzIds, -1, extras);
    }

    /*
       带extra和data Array的load
     */
    @Override
    public AdRequest load(String[] mzIds, String extra, long timeout, AdArrayResponse response) {
        return load(mzIds, extra, timeout, null, response);
    }
    @Override
    public AdRequest load(String[] mzIds, String extra, long timeout, Map<String, String> extras, AdArrayResponse response) {
        // Same flow as the Map-only array load, with the String extra forwarded as the second
        // plugin parameter, between the ids and the timeout.
        try {
            if (mzIds == null || mzIds.length == 0) {
                onFailure(response, "mzid is empty");
                return new AdRequestProxy(null);
            }

            ClassLoader classLoader = AdManager.getClassLoader();
            Object adDataLoader = AdManager.Proxy.getAdDataLoader();

            Class<?> delegateResponseClass = AdArrayDataListenerProxy.getDelegateClass();
            AdArrayDataListenerProxy responseProxy = new AdArrayDataListenerProxy(response);
            Object proxyResponse = Proxy.newProxyInstance(classLoader,
                    new Class[] { delegateResponseClass }, responseProxy);

            Object delegate = Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .method("load", String[].class, String.class, long.class, Map.class, delegateResponseClass)
                    .invoke(adDataLoader, mzIds, extra, timeout, extras, proxyResponse);
            AdLog.d("load:" + mzIds.toString());
            return new AdRequestProxy(delegate);
        } catch (Exception e) {
            AdManager.handleException(e);
            onFailure(response, "time out");
        }
        return new AdRequestProxy(null);
    }

    @Override
    public AdRequest load(String[] mzIds, String extra, AdArrayResponse response) {
        return load(mzIds, extra, -1, response);
    }
    @Override
    public AdRequest load(String[] mzIds, String extra, Map<String, String> extras, AdArrayResponse response) {
        return load(mzIds, extra, -1, extras, response);
    }

    @Override
    public AdData[] load(String[] mzIds, String extra, long timeout) {
        return load(mzIds, extra, timeout, (Map<String, String>) null);
    }

    @Override
    public AdData[] load(String[] mzIds, String extra, long timeout, Map<String, String> extras) {
        // Synchronous counterpart of the String-extra asynchronous load; it wraps the plugin's
        // returned array element by element.
        try {
            if (mzIds == null || mzIds.length == 0) {
                AdLog.e("mzid is empty");
                return null;
            }

            ClassLoader classLoader = AdManager.getClassLoader();
            Object adDataLoader = AdManager.Proxy.getAdDataLoader();

            Object[] delegates = (Object[]) Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .method("load", String[].class, String.class, long.class, Map.class)
                    .invoke(adDataLoader, mzIds, extra, timeout, extras);
            if (delegates != null) {
                AdData[] retVal = new AdData[delegates.length];
                for (int i = 0; i < retVal.length; i++) {
                    retVal[i] = AdData.Proxy.newInstance(delegates[i]);
                }
                return retVal;
            }
            return null;
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return null;
    }

    @Override
    public AdData[] load(String[] mzIds, String extra) {
        return load(mzIds, extra, -1);
    }
    @Override
    public AdData[] load(String[] mzIds, String extra, Map<String, String> extras) {
        return load(mzIds, extra, -1, extras);
    }

    /*
       带json和data Array的load
     */
    @Override
    public AdRequest load(String[] mzIds, JSONObject extra, long timeout, AdArrayResponse response) {
        return load(mzIds, extra, timeout, null, response);
    }
    @Override
    public AdRequest load(String[] mzIds, JSONObject extra, long timeout, Map<String, String> extras, AdArrayResponse response) {
        // JSONObject variant: because the plugin method is chosen by the JSONObject parameter
        // type, this resolves to a different plugin overload than the String one, even when extra
        // is null.
        try {
            if (mzIds == null || mzIds.length == 0) {
                onFailure(response, "mzid is empty");
                return new AdRequestProxy(null);
            }

            ClassLoader classLoader = AdManager.getClassLoader();
            Object adDataLoader = AdManager.Proxy.getAdDataLoader();

            Class<?> delegateResponseClass = AdArrayDataListenerProxy.getDelegateClass();
            AdArrayDataListenerProxy responseProxy = new AdArrayDataListenerProxy(response);
            Object proxyResponse = Proxy.newProxyInstance(classLoader,
                    new Class[] { delegateResponseClass }, responseProxy);

            Object delegate = Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .method("load", String[].class, JSONObject.class, long.class, Map.class, delegateResponseClass)
                    .invoke(adDataLoader, mzIds, extra, timeout, extras, proxyResponse);
            AdLog.d("load:" + mzIds.toString());
            return new AdRequestProxy(delegate);
        } catch (Exception e) {
            AdManager.handleException(e);
            onFailure(response, "time out");
        }
        return new AdRequestProxy(null);
    }

    @Override
    public AdRequest load(String[] mzIds, JSONObject extra, AdArrayResponse response) {
        return load(mzIds, extra, -1, response);
    }
    @Override
    public AdRequest load(String[] mzIds, JSONObject extra, Map<String, String> extras, AdArrayResponse response) {
        return load(mzIds, extra, -1, extras, response);
    }

    @Override
    public AdData[] load(String[] mzIds, JSONObject extra, long timeout) {
        return load(mzIds, extra, timeout, (Map<String, String>) null);
    }

    @Override
    public AdData[] load(String[] mzIds, JSONObject extra, long timeout, Map<String, String> extras) {
        // Synchronous JSONObject variant; empty input and failures both return null.
        try {
            if (mzIds == null || mzIds.length == 0) {
                AdLog.e("mzid is empty");
                return null;
            }

            ClassLoader classLoader = AdManager.getClassLoader();
            Object adDataLoader = AdManager.Proxy.getAdDataLoader();

            Object[] delegates = (Object[]) Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .method("load", String[].class, JSONObject.class, long.class, Map.class)
                    .invoke(adDataLoader, mzIds, extra, timeout, extras);
            if (delegates != null) {
                AdData[] retVal = new AdData[delegates.length];
                for (int i = 0; i < retVal.length; i++) {
                    retVal[i] = AdData.Proxy.newInstance(delegates[i]);
                }
                return retVal;
            }
            return null;
        } catch (Exception e) {
            AdManager.handleException(e);
        }
        return null;
    }

    @Override
    public AdData[] load(String[] mzIds, JSONObject extra) {
        return load(mzIds, extra, -1);
    }
    @Override
    public AdData[] load(String[] mzIds, JSONObject extra, Map<String, String> extras) {
        return load(mzIds, extra, -1, extras);
    }

    @Override
    public AdRequest loadAdDatas(MzAdSlotPara param, MzAdDatasListener task) {
        // Fields are copied from param into an MzAdSlot.Proxy, which MzAdSlot.Proxy.getRemote then
        // turns into the plugin's slot object. A null param throws here, and the call ends in the
        // catch block.
        try {
            ClassLoader classLoader = AdManager.getClassLoader();

            MzAdSlot.Proxy proxyAdslot = MzAdSlot.Proxy.newInstance();
            proxyAdslot.setAdType(param.getAdtype());
            proxyAdslot.setCodeId(param.getCodeId());
            proxyAdslot.setTimeout(param.getTimeout());
            proxyAdslot.setTypeInfos(param.getType_infos());
            proxyAdslot.setTopics(param.getTopics());

            // delegateResponseClass holds the plugin slot class and serves as the first parameter
            // type for the loadAdDatas lookup.
            Class<?> delegateResponseClass = MzAdSlot.Proxy.remoteClass();
            Object delegateAdslot = MzAdSlot.Proxy.getRemote(proxyAdslot);

            Object adDataLoader = AdManager.Proxy.getAdDataLoader();
            Class<?> delegateTaskClass = MzAdDatasListenerProxy.getDelegateClass();

            // MzAdDatasListenerProxy adapts task to the plugin listener interface, the same way
            // the response proxies do for load.
            MzAdDatasListenerProxy proxyTask = new MzAdDatasListenerProxy(task);
            Object proxyTaskDelegate = Proxy.newProxyInstance(classLoader , new Class[] { delegateTaskClass }, proxyTask);
            Object delegate = Reflect.from(classLoader, DELEGATE_CLASS_NAME)
                    .method("loadAdDatas",delegateResponseClass,delegateTaskClass)
                    .invoke(adDataLoader, delegateAdslot,proxyTaskDelegate);

            return new AdRequestProxy(delegate);
        } catch (Exception e) {
            // Unlike the load methods, a failure here sends no callback to task. It only reaches
            // AdManager.handleException, and the returned request wraps null.
            AdManager.handleException(e);
        }
        return new AdRequestProxy(null);
    }
}
