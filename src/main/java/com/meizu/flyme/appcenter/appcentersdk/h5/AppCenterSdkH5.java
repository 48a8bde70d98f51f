/*
 * Bridges JavaScript calls from an H5 page to the app-center SDK. doAction reads an action name
 * and a JSON or plain-text argument, then starts downloads, opens store deeplinks, registers
 * download listeners or forwards statistics. DownloadCallback instances kept in mListenerPool push
 * SDK events back into the page through WebViewDelegate on the main thread, while
 * StatsDownloadCallback instances in mStatsListenerPool turn the same events into ADStatsInfo
 * records. mRequestIdPool gives each package one request id shared by its click, exposure,
 * download and launch records. When the AIDL client is unsupported, or a deeplink cannot be opened
 * natively, detail and search requests go to the page as URLs. onDestroy unregisters listeners and
 * drops the context, delegate and handler, so it must be the last call on an instance.
 */
package com.meizu.flyme.appcenter.appcentersdk.h5;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.ContextThemeWrapper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.meizu.flyme.appcenter.appcentersdk.AppCenterAidlClient;
import com.meizu.flyme.appcenter.appcentersdk.AppCenterSdk;
import com.meizu.flyme.appcenter.appcentersdk.MstoreScheme;
import com.meizu.flyme.appcenter.appcentersdk.SdkUtils;
import com.meizu.flyme.appcenter.appcentersdk.SourceUtils;
import com.meizu.flyme.appcenter.appcentersdk.UrlConstants;
import com.meizu.flyme.appcenter.appcentersdk.stats.ADStatsInfo;
import com.meizu.flyme.appcenter.appcentersdk.stats.ADStatsManager;
import com.meizu.flyme.appcenter.appcentersdk.utils.MD5Util;
import com.meizu.flyme.appcenter.appcentersdk.utils.PhoneUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One instance serves one page and owns all listeners it registers with the shared AppCenterSdk
 * singleton until onDestroy.
 */
public class AppCenterSdkH5 {
	private static final String TAG = "AppCenterSdkH5";
	/**
	 * The key is (JS callback name, package name), and an empty package marks a global listener;
	 * onDestroy reads that second half to choose between unRegisterGlobalListener and
	 * unRegisterListener. Every check-and-put is done while holding this map's lock, so a repeated
	 * registration is ignored.
	 */
	private final HashMap< Pair<String/** callback */, String /** packageName */>, AppCenterSdk.Listener > mListenerPool = new HashMap<>();
	/**
	 * The key is packageName + sourceInfo + keyWord. Every value is a StatsDownloadCallback, which
	 * onDestroy relies on when it casts values to read the package name.
	 */
	private final HashMap< String /** key */, AppCenterSdk.Listener > mStatsListenerPool = new HashMap<>();

	/**
	 * Maps a package name to its current request id. It is guarded by its own lock inside
	 * getRequestId, and an exposure statistic replaces the stored id.
	 */
	private final HashMap<String, String> mRequestIdPool = new HashMap<>();

	private AppCenterSdk mAppCenterSdk;
	private WebViewDelegate mWebViewDelegate;
	private Context mContext;
	/**
	 * Host package name, appended to deeplinks as source_apkname and compared against event data
	 * in judgeNeedStats.
	 */
	private final String mSourceApk;
	/**
	 * Main-looper handler through which every evaluateJavascript call is posted; onDestroy sets it
	 * to null, and DownloadCallback checks for that.
	 */
	private Handler mUiHandler;
	/**
	 * Runs SDK registration and statistics calls off the calling thread.
	 */
	private ExecutorService mThreadPool = Executors.newCachedThreadPool();

