/*
 * Turns caller requests such as download clicks, listener registration, recommendations,
 * statistics and generic API calls into BaseAidlMsg objects, each with a numeric action and a JSON
 * data string, and hands them to AppCenterAidlClient.doAction. Each caller Listener is wrapped
 * once in a DownloadCallback binder stub kept in mTranslateListners, and its first registration is
 * also queued in mNeedReSendAction. When the service disconnects, a broadcast receiver for the
 * launch action is registered so the client can be initialised again. On reconnect the queued
 * registrations are replayed and the receiver is removed. init supplies the context that the
 * receiver and rebinding depend on, and onDestory undoes that setup.
 */
package com.meizu.flyme.appcenter.appcentersdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meizu.flyme.appcenter.aidl.BaseAidlMsg;
import com.meizu.flyme.appcenter.aidl.ICommonCallback;
import com.meizu.flyme.appcenter.appcentersdk.data.SdkAppItem;
import com.meizu.flyme.appcenter.appcentersdk.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppCenterSdk {

    private final String TAG = "AppCenterSdk";

    /**
     * Double-checked locking; volatile makes sure no thread sees a partly constructed instance.
     */
    private static volatile AppCenterSdk mInstance ;
    private Context mContext;
    /**
     * Maps each caller Listener to the one DownloadCallback stub sent for it. Repeated calls with
     * the same listener reuse the same binder object and queue its re-registration only once.
     */
    private final HashMap<Listener, DownloadCallback> mTranslateListners = new HashMap<>();
    /**
     * Set by onDisConnected and cleared by onConnected; shouldRebindService reads it to decide
     * whether a reconnect needs the queue replayed.
     */
    private boolean bServiceDisconnected = false;
    /**
     * Makes a repeat init with the same application context return early, and lets the launch
     * receiver ignore broadcasts after onDestory.
     */
    private volatile boolean isInit = false;
    /**
     * Stored so the launch receiver can initialise the client again with the same flag that was
     * passed to init.
     */
    private boolean bindWaivePriority = false;

    //服务重新连接后需要重新发送的请求
    public final List<Pair<BaseAidlMsg,DownloadCallback>> mNeedReSendAction = new ArrayList<>();

    /**
     * Read each time a package-info JSON is built, so setInstallType only affects messages built
     * afterwards; queued resend messages keep the value they were built with.
     */
    private int installType = InstallType.InstallNormal;
    /**
     * Stops the launch receiver from being registered twice, or unregistered when it was never
     * registered.
     */
    private boolean isRegistorAppcenterLaucherReciever = false;

    public static AppCenterSdk getInstance() {
        if(mInstance == null){
            synchronized (AppCenterSdk.class){
                if(mInstance == null) {
                    mInstance = new AppCenterSdk();
                }
            }
        }
        return mInstance;
    }

    /** 应用内初始化 **/
    public void init(Context context){
        init(context, false);
    }

    /**
     * bindWaivePriority is stored before the null check, so it changes even when the call throws.
     * A second call with the same application context returns early; any other call rebinds the
     * client and adds another connection listener.
     */
    public void init(Context context, boolean bindWaivePriority) {
        this.bindWaivePriority = bindWaivePriority;

        if(context == null) {
            throw new IllegalArgumentException("context can not be null!");
        }

        if(isInit && context.getApplicationContext().equals(mContext)) {
            return;
        }
        isInit = true;
        mContext = context.getApplicationContext();
        AppCenterAidlClient.getInstance().init(mContext, bindWaivePriority);
        AppCenterAidlClient.getInstance().addServiceConnectedChangeListener(new AppCenterAidlClient.OnServiceConnectedChangeListener() {
            @Override
            public void onConnected() {
                Log.d(TAG, "onConnected: ");
                // Replays the queue only when this connect follows a disconnect and something is
                // queued. On the first connect after init nothing is replayed, because those
                // registrations were already sent directly.
                if(shouldRebindService()) {
                    sendNeedReSendAction();
                }
                // Cleared only after the replay, because shouldRebindService reads this flag.
                bServiceDisconnected = false;
                unregisterAppCenterLauncherReciever();
            }

            @Override
            public void onDisConnected() {
                Log.e(TAG, "onDisConnected: ");
                bServiceDisconnected = true;
                // While disconnected, listens for the launch action so the client can be
                // initialised again.
                registerAppCenterLaunchReciever();
            }
        });

    }

    /**
     * The receiver is unregistered while mContext is still set, because tryUnRegisterReceiver does
     * nothing once mContext is null. Clearing isInit afterwards lets init run again.
     */
    public void onDestory() {
        AppCenterAidlClient.getInstance().onDestroy();
        unregisterAppCenterLauncherReciever();
        mTranslateListners.clear();
        mNeedReSendAction.clear();
        isInit = false;
        mContext = null;
        Log.e(TAG, "onDestroy :" );
    }

    //业务方可以通过packagename获得远程下载状态
    public void performDownloadClick(@NonNull DownloadParams downloadParams, Listener listener) {
        if (downloadParams == null) throw new IllegalArgumentException("downloadParams must not null");
        final BaseAidlMsg baseAidlMsg = new BaseAidlMsg();
        baseAidlMsg.action = 1;
        // The click goes out as action 1 with package name, version code, the optional request id,
        // the install type and the SDK version.
        baseAidlMsg.data = createPackageInfo(downloadParams.packageName, downloadParams.versionCode, downloadParams.requestId);
        baseAidlMsg.sourceApkInfo = downloadParams.sourceApkInfo;

        // A null or already-known listener skips this block. A null listener is never put in the
        // map, so the click is sent with a null callback.
        if(listener != null && !mTranslateListners.containsKey(listener)){
            DownloadCallback downloadCallback = new DownloadCallback(listener);
            mTranslateListners.put(listener,downloadCallback);

            //是为了在sererc重启后自动立即注册listener
            final BaseAidlMsg registerMsg = new BaseAidlMsg();
            // This message is only queued, not sent now. After a reconnect it is replayed with the
            // listener's stub, so the listener is registered for this package again.
            registerMsg.action = 3;
            registerMsg.data = createPackageInfo(downloadParams.packageName, downloadParams.versionCode, downloadParams.requestId);
            addNeedReSendAction(registerMsg,mTranslateListners.get(listener));
        }

        // get returns the stub created above or the one from an earlier call.
        AppCenterAidlClient.getInstance().doAction(baseAidlMsg, mTranslateListners.get(listener));
    }

    /**
     * 应商店包详情下载
     * @param appId 应商店id
     * @param sourceInfo 来源信息，下载统计
     * @param listener callback
     */
    public void performDownloadClickByAppId(long appId, String sourceInfo, Listener listener){
        // Same pattern as performDownloadClick, but it sends action 8002, queues 9001 and keys the
        // data by appId instead of package name.
        final BaseAidlMsg baseAidlMsg = new BaseAidlMsg();
        baseAidlMsg.action = 8002;
        baseAidlMsg.data = createPackageInfo(appId);
        baseAidlMsg.sourceApkInfo = sourceInfo;

        if(listener != null && !mTranslateListners.containsKey(listener)){
            DownloadCallback downloadCallback = new DownloadCallback(listener);
            mTranslateListners.put(listener, downloadCallback);

            //是为了在sererc重启后自动立即注册listener
            final BaseAidlMsg registerMsg = new BaseAidlMsg();
            registerMsg.action = 9001;
            registerMsg.data = createPackageInfo(appId);
            addNeedReSendAction(registerMsg, mTranslateListners.get(listener));
        }
        AppCenterAidlClient.getInstance().doAction(baseAidlMsg, mTranslateListners.get(listener));
    }

    /**
     * On code 0 the reply data is parsed as a JSON array of SdkAppItem; any other code goes to
     * onError with the raw data. A null listener still sends the request, and the reply is
     * dropped.
     */
    public void getRecommendApps(boolean isFromMeizuPhone, String old_imei, String old_sn, int max, long timeout, final OnGetAppsListener listener) {
        final BaseAidlMsg baseAidlMsg = new BaseAidlMsg();
        baseAidlMsg.action = 1002;
        JSONObject msg = new JSONObject();
        msg.put("isFromMeizuPhone",isFromMeizuPhone);
        msg.put("oldImei",old_imei);
        msg.put("max",max);
        msg.put("timeout",timeout);
        msg.put("oldSn", old_sn);
        msg.put("sdkVersionCode", CommonUtil.getVersionCode());
        baseAidlMsg.data = msg.toString();

        // A fresh stub is made per call and is not queued, so this request is not replayed after a
        // reconnect.
        AppCenterAidlClient.getInstance().doAction(baseAidlMsg, new ICommonCallback.Stub() {
            @Override
            public void onCallback(BaseAidlMsg msg) throws RemoteException {
                if(listener == null) {
                    return;
                }
                if(msg.code == 0) {
                    List<SdkAppItem> appItems = JSON.parseArray(msg.data, SdkAppItem.class);
                    listener.onSuccess(appItems);
                }else {
                    listener.onError(msg.code, msg.data);
                }
            }
        });
    }

    /**
     * Generic call sent as action 9. The params map is nested under "params", and the reply code
     * and data are forwarded unchanged.
     */
    public void requestApi(String api, Map<String, String> params, final Listener listener) {
        final BaseAidlMsg baseAidlMsg = new BaseAidlMsg();
        baseAidlMsg.action = 9;
        JSONObject msg = new JSONObject();
        msg.put("api",api);
        msg.put("params", params);
        baseAidlMsg.data = msg.toJSONString();

        AppCenterAidlClient.getInstance().doAction(baseAidlMsg, new ICommonCallback.Stub() {
            @Override
            public void onCallback(BaseAidlMsg msg) throws RemoteException {
                if(listener != null) {
                    listener.onCallback(msg.code, msg.data);
                }
            }
        });
    }

    public void onRecommendAppExposure(String pageName, List<SdkAppItem> sdkAppItemList) {
        // A null list sends nothing, but an empty list is still sent.
        if(sdkAppItemList == null) {
            return;
        }

        final BaseAidlMsg baseAidlMsg = new BaseAidlMsg();
        baseAidlMsg.action = 1003;
        JSONObject msg = new JSONObject();
        msg.put("pageName",pageName);
        // The list is serialized to a JSON string first, so "apps" reaches the service as a string
        // value inside the outer object.
        msg.put("apps", JSON.toJSONString(sdkAppItemList));

        baseAidlMsg.data = msg.toString();
        AppCenterAidlClient.getInstance().doAction(baseAidlMsg, null);
    }

    /**
     * Uses the same encoding as onRecommendAppExposure plus sdkVersionCode, and is sent with a
     * null callback.
     */
    public void batchInstallApps(String pageName,  List<SdkAppItem> sdkAppItemList) {
        if(sdkAppItemList == null) {
            return;
        }

        final BaseAidlMsg baseAidlMsg = new BaseAidlMsg();
        baseAidlMsg.action = 1004;
        JSONObject msg = new JSONObject();
        msg.put("pageName",pageName);
        msg.put("apps", JSON.toJSONString(sdkAppItemList));
        msg.put("sdkVersionCode", CommonUtil.getVersionCode());

        baseAidlMsg.data = msg.toString();
        AppCenterAidlClient.getInstance().doAction(baseAidlMsg, null);
    }

    public void onMovedAppReceived(boolean isFromMeizuPhone, List<Pair<String, Integer>> packageInfos) {
        if(packageInfos == null || packageInfos.size() == 0) {
            return;
        }
        final BaseAidlMsg baseAidlMsg = new BaseAidlMsg();
        baseAidlMsg.action = 1005;
        JSONObject msg = new JSONObject();
        msg.put("isFromMeizuPhone",isFromMeizuPhone);
        msg.put("packageInfos", packageInfos);

        baseAidlMsg.data = JSON.toJSONString(msg);
        AppCenterAidlClient.getInstance().doAction(baseAidlMsg, null);
    }

    public void statistics(String actionName, String pageName, JSONObject properties) {
        final BaseAidlMsg baseAidlMsg = new BaseAidlMsg();
        baseAidlMsg.action = 7;
        JSONObject msg = new JSONObject();
        msg.put(StatsConstants.ActionName, actionName);
        msg.put(StatsConstants.PageName, pageName);
        // parseJSONObjectValueToString changes the caller's own JSONObject before it is serialized
        // into a nested string.
        msg.put("properties", JSON.toJSONString(parseJSONObjectValueToString(properties)));

        baseAidlMsg.data = JSON.toJSONString(msg);
        AppCenterAidlClient.getInstance().doAction(baseAidlMsg, null);
    }

    //批量删除任务
    public void deleteDownloadTask(List<String> packageNames) {
        // Nothing is sent for a null or empty list.
        if(packageNames == null || packageNames.size() == 0) {
            return;
        }
        BaseAidlMsg baseAidlMsg = new BaseAidlMsg();
        baseAidlMsg.action = 8;
        JSONObject msg = new JSONObject();
        msg.put("packageNames", packageNames);
        baseAidlMsg.data = msg.toString();
        AppCenterAidlClient.getInstance().doAction(baseAidlMsg, null);
    }

    /**
     * Replaces every non-String value with its String.valueOf text in place and returns the same
     * object; a null input is returned as is. For example, {"n":3,"ok":true} becomes
     * {"n":"3","ok":"true"}, and a null value becomes the text "null".
     */
    private JSONObject parseJSONObjectValueToString(JSONObject properties) {
        if(properties == null) {
            return properties;
        }
        Set<String> keys = properties.keySet();
        if(keys == null){
            return properties;
        }
        for(String key : keys) {
            Object value = properties.get(key);
            if(!(value instanceof String)) {
                properties.put(key, String.valueOf(value));
            }
        }
        return properties;
    }

    /**
     * The requestId key is left out when the id is null or empty. For example, ("p", 2, null) with
     * installType 1 gives packageName p, versionCode 2, installType 1 and sdkVersionCode, with no
     * requestId key.
     */
    private String createPackageInfo(String pkgName, int versionCode, String requestId) {
        JSONObject pkgInfo = new JSONObject();
        pkgInfo.put("packageName", pkgName);
        pkgInfo.put("versionCode", versionCode);
        if(!TextUtils.isEmpty(requestId)){
            pkgInfo.put("requestId", requestId);
        }
        pkgInfo.put("installType", installType);
        pkgInfo.put("sdkVersionCode", CommonUtil.getVersionCode());
        return pkgInfo.toString();
    }


    /**
     * App-id form of the payload, used by performDownloadClickByAppId for both of its messages.
     */
    private String createPackageInfo(long appId) {
        JSONObject pkgInfo = new JSONObject();
        pkgInfo.put("appId", appId);
        pkgInfo.put("installType", installType);
        pkgInfo.put("sdkVersionCode", CommonUtil.getVersionCode());
        return pkgInfo.toString();
    }

    /**
     * Unlike performDownloadClick, the action 3 message is sent now and also queued. The queue
     * holds at most one entry per listener, so only that listener's first registration is replayed
     * after a reconnect.
     */
    public void registerListener(String pkgName, int versionCode, Listener listener) {
        if(listener == null) {
            return;
        }
        final BaseAidlMsg baseAidlMsg = new BaseAidlMsg();
        baseAidlMsg.action = 3;
        baseAidlMsg.data = createPackageInfo(pkgName, versionCode, null);
        if(!mTranslateListners.containsKey(listener)) {
            mTranslateListners.put(listener, new DownloadCallback(listener));
            addNeedReSendAction(baseAidlMsg, mTranslateListners.get(listener));
        }
        AppCenterAidlClient.getInstance().doAction(baseAidlMsg, mTranslateListners.get(listener));
    }

    /**
     * 取消对某个包名的listener
     * @param pkgName 包名
     * @param versionCode 版本号
     * @param listener 回调
     */
    public void unRegisterListener(String pkgName, int versionCode, Listener listener) {
        if(listener == null) {
            return;
        }
        final BaseAidlMsg baseAidlMsg = new BaseAidlMsg();
        baseAidlMsg.action = 4;
        baseAidlMsg.data = createPackageInfo(pkgName, versionCode, null);
        if(!mTranslateListners.containsKey(listener)) {
            return; //没有这个listener
        }
        // Unregistering is sent with the same stub that was used to register.
        AppCenterAidlClient.getInstance().doAction(baseAidlMsg, mTranslateListners.get(listener));
        DownloadCallback cb = mTranslateListners.get(listener);
        // Clearing the listener means replies that arrive after unregistering are dropped. The
        // stub's hashCode becomes 0, but the stub is a map value, not a key, so the map is
        // unaffected.
        cb.reset(); //listener置为空
        // removeNeedReSendAction matches by identity, so it still finds cb after the reset; the
        // message content is not compared.
        removeNeedReSendAction(baseAidlMsg, cb); //从重启后待添加队列删除
        mTranslateListners.remove(listener);
    }

    /**
     * Global form: action 5 with no data, sent now and queued once per new listener.
     */
    public void registerGlobalListener(Listener listener) {
        if(listener == null) {
            return;
        }
        final BaseAidlMsg baseAidlMsg = new BaseAidlMsg();
        baseAidlMsg.action = 5;
        if(!mTranslateListners.containsKey(listener)) {
            mTranslateListners.put(listener, new DownloadCallback(listener));
            addNeedReSendAction(baseAidlMsg, mTranslateListners.get(listener));
        }
        AppCenterAidlClient.getInstance().doAction(baseAidlMsg, mTranslateListners.get(listener));
    }

    public void unRegisterGlobalListener(Listener listener) {
        if(listener == null) {
            return;
        }
        final BaseAidlMsg baseAidlMsg = new BaseAidlMsg();
        baseAidlMsg.action = 6;
        if(!mTranslateListners.containsKey(listener)) {
            return; //没有这个listener
        }
        DownloadCallback cb = mTranslateListners.get(listener);
        // Action 6 goes out before the reset, with the stub the service already knows.
        AppCenterAidlClient.getInstance().doAction(baseAidlMsg, cb);
        cb.reset(); //listener置为空
        removeNeedReSendAction(baseAidlMsg, cb); //从重启后待添加队列删除
        mTranslateListners.remove(listener);
    }

    /**
     * Locked on the queue; true only when disconnected and at least one action is queued.
     */
    private boolean shouldRebindService() {
        synchronized (mNeedReSendAction) {
            return bServiceDisconnected && mNeedReSendAction != null && mNeedReSendAction.size() > 0;
        }
    }

    private void addNeedReSendAction(BaseAidlMsg baseAidlMsg, DownloadCallback cb) {
        // The list itself is the monitor for all queue access.
        synchronized (mNeedReSendAction) {
            mNeedReSendAction.add(new Pair(baseAidlMsg, cb));
        }
    }

    /**
     * 从ReSendAction队列删除注册的action
     * @param baseAidlMsg aidl action
     * @param cb listener
     */
    private void removeNeedReSendAction(BaseAidlMsg baseAidlMsg, DownloadCallback cb) {
        synchronized (mNeedReSendAction) {
            // Scans from the end and removes only the last pair whose callback is the same object
            // as cb. Each stub is queued at most once, so that pair is its only entry.
            for(int i = mNeedReSendAction.size() - 1; i>-1; i--) {
                Pair<BaseAidlMsg, DownloadCallback> pair = mNeedReSendAction.get(i);
                if(pair.second == cb) {
                    mNeedReSendAction.remove(i);
                    break;
                }
            }
        }
    }

    private void sendNeedReSendAction() {
        // Replays in insertion order while holding the lock. Entries stay queued for later
        // reconnects.
        synchronized (mNeedReSendAction) {
            for(Pair<BaseAidlMsg, DownloadCallback> action : mNeedReSendAction) {
                Log.d(TAG, "sendNeedReSendAction: msg : " + action.first);
                AppCenterAidlClient.getInstance().doAction(action.first, action.second);
            }
        }
    }

    /**
     * Binder stub that forwards replies to one Listener. lock orders reset against callbacks and
     * against the equality checks.
     */
    public static class DownloadCallback extends ICommonCallback.Stub{

        private Object lock = new Object();

        public Listener mListener;

        public DownloadCallback(Listener listener){
            mListener = listener;
        }

        @Override
        public void onCallback(BaseAidlMsg msg) throws RemoteException {
            //成功回调中 action 大于 9000 的消息不转发
            if (msg.code == 0 && msg.action > 9000) {
                return;
            }
            // On success the reply data is itself JSON holding the real status under "code". That
            // key and "mstore_data" are stripped and the rest is forwarded. For example,
            // {"code":2,"a":1,"mstore_data":{}} reaches the listener as code 2 with data {"a":1};
            // a missing "code" gives 0.
            if (msg.code == 0) {
                JSONObject jsonObject = JSON.parseObject(msg.data);
                int newCode = jsonObject.getIntValue("code");
                jsonObject.remove("code");
                if(jsonObject.containsKey("mstore_data")){
                    jsonObject.remove("mstore_data");
                }
                callback(newCode, jsonObject.toString());
            } else {
                callback(msg.code, msg.data);
            }
        }

        private void callback(int code, String data){
            // Because the lock is held, reset waits for any callback in progress, and after reset
            // no further callbacks reach the listener.
            synchronized (lock) {
                if(mListener != null) {
                    mListener.onCallback(code, data);
                }
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            boolean isEqual = false;
            DownloadCallback that = (DownloadCallback) o;
            synchronized (lock) {
                if(mListener != null) {
                    isEqual = mListener.equals(that.mListener);
                }else{
                    isEqual = (that.mListener == null);
                }
            }
            return isEqual;
        }

        @Override
        public int hashCode() {
            synchronized (lock) {
                return mListener != null ? mListener.hashCode():0;
            }
        }

        public void reset(){
            synchronized (lock) {
                mListener = null;
            }
        }

    }

    public static interface Listener {
        void onCallback(int code, String data);
    }

    public static interface OnGetAppsListener {
        void onSuccess(List<SdkAppItem> appItems);
        void onError(int code, String msg);
    }

    /**
     * The fields are package-private and read directly by performDownloadClick. versionCode stays
     * 0 with the one-argument constructor, and the setters return this for chaining.
     */
    public static class DownloadParams {
        String packageName;
        int versionCode;
        @Nullable
        String requestId;
        String sourceApkInfo;

        public DownloadParams(@NonNull String packageName) {
            this.packageName = packageName;
        }

        public DownloadParams(@NonNull String packageName, int versionCode) {
            this.packageName = packageName;
            this.versionCode = versionCode;
        }

        /**
         * @param requestId 请求id
         */
        public DownloadParams setRequestId(String requestId){
            this.requestId = requestId;
            return this;
        }

        /**
         * 设置点击事件里面的source_info
         */
        public DownloadParams setSourceApkInfo(String sourceApkInfo){
            this.sourceApkInfo = sourceApkInfo;
            return this;
        }

        public String getPackageName() {
            return packageName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public @Nullable String getRequestId() {
            return requestId;
        }

        public String getSourceApkInfo() {
            return sourceApkInfo;
        }
    }

    public int getInstallType() {
        return installType;
    }

    public void setInstallType(int installType) {
        this.installType = installType;
    }

    public static final String ACTION_MEIZU_APPCENTER_LAUNCH = "com.meizu.mstore.launch";
    private BroadcastReceiver mAppCenterLaunchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(!isInit){
                return;
            }
            String action = intent.getAction();
            if(ACTION_MEIZU_APPCENTER_LAUNCH.equals(action) && shouldRebindService()){
                Log.d(TAG, "onReceive: action = " +action);
                // Checked again together with mContext, which onDestory sets to null.
                if(shouldRebindService() && mContext !=null) {
                    Log.d(TAG, "onReceive: start rebind aidl service");
                    AppCenterAidlClient.getInstance().init(mContext, bindWaivePriority);
                }
            }
        }
    };

    private void registerAppCenterLaunchReciever() {
        // Registers only after init and only once. The flag is set before the attempt, so a failed
        // registration is not retried until unregister clears the flag.
        if(!isRegistorAppcenterLaucherReciever && isInit ) {
            isRegistorAppcenterLaucherReciever = true;
            IntentFilter intentFilter = new IntentFilter(ACTION_MEIZU_APPCENTER_LAUNCH);
            tryRegisterReceiver(intentFilter);
            Log.d(TAG, "registerAppCenterLaunchReciever: ");
        }
    }

    private void unregisterAppCenterLauncherReciever() {
        if(isRegistorAppcenterLaucherReciever) {
            // The flag is cleared before the attempt, so a failing unregister is not repeated.
            isRegistorAppcenterLaucherReciever = false;
            tryUnRegisterReceiver();
            Log.d(TAG, "unregisterAppCenterLauncherReciever: ");
        }
    }

    private void tryRegisterReceiver(IntentFilter intentFilter) {
        // Exceptions are logged and swallowed; nothing happens when mContext is null.
        try {
            if(mContext != null) {
                mContext.registerReceiver(mAppCenterLaunchReceiver, intentFilter);
            }
        }catch (Exception e){
            Log.e(TAG, "tryRegisterReceiver:" + e.toString());
        }
    }

    private void tryUnRegisterReceiver() {
        try {
            if(mContext !=null) {
                mContext.unregisterReceiver(mAppCenterLaunchReceiver);
            }
        }catch (Exception e) {
            Log.e(TAG, "tryUnRegisterReceiver" + e.toString());
        }
    }
}
