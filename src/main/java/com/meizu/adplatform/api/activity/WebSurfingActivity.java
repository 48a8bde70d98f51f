/*
 * Hosts an ad landing web page in one of two modes, chosen once in onCreate from the intent's
 * "channel" extra. For "zk", a LandingPageCommonImpl builds the screen and a WebHandler drives its
 * content web view. In the other mode, the activity inflates its own layout, with a web view and a
 * network error panel, and drives that web view through a WebHandler. The activity also serves the
 * handler as its dialog factory and title listener, and AdManager as the offline notice factory
 * while it is resumed. Lifecycle, menu and key callbacks go to the handler, and in "zk" mode most
 * of them also go to the landing object.
 */
package com.meizu.adplatform.api.activity;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.advertise.R;
import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.api.DownloadDialogFactory;
import com.meizu.advertise.api.OfflineNoticeFactory;
import com.meizu.advertise.api.OfflineNoticeHelper;
import com.meizu.advertise.api.WebHandler;
import com.meizu.advertise.api.WebTitleChangedListener;
import com.meizu.advertise.log.AdLog;
import com.meizu.advertise.utils.LandingPageCommonImpl;
import com.meizu.advertise.utils.NetworkUtils;
import com.meizu.common.widget.EmptyView;

import flyme.support.v7.app.ActionBar;
import flyme.support.v7.app.AlertDialog;
import flyme.support.v7.app.AppCompatActivity;
import flyme.support.v7.util.NavigationBarUtils;

