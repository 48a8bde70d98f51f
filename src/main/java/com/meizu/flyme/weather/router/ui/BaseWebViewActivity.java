/*
 * Shared base for activities that show a URL in a WebView. onCreate sets up the action bar, lets
 * the subclass supply its views through initViews, configures the web view and its clients in
 * initWebView, and finally loads the url and title extras from the intent. Subclasses add and
 * remove their script bridge through two abstract hooks, and the base keeps an ad bridge alongside
 * it. When a load finishes without network, the empty view is shown, and tapping it retries the
 * page or opens system settings. Pause, resume, back and destroy are forwarded to the web view.
 */
package com.meizu.flyme.weather.router.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meizu.advertise.api.SimpleJsAdBridge;
import com.meizu.flyme.base.network.ServerSetting;
import com.meizu.flyme.base.ui.rx.support.RxAppCompatActivity;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.common.BrowserWebView;
import com.meizu.flyme.weather.router.ActionRouter;
import com.meizu.flyme.weather.util.Util;

import flyme.support.v7.app.ActionBar;
import flyme.support.v7.app.AlertDialog;

public abstract class BaseWebViewActivity extends RxAppCompatActivity {

	private ViewGroup mRootView;
	private BrowserWebView mWebView;
	private View mEmptyView;
	private View mLoadingView;
	/**
	 * Set in onPause, so that onResume only resumes the web view after a real pause and not on the
	 * first resume after creation.
	 */
	private boolean mPaused = false;
	private String mTitle;
	private String mUrl;
	/**
	 * Once an explicit title has been applied, titles the page reports in onReceivedTitle and
	 * onPageFinished are ignored for the rest of the activity's life.
	 */
	private boolean mHasSetTitle = false;
	private SimpleJsAdBridge mJsAdBridge = null;
	private String mPageNameForReport;
	protected abstract void addJsBridge(@NonNull WebView webView);

	protected abstract void removeJsBridge(@NonNull WebView webView);

	protected abstract void initViews();

	public void setRootView(ViewGroup rootView) {
		mRootView = rootView;
	}

	public void setWebView(BrowserWebView webView) {
		mWebView = webView;
	}

	public void setEmptyView(View mEmptyView) {
		this.mEmptyView = mEmptyView;
	}

	public void setLoadingView(View loadingView) {
		this.mLoadingView = loadingView;
	}

	public BrowserWebView getWebView() {
		return mWebView;
	}

	/**
	 * Intent extra keys read by initIntent and onNewIntent; page_name is kept for subclasses
	 * through getPageNameForReport.
	 */
	public static final String PARAM_TITLE = "title";
	public String getParamTitle() {
		return mTitle;
	}

	public static final String PARAM_BUSINESS_URL = "business_url";
	public static final String PARAM_PAGE_NAME_FOR_REPORT = "page_name";
	public String getUrl() {
		return mUrl;
	}
	public void setUrl(String url) {
		mUrl = url;
	}
	public String getPageNameForReport() {
		return mPageNameForReport;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. initViews must supply the views before initWebView checks them, and
		// initIntent loads the URL only after the web view exists, because loadUrlWithTitle does
		// nothing while mWebView is null.
		super.onCreate(savedInstanceState);
		setupActionBar(getSupportActionBar());
		initViews();
		initWebView();
		initIntent(getIntent());
	}

	protected void setupActionBar(ActionBar actionBar) {
		if (actionBar != null) {
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			// Passing DISPLAY_HOME_AS_UP as both value and mask turns on only that flag and leaves
			// the other display options unchanged.
			actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
		}
	}

