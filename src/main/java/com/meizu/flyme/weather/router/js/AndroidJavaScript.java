/*
 * Exposes methods that script in a WebView page can call. One opens a target component through
 * ActionRouter, passing a Bundle that marks the launch as a news type. When a title was set
 * beforehand via setTitle, it also logs an "inbox_click_operate" usage event. Another method logs
 * the same event from ad fields the page supplies, and others report the system night-mode setting
 * or return the URL stored by setTargetUrl.
 */
package com.meizu.flyme.weather.router.js;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.webkit.JavascriptInterface;

import com.meizu.flyme.weather.router.ActionRouter;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;

import java.util.HashMap;

public class AndroidJavaScript {
	private String mTargetUrl;
	private String mTitle;
	private Context mContext;

	public AndroidJavaScript(Context cxt) {
		mContext = cxt;
	}

	public void setTargetUrl(String targetUrl) {
		mTargetUrl = targetUrl;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	@JavascriptInterface
	public void open(String packageName, String className, int id, int style, String name, int offset) {
		Bundle args = new Bundle();
		args.putBoolean("is_news_type", true);
		args.putString("news_app_uri", packageName);
		ActionRouter.startAction(mContext, packageName, className, args);

		// The click is only reported when setTitle was called first, because the title fills the
		// "content" parameter of the event.
		if (mTitle != null) {
			HashMap<String, String> params = new HashMap<>();
			params.put("id", String.valueOf(id));
			params.put("style", String.valueOf(style));
			params.put("name", name);
			params.put("content", mTitle);
			UsageStatsHelper.instance(mContext).onActionX("inbox_click_operate", params);
		}
	}

	@JavascriptInterface
	public void open(String packageName, String className, String provider, String adId, String style, String name, String content) {
	}

	@JavascriptInterface
	public void clickAd(String adId, String style, String name, String content) {
		HashMap<String, String> params = new HashMap<>();
		params.put("id", adId);
		params.put("style", style);
		params.put("name", name);
		params.put("content", content);
		UsageStatsHelper.instance(mContext).onActionX("inbox_click_operate", params);
	}

	@JavascriptInterface
	public void subjectAreaShow() {

	}

	@JavascriptInterface
	public boolean isNightMode() {
		// Reads the global setting with a default of 0 when it is absent, so the page sees false
		// unless the stored value is exactly 1.
		int nightMode = Settings.Global.getInt(mContext.getContentResolver(),
				"flymelab_flyme_night_mode", 0);
		return nightMode == 1;
	}

	@JavascriptInterface
	public String getTargetUrl() {
		return mTargetUrl;
	}
}