	/**
	 * A null activity throws IllegalArgumentException. Otherwise the SDK is initialised with it
	 * before the host package name is read.
	 */
	public AppCenterSdkH5(Activity context, WebViewDelegate webViewDelegate) {
		mWebViewDelegate = webViewDelegate;
		mAppCenterSdk = AppCenterSdk.getInstance();

		mContext = context;
		if(mContext == null){
			throw new IllegalArgumentException("AppCenterSdkH5: argument context can not be null");
		}
		mAppCenterSdk.init(mContext);
		mSourceApk = mContext.getPackageName();
		mUiHandler = new Handler(Looper.getMainLooper());
	}
	/**
	 * Returns "true" or "false" as text for the page. An action not covered by the switch leaves
	 * result at true and returns "true".
	 */
	public String doAction(String action/** funcName*/, String args/** funcArguments*/) {
		Log.d(TAG, "doAction: action = " + action + " args = " + args );
		boolean result = true;
		switch (action){
			case JsAction.ACTION_GOTO_APP_DETAIL_AND_PERFORM_CLICK:
				JSONObject json;
				// A parse exception or a null object ends the action with "false" before any side
				// effect.
				try {
					json = JSON.parseObject(args);
				}catch (Exception e){
					Log.e(TAG, "doAction Fail : action :" + action + " | args = " + args);
					return String.valueOf(false);
				}
				if (json == null) {
					Log.e(TAG, "doAction Fail : action :" + action + " | args = " + args);
					return String.valueOf(false);
				}
				// Source info is stored in the AIDL client singleton only when non-empty, so an
				// earlier value stays in place otherwise. The detail URL below reads it back
				// through getSourceInfo.
				String sourceInfo = json.getString("sourceInfo");
				if (!TextUtils.isEmpty(sourceInfo)) {
					AppCenterAidlClient.getInstance().setSourceInfo(sourceInfo);
				}
				final String packageName = json.getString("packageName");
				// getIntValue and getLongValue give 0 when the key is absent.
				final int versionCode = json.getIntValue("versionCode");
				final long appId = json.getLongValue("appid");
				final String keyWord = json.getString("q");
				// With AIDL, a missing app is downloaded and its detail page opened, while an
				// installed app is launched and an open statistic recorded. Without AIDL, the page
				// itself is asked to load the detail URL.
				if(AppCenterAidlClient.getInstance().isbSupportAidl()){
					if(!TextUtils.isEmpty(packageName)) {
						if (!SdkUtils.isAppInstalled(mContext, packageName)) {
							// Reuses the package's stored request id, so the download and the
							// click statistic from openDeeplink carry the same id.
							AppCenterSdk.DownloadParams downloadParam = new AppCenterSdk.DownloadParams(packageName, versionCode).setRequestId(getRequestId(packageName));

							mAppCenterSdk.performDownloadClick(downloadParam,getStatsListener(packageName,sourceInfo,keyWord));

							// Example: keyword "music app" appends "&q=music%20app" to the detail
							// URL.
							String detailUrl = MstoreScheme.getAppDetailUrl(packageName, appId, mSourceApk, AppCenterAidlClient.getInstance().getSourceInfo());
							if (!TextUtils.isEmpty(keyWord)) {
								detailUrl += "&q=" + Uri.encode(keyWord);
							}
							// The result of openDeeplink is ignored here, so this branch still
							// returns "true".
							openDeeplink(detailUrl);
						} else if (SdkUtils.launchApp(mContext, packageName)) {
							// Passes appid as the raw JSON text rather than the long parsed above.
							onLaunchAppEvent(packageName,json.getString("appid"),sourceInfo,keyWord);
						} else {
							Log.e(TAG, "doAction: launch app fail : packageName = " + packageName);
							result = false;
						}
					}else{
						result = false;
						Log.e(TAG, "doAction: ACTION_PERFORM_DOWNLOAD_CLICK but args is illegal!");
					}
				}else {
					if(mWebViewDelegate != null){
						// evaluateJavascript is posted to the main thread, and captured values are
						// final for the runnable.
						mUiHandler.post(new Runnable() {
							@Override
							public void run() {
								mWebViewDelegate.evaluateJavascript(UrlConstants.createAppDetailUrl(appId, packageName, SourceUtils.swithBusiness(sourceInfo),1));
							}
						});
					}
				}
				break;
			// Starts the download without a detail page. It checks neither AIDL support nor
			// whether the app is installed.
			case JsAction.ACTION_PERFORM_DOWNLOAD_CLICK:
				JSONObject jsonObject ;
				try {
					jsonObject = JSON.parseObject(args);
				}catch (Exception e){
					Log.e(TAG, "doAction Fail : action :" + action + " | args = " + args);
					return String.valueOf(false);
				}
				if (jsonObject == null) {
					Log.e(TAG, "doAction Fail : action :" + action + " | args = " + args);
					return String.valueOf(false);
				}

				// Same rule as above: empty source info leaves the stored value unchanged.
				String aidlSource = jsonObject.getString("sourceInfo");
				if (!TextUtils.isEmpty(aidlSource)) {
					AppCenterAidlClient.getInstance().setSourceInfo(aidlSource);
				}
				final String pkname = jsonObject.getString("packageName");
				if (!TextUtils.isEmpty(pkname)) {

					AppCenterSdk.DownloadParams downloadParams = new AppCenterSdk.DownloadParams(pkname, jsonObject.getIntValue("versionCode")).setRequestId(getRequestId(pkname));

					mAppCenterSdk.performDownloadClick(downloadParams, getStatsListener(pkname,aidlSource,jsonObject.getString("q")));
				} else {
					result = false;
					Log.e(TAG, "doAction: ACTION_PERFORM_DOWNLOAD_CLICK but args is illegal!");
				}
				break;
			case JsAction.ACTION_REGISTER_GLOBAL_LISTENER:
				// Without AIDL nothing is registered, yet the page is told the call succeeded.
				if(!AppCenterAidlClient.getInstance().isbSupportAidl()){
					return String.valueOf(true);
				}
				// Here args is the JS function name itself, not JSON.
				if (!TextUtils.isEmpty(args)) {
					synchronized (mListenerPool) {
						// Check and insert happen under one lock, so two calls with the same
						// callback name register one listener. The SDK registration then runs on
						// the pool thread.
						if (!mListenerPool.containsKey(Pair.create(args, ""))) {
							final DownloadCallback callback = new DownloadCallback(args,null);
							mListenerPool.put(Pair.create(args, ""), callback);
							mThreadPool.execute(new Runnable() {
								@Override
								public void run() {
									mAppCenterSdk.registerGlobalListener(callback);
								}
							});
						} else {
							Log.w(TAG, "doAction: has already register global listener");
						}
					}
				} else {
					result = false;
					Log.e(TAG, "doAction: callback is null when register all package listener");
				}
				break;
			case JsAction.ACTION_REGISTER_PACKAGE_LISTENER:
				if(!AppCenterAidlClient.getInstance().isbSupportAidl()){
					return String.valueOf(true);
				}
				JSONObject listenerData;
				try{
					listenerData = JSON.parseObject(args);
				}catch (Exception e){
					Log.e(TAG, "doAction Fail : action :" + action + " | args = " + args);
					return String.valueOf(false);
				}
				if (listenerData == null) {
					Log.e(TAG, "doAction Fail : action :" + action + " | args = " + args);
					return String.valueOf(false);
				}

				// Expected payload: {"packageName":..., "callback":..., "versionCode":...}, and
				// both strings must be non-empty.
				final String registerPkName = listenerData.getString("packageName");
				String callback = listenerData.getString("callback");
				final int registerVersionCode = listenerData.getIntValue("versionCode");

				if (!TextUtils.isEmpty(registerPkName) && !TextUtils.isEmpty(callback)) {
					synchronized (mListenerPool) {
						if (!mListenerPool.containsKey(Pair.create(callback, registerPkName))) {
							final DownloadCallback downloadCallback = new DownloadCallback(callback, registerPkName);
							mListenerPool.put(Pair.create(callback, registerPkName), downloadCallback);
							mThreadPool.execute(new Runnable() {
								@Override
								public void run() {
									mAppCenterSdk.registerListener(registerPkName, registerVersionCode, downloadCallback);
								}
							});
							// For an installed package, code 21 is sent straight away with the
							// package name, so the page gets state without waiting for the SDK.
							if (SdkUtils.isAppInstalled(mContext, registerPkName)) {
								JSONObject data = new JSONObject();
								data.put("packageName", registerPkName);
								downloadCallback.onCallback(21, data.toJSONString());
							}
						} else {
							Log.w(TAG, "doAction: has already register package listener : " + registerPkName + "_" + callback);
						}
					}

				} else {
					result = false;
					Log.e(TAG, "doAction: packageName or callback is null when register download package listener");
				}
				break;
			case JsAction.ACTION_STATISTICS:
				// A null or non-JSON payload, or one without actionName, yields "false".
				result = onStaticEvent(args);
				break;
			case JsAction.ACTION_OPEN_DEEPLINK:
				result = openDeeplink(args);
				break;
		}
		return String.valueOf(result);
	}