public class WebSurfingActivity extends AppCompatActivity
        implements DownloadDialogFactory, OfflineNoticeFactory, WebTitleChangedListener {
    /**
     * Intent extra whose value is passed to AdManager.init in the non-"zk" mode.
     */
    private static final String KEY_APP_ID = "appId";
    /**
     * Set only in the non-"zk" mode and null when the landing object owns the page, so code that
     * touches it must check mLandingImpl first.
     */
    private WebView mWebView;
    private WebHandler mWebHandler;
    /**
     * Created lazily by the first showNotice call.
     */
    private OfflineNoticeHelper mOfflineNoticeHelper;
    /**
     * Like mWebView, these three views exist only in the non-"zk" layout and stay null in "zk"
     * mode.
     */
    TextView retryButton;
    RelativeLayout networkLayout;
    EmptyView noNetworkView;
    /**
     * Non-null exactly when the "channel" extra was "zk"; the other methods use this null test to
     * tell the two modes apart.
     */
    private LandingPageCommonImpl mLandingImpl = null;
    private String mChannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent bar flags must be cleared, because the bar colors set below are not
        // applied while they are on. The layout flags let content draw behind the bars, and the
        // light flag turns the status icons dark against the white background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION|WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 设置状态栏图标颜色和背景色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.setNavigationBarColor(Color.WHITE);
        }
        // If the device is locked when the page opens (the check needs API 18),
        // FLAG_SHOW_WHEN_LOCKED lets the page appear above the lock screen instead of waiting for
        // an unlock.
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && keyguardManager.isKeyguardLocked()) {
            AdLog.d("onCreate isKeyguardLocked");
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.O){
                AdLog.d("Build.VERSION.SDK_INT > Build.VERSION_CODES.O");
            } else {
                AdLog.d("Build.VERSION.SDK_INT < Build.VERSION_CODES.O");
            }
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        // Read before anything else because it decides which of the two setups below runs.
        mChannel = getIntent().getStringExtra("channel");
        AdLog.e("WebSurfingActivity onCreate:" + mChannel);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The landing object builds its own content, so no layout is inflated here and the error
        // panel fields are never assigned.
        if ("zk".equals(mChannel)) {
            mLandingImpl = new LandingPageCommonImpl(this, getIntent(), this);
            mLandingImpl.onCreate(savedInstanceState);
            mWebHandler = new WebHandler(this, mLandingImpl.getContentWebView(), this, this);
            mWebHandler.onCreate(savedInstanceState);
        } else {
            // Applies white bars with dark icons again, through both the support utilities and the
            // local helpers, before the layout is inflated.
            NavigationBarUtils.setNavigationBarColor(getWindow(), Color.WHITE);
            NavigationBarUtils.setDarkIconColor(getWindow(), true);
            setLightNavigationBar(getWindow(), true);
            setLightStatusBar(getWindow(), true);
            setContentView(R.layout.mz_ad_webview_activity_layout);
            String appId = getIntent().getStringExtra(KEY_APP_ID);
            AdManager.init(getApplicationContext(), appId);
            AdLog.d("WebSurfingActivity init: appId = " + appId);
            networkLayout = findViewById(R.id.network_layout);
            retryButton = findViewById(R.id.ex_btn_network);
            noNetworkView = findViewById(R.id.no_network_empty_toast);
            // Makes the same network test as onReceivedError. With a network it restores the web
            // view and reloads; without one it opens the system settings, which matches the button
            // text set for that case.
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.isNetworkAvailable(WebSurfingActivity.this)) {
                        mWebView.setVisibility(View.VISIBLE);
                        networkLayout.setVisibility(View.GONE);
                        mWebHandler.onRefresh();
                    } else {
                        Intent executeIntent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(executeIntent);
                    }
                }
            });
            mWebView = findViewById(R.id.webView);
            if (!AdManager.isLocationEnable()) {
                mWebView.setNetworkAvailable(AdManager.isLocationEnable());
            }
            mWebHandler = new WebHandler(this, mWebView, this, this);
            mWebHandler.onCreate(savedInstanceState);
        }
    }

    /**
     * Read-modify-write of the decor flags, so only the light navigation bar bit changes and flags
     * set earlier, such as those from onCreate, are kept; with isLight false just that bit is
     * cleared.
     */
    private static void setLightNavigationBar(Window window, boolean isLight) {
        int visibility = window.getDecorView().getSystemUiVisibility();
        if (isLight) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        window.getDecorView().setSystemUiVisibility(visibility);
    }

    /**
     * Same pattern as setLightNavigationBar, applied to the light status bar bit.
     */
    private static void setLightStatusBar(Window window, boolean isLight) {
        int visibility = window.getDecorView().getSystemUiVisibility();
        if (isLight) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(visibility);
    }

    /**
     * Both buttons share one listener, which must tell them apart by its which argument
     * (BUTTON_POSITIVE or BUTTON_NEGATIVE); the dialog is returned without being shown.
     */
    @Override
    public Dialog createDialog(String title, String positiveText, String negativeText,
            DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(this)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setTitle(title)
                .setPositiveButton(positiveText, listener)
                .setNegativeButton(negativeText, listener)
                .create();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mz_ad_web_menus, menu);
        return true;
    }

    /**
     * Keeps the action bar title, blanked in onCreate, in step with the title the handler reports.
     */
    @Override
    public void onTitleChanged(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * In "zk" mode the error panel views do not exist, so errors are left to the landing object.
     * Otherwise the web view is hidden and the panel shows one of two cases: a no-network message
     * with a settings button, or a load-failure message with a retry button.
     */
    @Override
    public void onReceivedError() {
        if (mLandingImpl != null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            mWebView.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            noNetworkView.setImageResource(R.drawable.network_execption);
            retryButton.setText(getResources().getString(R.string.set_network));
            noNetworkView.setTitle(getResources().getString(R.string.network_fail));
        } else {
            mWebView.setVisibility(View.GONE);
            noNetworkView.setImageResource(R.drawable.network_fail);
            noNetworkView.setTitle(getResources().getString(R.string.network_execption));
            retryButton.setText(getResources().getString(R.string.retry));
            networkLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up goes straight to the default back handling and so skips mWebHandler.onBackPressed.
        if (id == android.R.id.home) {
            super.onBackPressed();
        } else if (id == R.id.menuRefresh) {
            mWebHandler.onRefresh();
        } else if (id == R.id.menuCopyUrl) {
            mWebHandler.onCopyUrl();
        } else if (id == R.id.menuOpenWithBrowser) {
            mWebHandler.onOpenWithBrowser();
        }
        // Returns the superclass result even for items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back is fully delegated and super.onBackPressed is not called here, so closing the
        // activity is left to the handler.
        mWebHandler.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mWebHandler.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the landing object receives new intents; the web handler is not told.
        if (mLandingImpl != null) {
            mLandingImpl.onNewIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebHandler != null) {
            mWebHandler.onResume();
        }
        // Registered only while resumed and cleared again in onPause, so offline notices go
        // through this activity only while it is in the foreground.
        AdManager.setOfflineNoticeFactory(this);
        if (mLandingImpl != null) {
            mLandingImpl.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mWebHandler != null) {
            mWebHandler.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mWebHandler != null) {
            mWebHandler.onRestart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebHandler != null) {
            mWebHandler.onPause();
        }
        AdManager.setOfflineNoticeFactory(null);
        if (mLandingImpl != null) {
            mLandingImpl.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mWebHandler != null) {
            mWebHandler.onStop();
        }
        if (mLandingImpl != null) {
            mLandingImpl.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebHandler != null) {
            mWebHandler.onDestroy();
        }
        if (mLandingImpl != null) {
            mLandingImpl.onDestroy();
        }
    }

    @Override
    public void showNotice(String msg) {
        if (mOfflineNoticeHelper == null) {
            mOfflineNoticeHelper = OfflineNoticeHelper.from(this);
        }
        mOfflineNoticeHelper.showNotice(msg);
    }

    @Override
    public void cancelNotice() {
        // Does nothing if no notice was ever shown, since only showNotice creates the helper.
        if (mOfflineNoticeHelper != null) {
            mOfflineNoticeHelper.cancelNotice();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In "zk" mode the landing object sees each key first, and a true result consumes the
        // event before the default handling runs.
        if (mLandingImpl != null && mLandingImpl.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
