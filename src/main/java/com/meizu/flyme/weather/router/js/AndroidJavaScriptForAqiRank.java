/*
 * Bridge object for the script on air-quality ranking pages. Its methods open the full national
 * ranking or a picture page in a web view activity through ActionRouter, logging a usage event for
 * each. It also forwards a title bar color chosen by the page to the OnJavaScriptCallBack owner,
 * which applies it. The id sent with each picture event is the last path segment of the URL the
 * page passes.
 */
package com.meizu.flyme.weather.router.js;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.router.ActionRouter;
import com.meizu.flyme.weather.router.ui.AqiRankWebViewActivity;
import com.meizu.flyme.weather.router.ui.WebViewActivity;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.util.Util;

import java.util.HashMap;

public class AndroidJavaScriptForAqiRank {

	private Context mContext;
	private OnJavaScriptCallBack mOnJavaScriptCallBack;
	public AndroidJavaScriptForAqiRank(Context context, OnJavaScriptCallBack onJavaScriptCallBack) {
		mContext = context;
		mOnJavaScriptCallBack = onJavaScriptCallBack;
	}

	@JavascriptInterface
	public void startAqiNationalRankActivity(String aqiUrl) {
		try {
			Log.i("ActionRouter", "AndroidJavaScriptForAqiRank startAqiNationalRankActivity aqiUrl = " + aqiUrl);
            Intent intent = ActionRouter.createWebViewActivityIntent(mContext,aqiUrl, mContext.getString(R.string.rank_air_quality), WebViewActivity.class);
            // The extra uses the key that AqiRankWebViewActivity reads in initIntent to decide
            // which page name it reports to statistics.
            mContext.startActivity(intent.putExtra(AqiRankWebViewActivity.EXTRA_KEY_FROM_ALL_AQI_RANK,true));
			UsageStatsHelper.instance(mContext).onActionX("Ranking_click_all");


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void changeActionBarBg(String color, String url, String pictName) {
		try {
			Log.i("ActionRouter", "AndroidJavaScriptForAqiRank changeActionBarBg color = " + color);
			// Both color and url must be non-empty, otherwise nothing is applied or logged. White
			// is passed to Util.parseColor as the fallback color.
			if (!TextUtils.isEmpty(color) && !TextUtils.isEmpty(url)) {
				if (mOnJavaScriptCallBack != null) {
					mOnJavaScriptCallBack.changeActionBarBg(Util.parseColor(color,android.R.color.white));
				}

				String id = url.substring(url.lastIndexOf("/")+1);
				HashMap<String,String> param = new HashMap<>();
				param.put("content",pictName);
				param.put("id",id);
				UsageStatsHelper.instance(mContext).onActionX("Ranking_show_figure",param);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("ActionRouter", "AndroidJavaScriptForAqiRank changeActionBarBg color = " + color, e);
		}
	}

	@JavascriptInterface
	public void startPicActivity(String jumpUrl, String url, String pictName) {
		Log.i("ActionRouter", "AndroidJavaScriptForAqiRank startPicActivity jumpUrl = " + jumpUrl);
		ActionRouter.startWebViewActivity(mContext, jumpUrl, mContext.getString(R.string.more_pic));
		// Uses the same id rule as changeActionBarBg: the text after the last slash of url. This
		// runs after the web view activity has already been started.
		String id = url.substring(url.lastIndexOf("/") + 1);
		HashMap<String, String> param = new HashMap<>();
		param.put("content", pictName);
		param.put("id", id);
		UsageStatsHelper.instance(mContext).onActionX("Ranking_click_atlas", param);

	}

	/**
	 * Implemented by the hosting activity; the int is a color value already parsed from the page's
	 * string.
	 */
	public interface OnJavaScriptCallBack {
		void changeActionBarBg(int color);
	}
}
