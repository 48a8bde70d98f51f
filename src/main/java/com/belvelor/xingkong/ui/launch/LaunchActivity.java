/*
 * Hosts the weather screen. On creation it loads stored user settings, sets up the status bar, the
 * tab views and the loading dialog, and seeds a default city record while the global city id is
 * still zero. It then commits a HomeCityFragment, built from the stored city id, into the main
 * container, or finishes with a toast if the SDK reports it is not initialised. The static
 * mActivity is set in initViews and cleared in onDestroy, and both initDatas and onCreate read it,
 * so initViews must run first. After every state save the fragment manager's noteStateNotSaved is
 * called through reflection, and two back presses within two seconds end the process.
 */
package com.belvelor.xingkong.ui.launch;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvelor.xingkong.HfxtSDK;
import com.belvelor.xingkong.constants.AppGlobal;
import com.belvelor.xingkong.dialog.LoadingDialog;
import com.belvelor.xingkong.moduel.mvp.bean.entity.CityInfoBean;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.ui.fragment.HomeCityFragment;
import com.belvelor.xingkong.utils.DBCityInfo;
import com.belvelor.xingkong.utils.SharedPreferencesUtil;
import com.belvelor.xingkong.utils.ToastUtil;
import com.belvelor.xingkong.widget.StatusBar.StatusBarUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class LaunchActivity extends AppCompatActivity {
    private static final String TAG = "LaunchActivity";
    public static final String KEY_ACTION = "KEY_ACTION";
    // 双击退出
    private long exitTime;
    private LoadingDialog mLoadingDlg;

    /**
     * From API 21 the content is laid out under the status bar and the bar is painted transparent;
     * on API 19 and 20 the translucent status flag is added instead, and below 19 nothing changes.
     */
    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT >= 21) {
                // 21 表示5.0
                Window window = activity.getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(0);
            } else {
                // 19 表示4.4
                Window window = activity.getWindow();
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                // 状态栏
                localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
                window.setAttributes(localLayoutParams);
            }
        }
    }

    /**
     * One slot per tab button; onCreate fills only index 0, and that same fragment is held in
     * mContent.
     */
    public Fragment mFragments[] = new Fragment[3];
    private View btns[] = new View[3];
    private ImageView ivLabelGet;
    /**
     * Index of the tab marked selected when the views are built; 0 is the home button.
     */
    private int preBtnIndex = 0;
    private int mPrevious = 0;
    private int cityId = 0;
    /**
     * Cached together with noteStateNotSavedMethod after the first successful reflective lookup,
     * so later saves invoke the method directly.
     */
    private Object fragmentMgr;
    private Method noteStateNotSavedMethod;
    /**
     * Simple class names at which the superclass walk stops; the mFragments field is looked up on
     * the first ancestor with either name.
     */
    private String[] activityClassName = new String[]{
            "Activity", "FragmentActivity"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hfsdk_activity_launch);
        // User settings are read before the views are built and before the city id lookups below.
        SharedPreferencesUtil.readUser(getApplicationContext());
        initViews();
        // initViews has already set mActivity, which initDatas passes to DBCityInfo.
        if (AppGlobal.cityId == 0) {
            initDatas();
        }

        // mContent is null on every new instance, so each creation commits a fresh
        // HomeCityFragment.
        if (mContent == null) {
            Log.e(">>>城市ID：", SharedPreferencesUtil.getCityId(mActivity) + "");
            mContent = mFragments[0] = new HomeCityFragment(3);
            mContent = mFragments[0] = new HomeCityFragment(SharedPreferencesUtil.getCityId(mActivity));
            // The launching intent's extras become the fragment's arguments.
            mFragments[0].setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.contanierMain, mContent).commit();
        }
        // The SDK check runs after the commit, so the fragment transaction is already queued when
        // finish is called.
        if (!HfxtSDK.validationSdkInit()) {
            ToastUtil.showToast("请初始化天气Sdk");
            this.finish();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // State is intentionally not restored here
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls return this intent; the fragment already shown keeps the arguments
        // it was given in onCreate.
        setIntent(intent);

    }

    @Override
    protected void onDestroy() {
        // The static field is cleared only while it still points at this instance, so a newer
        // LaunchActivity that replaced it stays in place.
        if (mActivity == this) {
            mActivity = null;
        }
        super.onDestroy();
    }

    public static Activity mActivity;

    private void initViews() {
        initBar();
        mActivity = this;
        mLoadingDlg = new LoadingDialog(this);

        ivLabelGet = findViewById(R.id.iv_label_get);

        // 设置几个tab按钮监听
        btns[0] = findViewById(R.id.Btn_tab_home);
        btns[1] = findViewById(R.id.Btn_tab_video);
        btns[2] = findViewById(R.id.Btn_tab_my);

        btns[preBtnIndex].setSelected(true);

        for (int i = 0; i < btns.length; i++) {
            btns[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tab clicks currently do nothing
                }
            });
        }
    }

    /**
     * Writes a first-city record with city id 2 and area CN through DBCityInfo, using the static
     * mActivity as the context.
     */
    private

    void initDatas() {

        CityInfoBean mCityInfo = new CityInfoBean();
        mCityInfo.setCityId(2);
        mCityInfo.setArea("CN");
        DBCityInfo.updataFirstCityInfo(mActivity, mCityInfo);
    }

    private void initBar() {
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.hfsdk_bg_theme));
    }

    private Fragment mContent;


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after the superclass has written the state, so the fragment manager is marked as
        // not saved once saving is done.
        invokeFragmentManagerNoteStateNotSaved();
    }


    @SuppressWarnings("ConstantConditions")
    private void invokeFragmentManagerNoteStateNotSaved() {
        if (Build.VERSION.SDK_INT < 11) {
            return;
        }
        try {
            // Fast path once the manager object and the method have been cached by an earlier
            // call.
            if (null != noteStateNotSavedMethod && null != fragmentMgr) {
                noteStateNotSavedMethod.invoke(fragmentMgr);
                return;
            }
            // The walk starts at the direct superclass. If no ancestor has either name,
            // getSuperclass eventually yields null, and the exception that follows is swallowed by
            // the catch below.
            Class cls = getClass();
            do {
                cls = cls.getSuperclass();
            } while (!activityClassName[0].equals(
                    cls.getSimpleName())
                    && !activityClassName[1].equals(cls.getSimpleName()));

            Field fragmentMgrField = prepareField(cls, "mFragments");
            if (null != fragmentMgrField) {
                fragmentMgr = fragmentMgrField.get(this);
                noteStateNotSavedMethod = getDeclaredMethod(fragmentMgr, "noteStateNotSaved");
                if (null != noteStateNotSavedMethod) {
                    noteStateNotSavedMethod.invoke(fragmentMgr);
                }
            }
        } catch (Exception ex) {
            // Reflection failures are ignored
        }
    }

    /**
     * Makes the field declared on c accessible and returns it. A NoSuchFieldException from
     * getDeclaredField leaves the method after the finally step and ends in the caller's catch.
     */
    private Field prepareField(Class<?> c, String filedName) throws NoSuchFieldException {
        while (c != null) {
            try {
                Field declaredField = c.getDeclaredField(filedName);
                declaredField.setAccessible(true);
                return declaredField;
            } finally {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException();
    }

    /**
     * Walks from the object's class up to, but not including, Object and returns the first
     * declared match, or null when no class declares a method with that name and those parameter
     * types.
     */
    private Method getDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes) {
        Method method = null;
        for (Class<?> clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                method = clazz.getDeclaredMethod(methodName, parameterTypes);
                return method;
            } catch (Exception e) {
                // Not declared here; continue with the superclass
            }
        }
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        if (keyCoder == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Gap since the last warning press, with exitTime starting at 0. A first press at
            // 10000 ms shows the toast and stores 10000; a second press at 11500 ms gives 1500,
            // which is not above 2000, so the app exits.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(LaunchActivity.this, "再按一次，将退出！", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {

                finish();
                // Ends the whole process after finishing this activity.
                System.exit(0);
            }
            // The back press is consumed in both branches, so the default back handling never
            // runs.
            return true;
        }
        return super.onKeyDown(keyCoder, event);
    }
}
