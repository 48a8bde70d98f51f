/*
 * Shows a video player above a web page in a full-screen, untitled window. onCreate initialises
 * AdManager with the appId extra, binds the player to the data and position extras, and builds a
 * WebHandler that then receives every lifecycle call, state save and back press of the activity.
 * The activity is passed to WebHandler three times and implements the dialog factory, title
 * listener and offline notice interfaces; it is registered with AdManager as the offline notice
 * factory only while resumed. Full screen is toggled through the player's listener, which switches
 * orientation, resizes the player and hides or restores the system bars. The back button and the
 * back key leave full screen before closing.
 */
package com.meizu.adplatform.api.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.advertise.R;
import com.meizu.advertise.api.AdManager;
import com.meizu.advertise.api.DownloadDialogFactory;
import com.meizu.advertise.api.ExoVideoView;
import com.meizu.advertise.api.OfflineNoticeFactory;
import com.meizu.advertise.api.OfflineNoticeHelper;
import com.meizu.advertise.api.PlaybackControllListener;
import com.meizu.advertise.api.WebHandler;
import com.meizu.advertise.api.WebTitleChangedListener;
import com.meizu.advertise.log.AdLog;
import com.meizu.advertise.utils.NetworkUtils;
import com.meizu.advertise.widget.ProgressWebView;
import com.meizu.common.widget.EmptyView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VideoWebActivity extends AppCompatActivity implements NestedScrollView.OnScrollChangeListener, DownloadDialogFactory , OfflineNoticeFactory ,WebTitleChangedListener{
    private static final String KEY_APP_ID = "appId";
    EmptyView noNetworkEmptyView;
    private ProgressWebView mWebView;
    private WebHandler mWebHandler;
    private View mTitleBar;
    private int lastY = 0;
    /**
     * The handler's scroll polling matches messages on this what code; lastY holds the scroll
     * offset from the previous poll.
     */
    private int touchEventId = -9983761;
    /**
     * Player height saved before the player is stretched to MATCH_PARENT, and restored when it
     * returns to portrait or leaves full screen. It is 0 until first saved.
     */
    private int height = 0;
    /**
     * Lets back leave full screen instead of finishing. It also stops onConfigurationChanged from
     * overwriting the saved height with the stretched one.
     */
    private boolean mFullScreen = false;
    private ExoVideoView mExoVideoView;
    private ImageView mBtnBackView;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            View scrollView = (View) msg.obj;
            if (msg.what == touchEventId) {
                if (lastY == scrollView.getScrollY()) {
                    handleStop();
                } else {
                    handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scrollView), 5);
                    lastY = scrollView.getScrollY();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature and the fullscreen flag are set before super.onCreate and
        // setContentView, because window features must be requested before any content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.mz_ad_video_web_activity_layout);
        String appId = getIntent().getStringExtra(KEY_APP_ID);
        AdManager.init(getApplicationContext(), appId);
        AdLog.d("WebSurfingActivity init: appId = " + appId);

        mTitleBar = findViewById(R.id.titleBar);
        findViewById(R.id.backIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String data = getIntent().getStringExtra("data");
        int playPosition = getIntent().getIntExtra("position",0);
        noNetworkEmptyView = findViewById(R.id.no_network_empty_toast);
        mWebView = findViewById(R.id.webView);

        mBtnBackView =  findViewById(R.id.btn_back);
        Drawable backDrawable = getResources().getDrawable(R.drawable.back);
        setNightMode(backDrawable,false);
        mBtnBackView.setImageDrawable(backDrawable);
        mBtnBackView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if(mFullScreen){
                    mExoVideoView.setFullScreen(false);
                }else {
                    mExoVideoView.getCurrentPosition();
                    finish();
                }
            }
        });

        mExoVideoView = findViewById(R.id.exo_video_view);
        mExoVideoView.setPlaybackControllListener(new PlaybackControllListener() {
            @Override
            public void onFullScreenChange(boolean fullScreen) {
                // Entering full screen saves the player height before stretching the player,
                // because afterwards the measured height would be the whole screen.
                if(fullScreen){
                    mFullScreen = true;
                    height = mExoVideoView.getHeight();
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    ViewGroup.LayoutParams params = mExoVideoView.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mExoVideoView.setLayoutParams(params);
                    // hideNavigationBar saves the previous system UI flags into mUiVisibility, and
                    // the exit branch restores them; both steps run only on Lollipop and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        hideNavigationBar(getWindow());
                    }
                }else {
                    mFullScreen = false;
                    ViewGroup.LayoutParams params = mExoVideoView.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = height;
                    mExoVideoView.setLayoutParams(params);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().getDecorView().setSystemUiVisibility(mUiVisibility);
                    }
                }
            }

            @Override
            public void onVisibilityChange(int visibility) {
            }
        });
        mExoVideoView.bindData(data,playPosition);
        // setNetworkAvailable is called only when location is disabled, so it only ever receives
        // false here.
        if (!AdManager.isLocationEnable()){
            mWebView.setNetworkAvailable(AdManager.isLocationEnable());
        }
        mWebHandler = new WebHandler(this, mWebView, this,this);
        // A null state is replaced by a new Bundle so the source tag can always be added.
        // WebHandler.onCreate then gets either the restored state or this bundle, tagged
        // source=video_activity.
        if(savedInstanceState == null){
            savedInstanceState = new Bundle();
        }
        savedInstanceState.putString("source","video_activity");
        mWebHandler.onCreate(savedInstanceState);
    }

    /**
     * System UI flags that were in force before the bars were hidden. The value stays 0 until
     * hideNavigationBar runs, so restoring before any hide clears all flags.
     */
    private int mUiVisibility = 0;

    /**
     * Does nothing if the window or its decor view is missing. Otherwise it saves the current
     * flags, lays the content out behind both bars, hides them, and uses sticky immersive mode so
     * that a swipe shows the bars only for a moment.
     */
    public void hideNavigationBar(Window window) {
        if (window == null || window.getDecorView() == null) {
            return;
        }
        mUiVisibility = window.getDecorView().getSystemUiVisibility();
        window.getDecorView().setSystemUiVisibility(
                // 布局位于状态栏下面
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        //布局位于导航栏之下
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        //隐藏导航栏
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        //全屏
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
    /**
     * Looks up, by reflection, a one-boolean method declared on BitmapDrawable under the given
     * name and invokes it on drawable. If that method is absent, the exception is printed and the
     * drawable is left unchanged. drawable must be a BitmapDrawable, because invoke throws an
     * uncaught IllegalArgumentException for any other receiver.
     */
    public void setNightMode(Drawable drawable,boolean isNight) {
        Method bitmapDrawableReverse = null;
        Class clazz = BitmapDrawable.class;
        try {
            bitmapDrawableReverse = clazz.getDeclaredMethod("reverseInMzNightMode",new Class[]{boolean.class});
            bitmapDrawableReverse.invoke(drawable,new Object[]{isNight});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            if (!mFullScreen) {
                height = mExoVideoView.getHeight();
            }
            ViewGroup.LayoutParams params = mExoVideoView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mExoVideoView.setLayoutParams(params);
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){ //竖屏
            ViewGroup.LayoutParams params = mExoVideoView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = height;
            mExoVideoView.setLayoutParams(params);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTitleBar.setVisibility(View.GONE);
                }
            },200);
        }
    }

    private void handleStop() {
        float translationY = mExoVideoView.getTranslationY();
        AdLog.d("translationY:" + translationY + "  " + mExoVideoView.getMeasuredHeight());
        if (translationY >= mExoVideoView.getMeasuredHeight() / 2) {
            float temp = mExoVideoView.getMeasuredHeight() - mTitleBar.getMeasuredHeight();
            if (translationY < temp) {
            } else if (translationY == temp) {
            } else {
            }
        } else {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mFullScreen) {
                    mExoVideoView.setFullScreen(false);
                } else {
                    mExoVideoView.getCurrentPosition();
                    finish();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public Dialog createDialog(String message, String confirmText, String cancelText, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(this)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setTitle(message)
                .setPositiveButton(confirmText, listener)
                .setNegativeButton(cancelText, listener)
                .create();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mz_ad_web_menus, menu);
        return true;
    }

    @Override
    public void onTitleChanged(String title) {
        ((TextView) findViewById(R.id.titleTv)).setText(title);
    }

    @Override
    public void onReceivedError() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            mWebView.setVisibility(View.GONE);
            noNetworkEmptyView.setVisibility(View.VISIBLE);
            noNetworkEmptyView.setImageResource(R.drawable.network_execption);
        } else {
            mWebView.setVisibility(View.GONE);
            noNetworkEmptyView.setImageResource(R.drawable.network_fail);
            noNetworkEmptyView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Delegates to WebHandler; onKeyDown has already consumed the back key itself.
     */
    @Override
    public void onBackPressed() {
        mWebHandler.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mWebHandler.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        // This activity is the offline notice factory only between onResume and onPause, where it
        // is cleared with null.
        super.onResume();
        mWebHandler.onResume();
        if(mExoVideoView != null){
            mExoVideoView.resume();
        }
        AdManager.setOfflineNoticeFactory(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mWebHandler.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mWebHandler.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebHandler.onPause();
        if(mExoVideoView != null){
            mExoVideoView.pause();
        }
        AdManager.setOfflineNoticeFactory(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mWebHandler.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebHandler.onDestroy();
    }

    /**
     * Created on the first showNotice call, so calling cancelNotice before any notice has been
     * shown does nothing.
     */
    private OfflineNoticeHelper mOfflineNoticeHelper;
    @Override
    public void showNotice(String text) {
        if (mOfflineNoticeHelper == null) {
            mOfflineNoticeHelper = OfflineNoticeHelper.from(this);
        }
        mOfflineNoticeHelper.showNotice(text);
    }

    @Override
    public void cancelNotice() {
        if (mOfflineNoticeHelper != null) {
            mOfflineNoticeHelper.cancelNotice();
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int videoH = mExoVideoView.getMeasuredHeight();
        mExoVideoView.setTranslationY(scrollY);
        if (oldScrollY > videoH / 4) {
            int alpha = 0;
            if (oldScrollY > videoH / 2) {
                alpha = 255;
            } else {
                alpha = (int)(255 * oldScrollY * 1f / videoH);
                mExoVideoView.pause();
            }
            mTitleBar.setVisibility(View.VISIBLE);
            mTitleBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        } else {
            mExoVideoView.resume();
            mTitleBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
            mTitleBar.setVisibility(View.GONE);
        }
    }
}
