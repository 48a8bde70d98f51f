/*
 * Shows a news web page through BaseWebViewActivity, adding a shimmer placeholder and an install
 * banner at the bottom. initIntent stores an app URI from the extras. initViews wires the
 * InstallView callbacks. initLoadingViewByProgressChanged runs the shimmer until progress reaches
 * 100, then calls showInstallView. The banner stays hidden when ActionRouter reports a given
 * package as installed; otherwise it slides up when its layout position changes. Opening it routes
 * to the stored URI and finishes the activity, and closing it slides it back down. A scroll
 * listener reports one swipe usage event per activity instance.
 */
package com.meizu.flyme.weather.router.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.meizu.common.recall.InstallView;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.common.BrowserWebView;
import com.meizu.flyme.weather.router.ActionRouter;
import com.meizu.flyme.weather.router.js.AndroidJavaScript;
import com.meizu.flyme.weather.ui.ShimmerFrameLayout;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;

import flyme.support.v7.app.AlertDialog;

/**
 * 推荐新闻专用的webview
 */
public class NewsWebViewActivity extends BaseWebViewActivity {
    public static final String PARAM_NEWS_APP_URI = "news_app_uri";
    public static final String PARAM_IS_NEWS_TYPE = "is_news_type";
    /**
     * Becomes true on the first scroll change whose scrollX is above 50, so the news_fing event is
     * reported at most once per activity instance.
     */
    private boolean mHasScroll = false;
    /**
     * Route handed to ActionRouter.startAction when the banner is opened; it stays null when the
     * intent has no PARAM_NEWS_APP_URI extra.
     */
    private String mAppUri;
    private InstallView mInstallView;
    private ShimmerFrameLayout mShimmerFrameLayout;
    /**
     * Non-null once the slide-in listener is attached, so repeated calls to showInstallView do not
     * attach it again.
     */
    private View.OnLayoutChangeListener mInstallLayoutListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records the page_news usage event each time the activity is created.
        UsageStatsHelper.instance(this).onActionX("page_news");
    }

    @Override
    protected void initViews() {
        setRootView((ViewGroup) findViewById(R.id.rootView));
        setEmptyView(findViewById(R.id.no_network_empty_toast));
        setLoadingView(findViewById(R.id.loadingViewLayout));
        setWebView((BrowserWebView) findViewById(R.id.webView));
        mShimmerFrameLayout = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
        mInstallView = (InstallView) findViewById(R.id.installview);
        // If either view is missing, no install callbacks are attached; the later shimmer and
        // banner code returns early on its own null checks.
        if (mShimmerFrameLayout == null || mInstallView == null) {
            return;
        }
        // The route started in onOpen uses the application context, because this activity finishes
        // right after starting it.
        final Context appContext = getApplicationContext();
        mInstallView.setOnInstallViewListener(new InstallView.OnInstallViewListener() {

            @Override
            public void onStartInstall() {

            }

            @Override
            public void onInstallError(int errCode) {

            }

            @Override
            public void onInstallCompelte() {

            }

            @Override
            public void onFindSystemAppPathFailed() {

            }

            @Override
            public void onOpen() {
                Log.i("ActionRouter", "InstallView onOpen " + mAppUri);
                // An empty or missing URI skips routing, but finish still runs, so the page closes
                // either way.
                if (!TextUtils.isEmpty(mAppUri) && appContext != null) {
                    ActionRouter.startAction(appContext, mAppUri, null);
                }
                finish();
            }

            @Override
            public void onClose() {
                if (mInstallView == null) {
                    return;
                }
                // Slides the banner from its resting place down by its own height, out past its
                // bottom edge: a banner 200 px tall ends at translationY 200 after 500 ms.
                ObjectAnimator installViewAni = ObjectAnimator.ofFloat(mInstallView, View.TRANSLATION_Y, 0f, mInstallView.getHeight());
                installViewAni.setDuration(500);
                installViewAni.setInterpolator(new PathInterpolator(0.3f, 0.01f, 0.1f, 0.9f));
                installViewAni.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The banner is set to GONE only after the slide finishes, so the downward
                        // motion stays visible.
                        if (mInstallView != null) {
                            mInstallView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                installViewAni.start();
            }
        });
    }

    @Override
    public void initWebView() {
        super.initWebView();
        // Stored in a final local before the null check; if the base class set no web view, no
        // change listener is attached.
        final BrowserWebView currentWebView = getWebView();
        if (currentWebView == null) {
            return;
        }
        currentWebView.setOnChangeListener(new BrowserWebView.OnChangeListener() {
            @Override
            public void customerError(int type, String description) {

            }

            @Override
            public void progressStarted() {

            }

            @Override
            public void receivedTitle(String title) {

            }

            @Override
            public void progressChanged(int progress, boolean active) {

            }

            @Override
            public void progressStoped() {

            }

            @Override
            public void onReceivedSslError(final SslErrorHandler handler) {
                AlertDialog.Builder builder = new AlertDialog.Builder(NewsWebViewActivity.this);
                builder.setMessage(R.string.ssl_alert_title);
                builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton(R.string.mzuc_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public void edgeChanged(View view, int edge) {

            }

            @Override
            public void changed(View view, int scrollX, int scrollY) {
                Context context = getApplicationContext();
                // Only the first change with scrollX above 50 counts: scrollX 30 and then 80 fires
                // once at 80, and later scrolls do nothing because mHasScroll stays true.
                if (scrollX > 50
                        && !mHasScroll
                        && context != null) {
                    mHasScroll = true;
                    UsageStatsHelper.instance(context).onActionX("news_fing");
                }

            }
        });
    }

    @Override
    public void initIntent(Intent intent) {
        // The base class handles the intent first; this override then reads only the news app URI
        // from the extras.
        super.initIntent(intent);
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // Defaults to null when the key is absent, which makes the onOpen routing step skip
        // itself.
        mAppUri = bundle.getString(PARAM_NEWS_APP_URI, null);
    }

    @Override
    public void initLoadingViewByProgressChanged(View view, int progress) {
        // The base class updates the loading view first; the shimmer and the banner are handled
        // here on top of that.
        super.initLoadingViewByProgressChanged(view, progress);
        if (mShimmerFrameLayout == null) {
            return;
        }

        // Any progress below 100 restarts the shimmer, so a new page load brings it back. Reaching
        // exactly 100 stops it and decides whether to show the banner.
        if (progress == 100) {
            mShimmerFrameLayout.stopShimmerAnimation();
            showInstallView();
        } else {
            mShimmerFrameLayout.startShimmerAnimation();
        }
    }

    private void showInstallView() {
        Context appContext = getApplicationContext();
        if (appContext == null || mInstallView == null) {
            return;
        }
        // The package check runs on every completed load, so an install made in the meantime hides
        // the banner the next time a page finishes.
        if (ActionRouter.isInstalled(appContext, "com.meizu.media.reader")) {
            mInstallView.setVisibility(View.GONE);
        } else {
            mInstallView.setVisibility(View.VISIBLE);
            // A listener that is already attached means the banner was shown before; returning
            // here avoids stacking duplicate slide-in animations.
            if (mInstallLayoutListener != null) {
                return;
            }
            mInstallLayoutListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (mInstallView == null) {
                        return;
                    }
                    // The banner animates only when its top edge moves, for example when it goes
                    // from GONE to VISIBLE and is laid out. It then slides from one height below
                    // up to 0 over 1000 ms.
                    if (top != oldTop) {
                        ObjectAnimator installViewAni = ObjectAnimator.ofFloat(mInstallView, View.TRANSLATION_Y, mInstallView.getHeight(), 0);
                        installViewAni.setDuration(1000);
                        installViewAni.setInterpolator(new PathInterpolator(0.30f, 0.28f, 0.14f, 0.90f));
                        installViewAni.start();
                    }
                }
            };
            mInstallView.addOnLayoutChangeListener(mInstallLayoutListener);
        }
    }

    @Override
    protected void addJsBridge(@NonNull WebView webView) {
        // Exposes AndroidJavaScript to page scripts under the global name "Android";
        // removeJsBridge removes the same name.
        webView.addJavascriptInterface(new AndroidJavaScript(this), "Android");
    }

    @Override
    protected void removeJsBridge(@NonNull WebView webView) {
        webView.removeJavascriptInterface("Android");
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id looked up in initViews, including the shimmer
        // container and the install view.
        return R.layout.router_activity_webview_news;
    }
}