	public void initIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		// Clears the title so that nothing stale shows before the extra or the page provides one.
		setTitle("");
		mUrl = intent.getStringExtra(PARAM_BUSINESS_URL);
		loadUrlWithTitle(mUrl, intent.getStringExtra(PARAM_TITLE));
		mPageNameForReport = intent.getStringExtra(PARAM_PAGE_NAME_FOR_REPORT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mPaused) {
			if (mWebView != null) {
				mWebView.onResume();
			}
			mPaused = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mWebView != null) {
			mWebView.onPause();
		}
		mPaused = true;
	}

	@Override
	protected void onDestroy() {
		// The field is nulled and the view is detached first, while the local copy keeps the
		// reference for the rest of the cleanup. The clients and the listener are cleared so that
		// no callback reaches this activity after destroy. destroy() comes last because the view
		// can't be used after it.
		if (mWebView != null) {
			if (mRootView != null) {
				mRootView.removeView(mWebView);
			}
			WebView tmpWebView = mWebView;
			mJsAdBridge.release();
			mWebView.setTag(null);
			mWebView = null;
			removeJsBridge(tmpWebView);
			tmpWebView.stopLoading();
			tmpWebView.clearFormData();
			tmpWebView.clearHistory();
			tmpWebView.clearSslPreferences();
			tmpWebView.setWebViewClient(null);
			tmpWebView.setWebChromeClient(null);
			tmpWebView.setDownloadListener(null);
			if (tmpWebView.getParent() != null) {
				((ViewGroup) tmpWebView.getParent()).removeView(tmpWebView);
			}
			tmpWebView.removeAllViews();
			tmpWebView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
			// The action-bar up button closes the activity rather than stepping back through the
			// web history.
			case android.R.id.home:
				finish();
				return true;
			default: {
				return super.onOptionsItemSelected(item);
			}
		}
	}

	protected void loadUrlWithTitle(String url,String titleStr) {
		if (!TextUtils.isEmpty(url) && mWebView != null) {
			// The URL goes through ServerSetting.url before loading. An empty url skips the title
			// as well. An empty title leaves mHasSetTitle unchanged, so unless a title was set
			// earlier, the page's own title is used.
			mWebView.loadUrl(ServerSetting.url(url));
			if (!TextUtils.isEmpty(titleStr)) {
				mTitle = titleStr;
				Log.i("juno","loadUrl title = "+titleStr);
				setTitle(titleStr);
				mHasSetTitle = true;
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent == null) {
			return;
		}
		String url = intent.getStringExtra(PARAM_BUSINESS_URL);
		// A new intent reloads only when it carries a URL different from the current one.
		// page_name is not re-read here.
		if (url != null && !TextUtils.equals(url, mUrl)) {
			mUrl = url;
			loadUrlWithTitle(mUrl, intent.getStringExtra(PARAM_TITLE));
		}
	}

	public void initWebView() {
		// Returns without configuring anything when a subclass left any view unset, so in that
		// case no clients or bridges are installed.
		if (mRootView == null || mWebView == null || mEmptyView == null || mLoadingView == null) {
			return;
		}
		WebSettings settings = mWebView.getSettings();

		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		settings.setJavaScriptEnabled(true);
		settings.setBlockNetworkImage(false);
		settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		settings.setBuiltInZoomControls(false);
		settings.setDisplayZoomControls(false);

		// When online, the cache is bypassed to fetch fresh content. When offline, cached copies
		// are used first, so a page loaded before can still appear.
		if (Util.isNetworkAvailable(getApplicationContext())) {
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		settings.setDatabaseEnabled(true);
		String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

		settings.setGeolocationEnabled(true);
		settings.setGeolocationDatabasePath(dir);

		settings.setDomStorageEnabled(true);
		String ua = settings.getUserAgentString();
		// Appends a suffix to the platform's default user agent and keeps the default part intact.
		settings.setUserAgentString(ua + "; MzWeather");
		settings.setAllowUniversalAccessFromFileURLs(false);
		settings.setAllowFileAccessFromFileURLs(false);

		// The ad bridge is created before the subclass bridge; onDestroy releases it.
		mJsAdBridge = new SimpleJsAdBridge(getApplicationContext(), mWebView);
		addJsBridge(mWebView);
		// Text zoom is fixed at 100 percent, so the system font scale does not resize page text.
		mWebView.getSettings().setTextZoom(100);


		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				Log.i("ActionRouter", "onProgressChanged -> newProgress " + newProgress);
				// The base implementation hides the loading view on the first progress callback,
				// whatever the value. Subclasses may override this.
				initLoadingViewByProgressChanged(mLoadingView, newProgress);
				super.onProgressChanged(view, newProgress);
			}
			@Override
			public void onReceivedTitle(WebView view, String title) {
				if(!mHasSetTitle){
					BaseWebViewActivity.this.setTitle(title);
				}
				super.onReceivedTitle(view, title);
			}

			// Ask the user before granting location to this origin; other origins are denied
			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
				// Only origins containing one specific host get a prompt. Denying from the dialog
				// is remembered (third argument true), while allowing is not. Every other origin
				// is denied at once without retention.
				if(origin.contains("luna.58.com")){
					new AlertDialog.Builder(BaseWebViewActivity.this,
							R.style.Theme_Flyme_AppCompat_Light_Dialog_Alert)
							.setTitle("位置信息提示")
							.setMessage("允许https://luna.58.com获取您的地理位置信息吗？")
							.setNegativeButton("不允许", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									callback.invoke(origin,false,true);
								}
							})
							.setPositiveButton("允许", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									callback.invoke(origin,true,false);
								}
							})
							.create()
							.show();
				}else{
					callback.invoke(origin, false, false);
				}
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}
		});

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				Log.i("ActionRouter", "start load url -> " + url);
				mEmptyView.setVisibility(View.GONE);
				mWebView.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Log.i("ActionRouter", "finished load url -> " + url);
				// Network is checked again when loading finishes. When offline, the empty view
				// replaces the web view even if a cached page loaded.
				if (Util.isNetworkAvailable(getApplicationContext())) {
					mEmptyView.setVisibility(View.GONE);
					mWebView.setVisibility(View.VISIBLE);
				} else {
					mEmptyView.setVisibility(View.VISIBLE);
					mWebView.setVisibility(View.GONE);
				}
				if(!mHasSetTitle){
					BaseWebViewActivity.this.setTitle(view.getTitle());
				}
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("ActionRouter", "shouldOverrideUrlLoading load url -> " + url);
				if (!url.startsWith("http")) {
					if (url.startsWith("app://")) {
						try {
							ActionRouter.startAction(BaseWebViewActivity.this.getBaseContext(), url, url, null);
						} catch (Exception e) {
							Log.e("ActionRouter", "start app action failed, " + e.getMessage());
						}
					} else {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							// NEW_TASK lets the external handler run in its own task, and
							// SINGLE_TOP reuses a matching activity already on top.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_SINGLE_TOP);
							BaseWebViewActivity.this.startActivity(intent);
						} catch (Exception e) {
							Log.e("ActionRouter", "start action failed, " + e.getMessage());
						}
					}
					return true;
				}
				return false;
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				Log.e("ActionRouter", "onReceivedError, " + error);
				super.onReceivedError(view, request, error);
			}

			@Override
			public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
				Log.e("ActionRouter", "onReceivedSslError, " + error);
				// The load waits for the user's answer: confirm calls proceed, and cancel calls
				// cancel.
				AlertDialog.Builder builder = new AlertDialog.Builder(BaseWebViewActivity.this);
				builder.setMessage(R.string.ssl_alert_title);
				builder.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								handler.proceed();
							}
						});
				builder.setNegativeButton(R.string.mzuc_cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								handler.cancel();
							}
						});
				builder.create().show();
			}
		});
		mWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
										String contentDisposition, String mimetype,
										long contentLength) {
				if (url != null) {
					if (!url.startsWith("app://")) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							BaseWebViewActivity.this.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				if (url != null && url.startsWith("app://")) {
					try {
						ActionRouter.startAction(BaseWebViewActivity.this.getBaseContext(), url, url, null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}


			}
		});

		mEmptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retries the current URL without a title extra, or opens the system settings
				// screen when the device is still offline.
				if (Util.isNetworkAvailable(BaseWebViewActivity.this)) {
					loadUrlWithTitle(mUrl, null);
				} else {
					Intent intent = new Intent("android.settings.SETTINGS");
					startActivity(intent);
				}
			}
		});
	}

	public void initLoadingViewByProgressChanged(View loadingView, int newProgress) {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first walks the web view's history and leaves the activity only when that history
		// is empty.
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