	/**
	 * Same logic as the register_package_listener branch of doAction, taking the package, version
	 * and callback name as arguments instead of parsing JSON.
	 */
	private void registerCallback(final String packageName, final int versionCode, String callBack){
		if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(callBack)) {
			synchronized (mListenerPool) {
				if (!mListenerPool.containsKey(Pair.create(callBack, packageName))) {
					final DownloadCallback downloadCallback = new DownloadCallback(callBack, packageName);
					mListenerPool.put(Pair.create(callBack, packageName), downloadCallback);
					mThreadPool.execute(new Runnable() {
						@Override
						public void run() {
							mAppCenterSdk.registerListener(packageName, versionCode, downloadCallback);
						}
					});
					if (SdkUtils.isAppInstalled(mContext, packageName)) {
						JSONObject data = new JSONObject();
						data.put("packageName", packageName);
						downloadCallback.onCallback(21, data.toJSONString());
					}
				} else {
					Log.w(TAG, "doAction: has already register package listener : " + packageName + "_" + callBack);
				}
			}

		}
	}

	/**
	 * Unregisters each pooled listener, using version 0 for package listeners, then clears all
	 * three pools. After this, mContext is null, so no other method may be called on the instance.
	 */
	public void onDestroy() {
		synchronized (mListenerPool) {
			if(mListenerPool.size()>0){
				// An empty package half of the key means the listener was registered as global.
				for (Map.Entry<Pair<String/** callback */, String /** packageName */>, AppCenterSdk.Listener> entry : mListenerPool.entrySet()) {
					if(entry != null){
						String packageName = entry.getKey().second;
						AppCenterSdk.Listener callback = entry.getValue();
						if(TextUtils.isEmpty(packageName)){
							mAppCenterSdk.unRegisterGlobalListener(callback);
						}else{
							mAppCenterSdk.unRegisterListener(packageName, 0, callback);
						}
					}
				}
			}
		}
		mListenerPool.clear();
		for (AppCenterSdk.Listener statsListener : mStatsListenerPool.values()) {
			mAppCenterSdk.unRegisterListener(((StatsDownloadCallback) statsListener).mPackageName, 0, statsListener);
		}
		mStatsListenerPool.clear();
		mRequestIdPool.clear();

		// Drops runnables already posted, so no queued JavaScript reaches the page after teardown.
		mUiHandler.removeCallbacksAndMessages(null);
		mContext = null;
		mWebViewDelegate = null;
		mUiHandler = null;
		// Clears the singleton's source info so it does not leak into the next page.
		AppCenterAidlClient.getInstance().setSourceInfo(null);
	}

	private boolean openDeeplink(String args){

		final boolean[] result = {true};
		final String urlStr = args + "&source_apkname="+mSourceApk;

		final Uri uri = Uri.parse(urlStr);
		final String sourceInfo = uri.getQueryParameter("source_info");

		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		ComponentName componentName = intent.resolveActivity(mContext.getPackageManager());
		if(componentName!= null && urlStr.startsWith("mstore://") && checkParams(args)){
			// An Activity is a ContextThemeWrapper and can start an activity without
			// FLAG_ACTIVITY_NEW_TASK; any other context needs the flag.
			if(!(mContext instanceof ContextThemeWrapper)){
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			mContext.startActivity(intent);
			if(urlStr.startsWith("mstore://details")){
				String packageName = uri.getQueryParameter("package_name");
				String keyWord = uri.getQueryParameter("q");
				// Registers a stats listener with version 0 so downloads started inside the store
				// page are reported with this source and keyword. This call runs on the calling
				// thread, unlike the pool-thread registrations in doAction.
				AppCenterSdk.getInstance().registerListener(packageName, 0, getStatsListener(packageName, sourceInfo, keyWord));
			}
		} else {
			if(urlStr.startsWith("mstore://details")){
				if(mWebViewDelegate!= null){
					mUiHandler.post(new Runnable() {
						@Override
						public void run() {
							// A missing or non-numeric app_id makes Long.parseLong throw
							// NumberFormatException, which is logged, and the page gets no URL.
							try {
								String appId = uri.getQueryParameter("app_id");
								String packageName = uri.getQueryParameter("package_name");
								mWebViewDelegate.evaluateJavascript(UrlConstants.createAppDetailUrl(Long.parseLong(appId), packageName,SourceUtils.swithBusiness(sourceInfo),0));
							} catch (NumberFormatException e) {
								Log.e(TAG, "NumberFormationException : open app detail with no value appid ");
							}
						}
					});
				}else{
					result[0] = false;
				}
			}else if(urlStr.startsWith("mstore://search")){
				if(mWebViewDelegate!= null){
					mUiHandler.post(new Runnable() {
						@Override
						public void run() {
							String keyword = uri.getQueryParameter("q");
							mWebViewDelegate.evaluateJavascript(UrlConstants.createAppSearchUrl(keyword,SourceUtils.swithBusiness(sourceInfo)));
						}
					});
				}else{
					result[0] = false;
				}
			}else if(urlStr.startsWith("mstore://tag_list")){
				if(mWebViewDelegate!= null){
					mUiHandler.post(new Runnable() {
						@Override
						public void run() {
							// tag_list links are shown as a search for their title.
							String title = uri.getQueryParameter("title");
							mWebViewDelegate.evaluateJavascript(UrlConstants.createAppSearchUrl(title,SourceUtils.swithBusiness(sourceInfo)));
						}
					});
				}else{
					result[0] = false;
				}
			}else if(urlStr.startsWith("mstore://category")){
				if(mWebViewDelegate!= null){
					mUiHandler.post(new Runnable() {
						@Override
						public void run() {
							// category links search by q and fall back to title when q is empty.
							String keyword = uri.getQueryParameter("q");
							if(TextUtils.isEmpty(keyword)){
								keyword = uri.getQueryParameter("title");
							}
							mWebViewDelegate.evaluateJavascript(UrlConstants.createAppSearchUrl(keyword,SourceUtils.swithBusiness(sourceInfo)));
						}
					});
				}else{
					result[0] = false;
				}
			}else{
				Log.w(TAG, "openDeeplink: fail with unkown uriStr : " + args);
				result[0] = false;
			}
		}
		// The click statistic is recorded whatever the outcome, using args without the appended
		// source_apkname.
		onClickEvent(args,sourceInfo);
		return result[0];
	}

	/**
	 * Builds one SDK statistic and one ADStatsInfo for details, tag_list and category links. Any
	 * other link, such as search, leaves action null and records nothing. It does nothing without
	 * AIDL.
	 */
	private void  onClickEvent(String urlStr , String sourceInfo){
		if(!AppCenterAidlClient.getInstance().isbSupportAidl()){
			return ;
		}
		final JSONObject property = new JSONObject();

		String action = null;
		ADStatsInfo.Builder builder = null;

		Uri params = Uri.parse(urlStr);
		String keyword = params.getQueryParameter("q");
		if(urlStr.startsWith("mstore://details")){
			String appId = params.getQueryParameter("app_id");
			String packageName = params.getQueryParameter("package_name");

			property.put("appid",appId);
			property.put("apkname",packageName);
			// An empty package gives "" from getRequestId without touching the pool.
			String requestId = getRequestId(packageName);
			property.put("requestId",requestId);

			action = "click_detail";

			builder = ADStatsInfo.newBuilder();
			builder.setAction("detail")
					.setRequest_id(requestId)
					.setDownload_pkg(packageName)
					.setKw(keyword)
					.setBiz(sourceInfo);

		}else if(urlStr.startsWith("mstore://tag_list")){
			property.put("name", params.getQueryParameter("title"));
			String packageName = params.getQueryParameter("package_name");

			action = "click_tag";
			builder = ADStatsInfo.newBuilder();
			// The request id is set only when the link names a package. Otherwise the ad record
			// carries no request id.
			if(!TextUtils.isEmpty(packageName)){
				property.put("apkname",packageName);
				String requestId = getRequestId(packageName);
				property.put("requestId",requestId);
				builder.setRequest_id(requestId);
			}
			builder.setAction("click_tag")
					.setDownload_pkg(packageName)
					.setKw(keyword)
					.setBiz(sourceInfo);
		}else if(urlStr.startsWith("mstore://category")){
			property.put("name", params.getQueryParameter("title"));
			String packageName = params.getQueryParameter("package_name");
			action = "click_category";
			builder = ADStatsInfo.newBuilder();
			if(!TextUtils.isEmpty(packageName)){
				property.put("apkname",packageName);
				String requestId = getRequestId(packageName);
				property.put("requestId",requestId);
				builder.setRequest_id(requestId);
			}
			builder.setAction("click_category")
					.setDownload_pkg(packageName)
					.setKw(keyword)
					.setBiz(sourceInfo);
		}

		// Every branch that sets action also creates builder, so builder.build() cannot see null
		// here.
		if(action != null){
			property.put("source_launch_way","sdk");
			property.put("source_info",sourceInfo);
			property.put("source_apkname",mSourceApk);

			final String eventName = action;
			// The SDK statistic goes to the pool thread, while the ad record below is sent on the
			// calling thread.
			mThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					mAppCenterSdk.statistics(eventName,null,property);
					Log.d(TAG, "onClickEvent: action = "+eventName +" | property = "+ property.toJSONString());
				}
			});

			ADStatsManager.getInstance(mContext).onEvent(builder.build());
		}
	}

	/**
	 * Expects {"actionName":..., "pageName":..., "properties":...}. The properties value is read
	 * as text and parsed again, and a parse failure only logs. Returns false without AIDL, on a
	 * parse failure or when actionName is missing.
	 */
	private boolean onStaticEvent(String args){
		boolean result = true;
		if(!AppCenterAidlClient.getInstance().isbSupportAidl()){
			return false;
		}
		JSONObject jsonObject;
		try {
			jsonObject = JSON.parseObject(args);
		}catch (Exception e){
			Log.e(TAG, "onStaticEvent Fail :  args = " + args);
			return false;
		}
		if (jsonObject.containsKey("actionName")) {

			String action0 = jsonObject.getString("actionName");
			final String action3 = action0;
			String biz0 = jsonObject.getString("pageName");
			final String biz3 = biz0;
			// actionName and pageName are removed from the parsed object, leaving it holding only
			// the properties entry.
			jsonObject.remove("actionName");
			jsonObject.remove("pageName");
			JSONObject jsonProperties = null;
			JSONObject property0 = null;
			try {
				jsonProperties = JSON.parseObject(jsonObject.getString("properties"));
			} catch (Exception e) {
				Log.w(TAG, "doAction: ACTION_STATISTICS but parse properties data to JSONObject fail ");
			}
			property0 = jsonProperties;

			// An exposure forces a new request id for its apkname. Example: exposure for com.a
			// stores id X, so a later click or download for com.a reuses X.
			if (property0 != null && property0.containsKey("apkname")) {
				boolean isExposure = "exposure".equals(action0);
				String requestId = getRequestId(property0.getString("apkname"),isExposure);
				property0.put("requestId",requestId);
			}

			// missing or unparsable properties still get reported with the common fields
			if (property0 == null) {
				property0 = new JSONObject();
			}
			property0.put("source_launch_way","sdk");
			property0.put("source_apkname", mSourceApk);

			// Ad statistics are sent synchronously before the SDK statistic is queued.
			onAdStatisEvent(action3,biz3,property0);

			if(AppCenterAidlClient.getInstance().isbSupportAidl()){
				final JSONObject property = property0;
				mThreadPool.execute(new Runnable() {
					@Override
					public void run() {
						mAppCenterSdk.statistics(action3,biz3,property);
					}
				});
			}else{
				result = false;
			}
		}else{
			result = false;
			Log.e(TAG, "doAction: actionName is null when statistics");
		}
		return result;
	}

	/**
	 * For "exposure", biz comes from the "page" property and the position id joins pos and
	 * hor_pos; for example, pos "3" with hor_pos "2" gives "3_2". Other actions use the biz
	 * argument as given. A "q" property becomes the keyword in either case.
	 */
	private void onAdStatisEvent(String action , String biz , JSONObject property){

		ADStatsInfo.Builder builder = ADStatsInfo.newBuilder();
		switch (action){
			case "exposure":
				String hor_pos = property.getString("hor_pos");
				String pos = property.getString("pos");

				if(!TextUtils.isEmpty(hor_pos)){
					pos= pos + "_" +hor_pos;
				}
				String pageName = property.getString("page");
				builder.setAction(action)
						.setBiz(pageName)
						.setPosition_id(pos);

				String apkname = property.getString("apkname");
				if(!TextUtils.isEmpty(apkname)){
					// Reads the stored id without forcing a new one, so it matches the id
					// onStaticEvent just put into the properties.
					String requestId = getRequestId(apkname);
					builder.setDownload_pkg(apkname)
							.setRequest_id(requestId);
				}
				break;
			default:
				builder.setAction(action)
				.setBiz(biz);
		}

		if(property != null && property.containsKey("q")){
			String q = property.getString("q");
			builder.setKw(q);
		}

		ADStatsManager.getInstance(mContext).onEvent(builder.build());
	}
	/**
	 * tag_list and category links need a non-empty "url" query parameter to open natively;
	 * otherwise openDeeplink falls back to a search URL. Any other link passes.
	 */
	private boolean checkParams(String urlStr){
		Uri params = Uri.parse(urlStr);

		if(urlStr.startsWith("mstore://tag_list") || urlStr.startsWith("mstore://category")){
			String returnUrl = params.getQueryParameter("url");
			if(TextUtils.isEmpty(returnUrl)){
				return false;
			}
		}
		return true;
	}

	/**
	 * Records the "open" statistic synchronously on the calling thread, then the one-time launch
	 * ad record.
	 */
	private void onLaunchAppEvent(String apkname,String appId  , String sourceInfo,String q){
		if(mAppCenterSdk!=null){
			if(!AppCenterAidlClient.getInstance().isbSupportAidl()){
				return ;
			}
			final JSONObject property = new JSONObject();

			property.put("apkname",apkname);
			property.put("appid",appId);
			property.put("source_info",sourceInfo);
			property.put("source_apkname",mSourceApk);
			String requestId = getRequestId(apkname);
			property.put("requestId",requestId);
			property.put("source_launch_way","sdk");

			mAppCenterSdk.statistics("open",sourceInfo,property);

			onAdStatsLaunchEvent(apkname,sourceInfo,q);
		}
	}

	/**
	 * Static and synchronized, so it is shared across all instances in the process. onDestroy does
	 * not clear it.
	 */
	public static final Set<String> mCachedOpen = Collections.synchronizedSet(new HashSet<String>());

	private void onAdStatsLaunchEvent(String packageName,String sourceInfo,String q){
		// add returns false for a package already present, so each package's launch record is sent
		// at most once per process.
		if(!mCachedOpen.add(packageName)){
			return;
		}
		ADStatsInfo adStatsInfo = ADStatsInfo.newBuilder()
				.setAction("install")
				.setStatus("3")
				.setDownload_pkg(packageName)
				.setBiz(sourceInfo)
				.setRequest_id(getRequestId(packageName))
				.setKw(q)
				.build();
		ADStatsManager.getInstance(mContext).onEvent(adStatsInfo);
	}

	/**
	 * Status "0" marks the start of a download in the install sequence, next to "1" and "2" set in
	 * StatsDownloadCallback and "3" on launch.
	 */
	private void onAdStartDownloadEvent(String packageName, String sourceInfo, String keyWord){
		ADStatsInfo.Builder builder = ADStatsInfo.newBuilder();
		builder.setRequest_id(getRequestId(packageName))
				.setBiz(sourceInfo)
				.setDownload_pkg(packageName)
				.setAction("install")
				.setKw(keyWord)
				.setStatus("0");

		ADStatsManager.getInstance(mContext).onEvent(builder.build());
	}

	private String getRequestId(String packageName  ){
		return getRequestId(packageName,false);
	}

	/**
	 * An empty or null package returns "" and stores nothing. Otherwise a new id, the MD5 of the
	 * current milliseconds followed by the IMEI text, is created when isNew is set or no id exists
	 * yet, and is stored. A first call for com.a creates an id, a second returns the same id, and
	 * isNew replaces it.
	 */
	private String getRequestId(String packageName, boolean isNew  ){
		if(TextUtils.isEmpty(packageName)){
			return "";
		}
		synchronized (mRequestIdPool){
			String requestId;
			if(isNew || !mRequestIdPool.containsKey(packageName)){
				String phoneImei = PhoneUtils.getPhoneImei(mContext);
				requestId = MD5Util.MD5Encode(System.currentTimeMillis()+phoneImei);
				Log.d(TAG,"create requestId: " + requestId);
				mRequestIdPool.put(packageName,requestId);
			}else{
				requestId = mRequestIdPool.get(packageName);
			}
			return requestId;
		}
	}

	/**
	 * Null parts become the text "null" in the key; for example, ("com.a", null, "game") gives
	 * "com.anullgame". Reusing the listener for the same key also keeps its remembered last code.
	 */
	private AppCenterSdk.Listener getStatsListener(String packageName, String sourceInfo, String keyWord){
		String key = packageName + sourceInfo + keyWord;
		AppCenterSdk.Listener listener;
		if (mStatsListenerPool.containsKey(key)) {
			listener =  mStatsListenerPool.get(key);
		} else {
			listener = new StatsDownloadCallback(packageName, sourceInfo, keyWord);
			mStatsListenerPool.put(key, listener);
		}
		return listener;
	}

	/**
	 * Turns SDK download codes into ad records: 21 gives install status "2", 13 gives status "1",
	 * 10 gives a download start and 22 gives a launch. Other codes are dropped without a record.
	 */
	private class StatsDownloadCallback implements AppCenterSdk.Listener{
		private String mPackageName ;
		private String mSourceInfo ;
		private String mKeyWord ;
		private int mCurrentCode ;
		/**
		 * When true, events are counted only if their data names this host and the listener's
		 * source info.
		 */
		private boolean needJudgeSource = false;

		public StatsDownloadCallback(String packageName, String sourceInfo, String keyWord, boolean needJudgeSourse) {
			mPackageName = packageName;
			mSourceInfo = sourceInfo;
			mKeyWord = keyWord;
			needJudgeSource = needJudgeSourse;
		}

		public StatsDownloadCallback(String packageName, String sourceInfo, String keyWord){
			this(packageName,sourceInfo,keyWord,false);
		}

		/**
		 * Returns true only when the data JSON has source_apkname equal to the host package and
		 * source_info equal to this listener's source.
		 */
		private boolean judgeNeedStats(String data){
			boolean result = false;
			JSONObject jsonObject = JSON.parseObject(data);
			if(jsonObject.containsKey("source_apkname")){
				String sourceApk = jsonObject.getString("source_apkname");
				String sourceInfo = jsonObject.getString("source_info");
				if(TextUtils.equals(sourceApk,mSourceApk) && TextUtils.equals(sourceInfo,mSourceInfo)){
					result = true;
				}
			}else{
				result = false;
			}
			return result;
		}
		@Override
		public void onCallback(int code, String data) {
			if(needJudgeSource){
				if(!judgeNeedStats(data)){
					if(Log.isLoggable(TAG, Log.DEBUG)){
						Log.d(TAG, "it is false when judge and dont stats | data is = " + data);
					}
					return ;
				}
			}

			// Repeated codes are suppressed one at a time. mCurrentCode starts at 0 and is updated
			// before the switch, so 10, 10 gives one start record, while 10, 5, 10 gives two.
			if(mCurrentCode == code){
				return;
			}
			mCurrentCode = code;
			if(Log.isLoggable(TAG, Log.DEBUG)){
				Log.d(TAG,"StatsDownloadCallback: code = " + code + " | data = "+ data);
			}
			ADStatsInfo.Builder builder = null;
			switch (code){
				case 21:
					builder = ADStatsInfo.newBuilder();
					builder.setRequest_id(getRequestId(mPackageName))
							.setBiz(mSourceInfo)
							.setDownload_pkg(mPackageName)
							.setAction("install")
							.setStatus("2");
					break;
				case 13:
					builder = ADStatsInfo.newBuilder();
					builder.setRequest_id(getRequestId(mPackageName))
							.setBiz(mSourceInfo)
							.setDownload_pkg(mPackageName)
							.setAction("install")
							.setStatus("1");
					break;
				case 10:
					onAdStartDownloadEvent(mPackageName, mSourceInfo, mKeyWord);
					break;
				case 22:
					onAdStatsLaunchEvent(mPackageName,mSourceInfo,mKeyWord);
					break;
				default:
					return;
			}

			if(builder != null) {
				builder.setKw(mKeyWord);
				ADStatsManager.getInstance(mContext).onEvent(builder.build());
			}
		}
	}
	/**
	 * Forwards every SDK event for its package, or for all packages when the package is null, to a
	 * named page function.
	 */
	private class DownloadCallback implements AppCenterSdk.Listener{
		private final String mJsCallbackFun;
		private final String mPackageName;

		public DownloadCallback(String jsCallback, String packageName){
			mJsCallbackFun = jsCallback;
			mPackageName = packageName;
		}

		@Override
		public void onCallback(int code, String data) {
			if(Log.isLoggable(TAG, Log.DEBUG)){
				Log.d(TAG,"onCallback: code = " + code + " | data = "+ data);
			}
			// Only JSONException is caught. Data that does not parse is wrapped as {"data": data}.
			// Example: code 13 with "abc" for com.a becomes
			// {"data":"abc","packageName":"com.a","code":13}.
			JSONObject jsonObject = null;
			try{
				jsonObject = JSON.parseObject(data);
			}catch (JSONException e){
				Log.d(TAG,"DownloadCallback: is not a json string");
			}

			if(jsonObject == null){
				jsonObject = new JSONObject();
				jsonObject.put("data",data);
			}

			// The package is added only when the data lacks one and this listener is
			// package-specific; global listeners leave it out.
			if(!jsonObject.containsKey("packageName") && !TextUtils.isEmpty(mPackageName)){
				jsonObject.put("packageName", mPackageName);
			}

			jsonObject.put("code",code);

			// After onDestroy the handler is null, so nothing is posted. The delegate is checked
			// again on the main thread before use.
			if(!TextUtils.isEmpty(mJsCallbackFun) && mUiHandler !=null){
				final JSONObject jo = jsonObject;
				mUiHandler.post(new Runnable() {
					@Override
					public void run() {
						if(mWebViewDelegate != null){
							// single quotes are escaped so the data cannot leave the JS string literal
							String jsMethod = String.format("javascript:%s('%s')",mJsCallbackFun, JSON.toJSONString(jo).replace("'", "\\'"));
							mWebViewDelegate.evaluateJavascript(jsMethod);
							Log.d(TAG,"onCallback: execute jsFuc = " + jsMethod);
						}
					}
				});
			}
		}
	}

	/**
	 * Implemented by the host to run a script in its web view. This class calls it only from
	 * runnables posted to the main-thread handler.
	 */
	public interface WebViewDelegate {
		void evaluateJavascript(String js);
	}

	/**
	 * The action names doAction accepts from the page.
	 */
	public interface JsAction {
		String ACTION_PERFORM_DOWNLOAD_CLICK = "perform_download_click";
		String ACTION_GOTO_APP_DETAIL_AND_PERFORM_CLICK = "goto_detail_and_download";
		String ACTION_REGISTER_GLOBAL_LISTENER = "register_global_listener";
		String ACTION_REGISTER_PACKAGE_LISTENER = "register_package_listener";
		String ACTION_STATISTICS = "statistics";
		String ACTION_OPEN_DEEPLINK = "open_deeplink";
	}
}
