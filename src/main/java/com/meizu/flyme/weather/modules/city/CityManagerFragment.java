/*
 * Shows and maintains the city management list: a vertical drag-sortable list whose first row is
 * an auto-location city, followed by saved cities and a trailing add-city menu row. The presenter
 * given through setPresenter supplies data and actions, and its results come back through the
 * CityManagerView callbacks. CityManager and WeatherInfoRepository listeners, registered in
 * onCreateView and removed in onDestroy, push list rebuilds and per-city weather fills. onStart
 * asks for data when the adapter is empty, while onResume and the location error callback choose
 * among the location guide, no-network and permission dialogs. mbFirstTime marks an automatic
 * first location attempt that finishes the activity on success and resets the stored switch on
 * failure or cancel.
 */
package com.meizu.flyme.weather.modules.city;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.meizu.common.app.LoadingDialog;
import com.meizu.flyme.base.ui.rx.support.RxFragment;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.WeatherSettingActivity;
import com.meizu.flyme.weather.city.CityManager;
import com.meizu.flyme.weather.city.bean.AutoLocalCityItem;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.city.location.LocationGuideHelper;
import com.meizu.flyme.weather.city.location.cache.LocationCacheSP;
import com.meizu.flyme.weather.cityWeather.WeatherInfoRepository;
import com.meizu.flyme.weather.modules.city.helper.ItemTouchMultiTypeAdapter;
import com.meizu.flyme.weather.modules.city.helper.OnStartDragListener;
import com.meizu.flyme.weather.modules.city.helper.SimpleItemTouchHelperCallback;
import com.meizu.flyme.weather.modules.city.view.ViewBinderForCityAddMenu;
import com.meizu.flyme.weather.modules.city.view.ViewBinderForCityAuto;
import com.meizu.flyme.weather.modules.city.view.ViewBinderForCityDrag;
import com.meizu.flyme.weather.modules.city.view.bean.CityAddMenu;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.push.PushRegisterManager;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.util.DevicesUtils;
import com.meizu.flyme.weather.util.JumpUtils;
import com.meizu.flyme.weather.util.Util;
import com.meizu.flyme.weather.widget.CustomGradientLayout;

import flyme.support.v7.app.ActionBar;
import flyme.support.v7.app.AlertDialog;
import flyme.support.v7.app.AppCompatActivity;
import flyme.support.v7.widget.LinearLayoutManager;
import flyme.support.v7.widget.MzRecyclerView;
import flyme.support.v7.widget.RecyclerView;
import flyme.support.v7.widget.helper.ItemTouchHelper;

import java.util.ArrayList;
import java.util.List;

import multitype.MultiTypeAdapter;

public class CityManagerFragment extends RxFragment implements CityManagerContract.CityManagerView, OnStartDragListener {

    /**
     * Holds the auto-location row, saved cities and the add-city menu row; the code below reads
     * items back as NewCityItem.
     */
    private ItemTouchMultiTypeAdapter mCityAdapter;
    private MzRecyclerView mCityRecyclerView;
    private CityManagerContract.Presenter mPresenter;

    private View mRootView;
    /**
     * Created lazily on the first showLocationProgress call and reused afterwards.
     */
    private LoadingDialog mLocationWaitDialog = null;
    private AlertDialog mLocateGuideDialog = null;
    private AlertDialog mLocatePermissionDialog = null;
    private Toast mToast = null;
    /**
     * True only while a first automatic location started from onLoadCityDataFinish is pending;
     * cleared on cancel or error.
     */
    private boolean mbFirstTime = false;

    private ItemTouchHelper mItemTouchHelper;

    /**
     * Set once the user answers the location guide dialog with either button, after which onResume
     * stops offering that guide for this fragment instance.
     */
    private boolean mLocationDialogHandled = false;
    /**
     * onActivityResult matches this code, with a RESULT_OK result, to restart auto location after
     * the settings screen.
     */
    private static final int REQUEST_CODE_SWITCH_LOCATION = 241;

    /**
     * Clears the guide notification, then opens the settings screen with the tip_location_guide
     * flag, expecting a result under REQUEST_CODE_SWITCH_LOCATION.
     */
    private final DialogInterface.OnClickListener mLocationDialogOkClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            Activity activity = CityManagerFragment.this.getActivity();
            if (null != activity && !activity.isFinishing()) {
                Context context = activity.getApplicationContext();
                LocationGuideHelper.cancelLocationGuideNotification(context);
                Intent intent = new Intent(context, WeatherSettingActivity.class);
                intent.putExtra("tip_location_guide", true);
                startActivityForResult(intent, REQUEST_CODE_SWITCH_LOCATION);
                mLocationDialogHandled = true;
            }
        }
    };
    private final DialogInterface.OnClickListener mLocationDialogCancelClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            mLocationDialogHandled = true;
        }
    };

    /**
     * Opens the system permission settings for fine location through JumpUtils.
     */
    private final DialogInterface.OnClickListener mLocationPermissionOkClickListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            JumpUtils.jumpPermissionSettings(CityManagerFragment.this,
                    Manifest.permission.ACCESS_FINE_LOCATION, true);
        }
    };

    /**
     * Adds and removes rebuild the whole list through onLoadCityDataFinish; adds are skipped while
     * mbFirstTime is true, and change and select events are ignored.
     */
    private CityManager.CityChangeListener mCityChangeListener = new CityManager.CityChangeListener() {
        @Override
        public void onCityAdd(ArrayList<NewCityItem> cityList, NewCityItem one) {
            if (!mbFirstTime) {
                onLoadCityDataFinish(cityList);
            }

        }

        @Override
        public void onCityChange(ArrayList<NewCityItem> cityList) {

        }

        @Override
        public void onCityRemove(ArrayList<NewCityItem> cityList, NewCityItem one) {
            onLoadCityDataFinish(cityList);
        }

        @Override
        public void onCitySelect(NewCityItem one) {

        }
    };

    /**
     * Fills weather only into the first city whose id matches and whose icon URL is still empty,
     * so rows already showing weather are never overwritten; e.g. weather "Sunny" and temp 25 give
     * the status "Sunny 25°".
     */
    private WeatherInfoRepository.WeatherChangeListener mWeatherChangeListener = new WeatherInfoRepository.WeatherChangeListener() {
        @Override
        public void onWeatherModelChange(WeatherModelBean weatherModelBean) {
            // Updates without city data carry nothing to match against, so they are dropped.
            if (weatherModelBean.getValue() == null || weatherModelBean.getValue().getCity() == null)
                return;

            // City ids in the list are strings, so the numeric id is converted before comparing.
            String cityId = String.valueOf(weatherModelBean.getValue().getCity().getCityId());
            if (mCityAdapter == null || mCityAdapter.getItems().size() <= 0)
                return;

            List list = mCityAdapter.getItems();
            for (int i = 0; i < list.size(); i++) {
                NewCityItem city = (NewCityItem)list.get(i);
                if (city.getCityId().equals(cityId)) {
                    if (TextUtils.isEmpty(city.getWeatherIconUrl())) {
                        city.setWeatherIconUrl(weatherModelBean.getValue().getRealtime().getImgUrl());
                        city.setImg(Integer.valueOf(weatherModelBean.getValue().getRealtime().getImg()));
                        city.setWeatherStatus(weatherModelBean.getValue().getRealtime().getWeather() + " " + weatherModelBean.getValue().getRealtime().getTemp() + "°");
                        mCityAdapter.notifyItemChanged(i);
                    }
                    // Stops at the first id match even when it already had an icon.
                    break;
                }
            }
        }
    };

    /**
     * Caches night mode in the static WeatherModelBean flag before any views are built, only while
     * the activity is alive.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        if(activity != null && !activity.isFinishing()) {
            WeatherModelBean.sIsNightMode = Util.getNightMode(getActivity());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the existing root view unless none exists or it is still attached to a parent;
        // only this branch inflates and wires everything, including listener registration.
        if (mRootView == null || mRootView.getParent() != null) {
            mRootView = inflater.inflate(R.layout.city_management_fragment, container, false);

            mCityRecyclerView = (MzRecyclerView) mRootView.findViewById(R.id.city_list);
            mCityAdapter = new ItemTouchMultiTypeAdapter();
            // One binder per item type; the drag binder also receives this fragment as
            // OnStartDragListener so its handle can start drags.
            mCityAdapter.register(AutoLocalCityItem.class, new ViewBinderForCityAuto(mPresenter));
            mCityAdapter.register(NewCityItem.class, new ViewBinderForCityDrag(mPresenter, this));
            mCityAdapter.register(CityAddMenu.class, new ViewBinderForCityAddMenu(mPresenter));

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getViewActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            mCityRecyclerView.setLayoutManager(linearLayoutManager);
            mCityRecyclerView.setAdapter(mCityAdapter);

            // The helper is kept in a field because onStartDrag hands view holders to it.
            ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mCityAdapter);
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(mCityRecyclerView);

            CityManager.getInstance().addCityChangeListener(mCityChangeListener);
            WeatherInfoRepository.getInstance().addWeatherChangeListener(mWeatherChangeListener);

            mAddMenuBtnLayout = mRootView.findViewById(R.id.add_city_btn_layout);
            mAddMenuBtnGradientLayout = (CustomGradientLayout) mRootView.findViewById(R.id.add_city_btn_gradient_layout);
            // The gradient layout reports taps while disabled; it is disabled once the list
            // reaches the city limit, so such a tap shows the maximum-count toast, cancelling any
            // earlier toast so they don't stack.
            mAddMenuBtnGradientLayout.setOnDisableClickListener(new CustomGradientLayout.OnDisableClickListener() {
                @Override
                public void onDisableClick() {
                    Activity activity = getActivity();
                    if (activity == null || activity.isFinishing())
                        return;
                    if (mToast != null) {
                        mToast.cancel();
                    }
                    mToast = Toast.makeText(activity, R.string.most_city_count_tip, Toast.LENGTH_SHORT);
                    mToast.show();
                }
            });
            // The add button only forwards to the presenter; nothing happens before setPresenter
            // has run.
            mRootView.findViewById(R.id.add_city_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mPresenter) {
                        mPresenter.jumpToAddCity();
                    }
                }
            });
            // Each scroll re-evaluates whether the add button should be visible.
            mCityRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    initAddMenu();
                }
            });
        }
        return mRootView;
    }

    private View mAddMenuBtnLayout;
    private CustomGradientLayout mAddMenuBtnGradientLayout;

    private void initAddMenu() {
        if (mCityRecyclerView == null || mAddMenuBtnLayout == null) {
            return;
        }
        // The add button is only shown while the last list item is not fully visible
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mCityRecyclerView.getLayoutManager();
        // With 5 items and position 3 as the last fully visible one, 3 - 5 + 1 = -1, so the button
        // shows; at position 4 the result is 0 and it hides; when no item is fully visible the
        // position is -1 and the button shows.
        int visibleCount = linearLayoutManager.findLastCompletelyVisibleItemPosition() - linearLayoutManager.getItemCount() + 1;
        boolean showAdd = visibleCount < 0;
        mAddMenuBtnLayout.setVisibility(showAdd ? View.VISIBLE : View.GONE);
    }

    /**
     * Called by the drag binder when a row's handle is touched; the helper then moves rows through
     * SimpleItemTouchHelperCallback.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup) getView()).removeView(mRootView);
    }

    /**
     * Undoes the registrations made in onCreateView, then tells the push manager that the network
     * is available.
     */
    @Override
    public void onDestroy() {
        mAddMenuBtnGradientLayout.setOnDisableClickListener(null);
        CityManager.getInstance().removeCityChangeListener(mCityChangeListener);
        WeatherInfoRepository.getInstance().removeWeatherChangeListener(mWeatherChangeListener);
        PushRegisterManager.getInstance(getActivity().getApplicationContext()).onNetworkAvailable();
        super.onDestroy();
    }

    /**
     * Intentionally empty; removals reach the list through the CityManager listener's onCityRemove
     * instead.
     */
    @Override
    public void onRemoveCityFinish(NewCityItem city, int i) {

    }

    /**
     * Reapplies the action bar, then picks at most one dialog: no-network when there is no real
     * city and no network; otherwise, if the guide is available and unanswered, with GPS off and
     * the locate switch not allowed, the guide shows when the notification guide state is 2 or
     * when the list is empty and the launch intent has widget_click set.
     */
    @Override
    public void onResume() {
        super.onResume();

        inActionBar();
        Activity activity = getActivity();
        if (null != activity) {
            boolean isCityListEmpty = !isCityExist(true);
            if (isCityListEmpty && !Util.isNetworkAvailable(activity)) {
                showLocateGuideDialog(activity, true);
            } else if (LocationGuideHelper.isLocationGuideAvailable() && !mLocationDialogHandled) {
                if (DevicesUtils.getGpsMode(activity) == Settings.Secure.LOCATION_MODE_OFF
                        && !LocationCacheSP.isAllowLocateSwitch(activity)) {
                    if (LocationCacheSP.getNotificationGuideState(activity) == 2) {
                        showLocateGuideDialog(activity, false);
                    } else if (isCityListEmpty) {
                        Intent intent = activity.getIntent();
                        boolean fromWidgetClick;
                        if (null != intent && (fromWidgetClick =
                                intent.getBooleanExtra("widget_click", false))) {
                            showLocateGuideDialog(activity, false);
                        }
                    }

                    // Runs whenever GPS is off and locating is not allowed, whether or not a
                    // dialog appeared.
                    if (null != mPresenter) {
                        mPresenter.autoLocationChange(false);
                    }
                }
            }
        }
    }

    /**
     * Only the location guide dialog is cancelled here; the permission dialog is left open.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != mLocateGuideDialog && mLocateGuideDialog.isShowing()) {
            mLocateGuideDialog.cancel();
        }
    }

    /**
     * Runs on every resume so the activity's action bar always shows up navigation while this page
     * is visible.
     */
    private void inActionBar() {
        setHasOptionsMenu(true);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Override
    public void setPresenter(CityManagerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Activity getViewActivity() {
        return getActivity();
    }

    /**
     * The cancel listener also ends a first automatic attempt: it stores 0 for the auto-location
     * switch, and onLoadCityDataFinish retries only while the stored value is -1.
     */
    @Override
    public void showLocationProgress() {
        if (mLocationWaitDialog == null) {
            String message = getResources().getString(R.string.locating);
            mLocationWaitDialog = Util.getWaitDialog(getActivity(), message, true);
            mLocationWaitDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mbFirstTime && getActivity() != null) {
                        mbFirstTime = false;
                        LocationCacheSP.setAutoLocationSwitch(getActivity(), 0);
                    }
                    if (null != mPresenter) {
                        mPresenter.cancelLocation();
                    }
                }
            });
        }
        mLocationWaitDialog.show();
    }

    @Override
    public void hideLocationProgress() {
        if (mLocationWaitDialog != null && mLocationWaitDialog.isShowing()) {
            mLocationWaitDialog.dismiss();
        }
    }

    /**
     * Builds a copy with a non-locating auto-location placeholder at index 0 when absent and a
     * CityAddMenu at the end when absent; e.g. [A, B] becomes [auto, A, B, menu] with cityCount 3,
     * while [auto, A, menu] keeps its rows and cityCount drops to 2, so cityCount counts rows
     * excluding the menu.
     */
    @Override
    public void onLoadCityDataFinish(ArrayList<NewCityItem> cityList) {
        // Without a context the fragment is detached, so no list is built.
        if (getContext() == null) {
            return;
        }


        ArrayList<NewCityItem> cityItems = new ArrayList(cityList);
        int cityCount = cityItems.size();
        if (cityCount == 0 || !(cityItems.get(0) instanceof AutoLocalCityItem)) {
            AutoLocalCityItem localCityItem = new AutoLocalCityItem();
            localCityItem.setAutoLocate(false);

            cityItems.add(0, localCityItem);
            cityCount++;
        }

        if(cityCount != 0) {
            if (!(cityItems.get(cityCount - 1) instanceof CityAddMenu)) {
                // The menu row records how many rows precede it.
                cityItems.add(new CityAddMenu().setCityCount(cityCount));
            } else {
                cityCount--;
            }
        }

        mCityAdapter.setItems(cityItems);
        mCityAdapter.notifyDataSetChanged();

        final int cCount = cityCount;
        // Button visibility, enabled state and the first-location check are deferred to the view's
        // message queue and skipped if the activity has been destroyed by then.
        mCityRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if(activity == null || activity.isDestroyed()) {
                    return ;
                }

                initAddMenu();
                if (mAddMenuBtnGradientLayout != null) {
                    // Rows include the auto-location row, so the auto row plus 10 cities gives 11
                    // and disables the add button.
                    mAddMenuBtnGradientLayout.setEnabled(cCount < 11);
                }

                // Only the auto-location row exists, it is not locating, and the stored switch is
                // -1, meaning never set; this starts the first automatic location and marks
                // mbFirstTime.
                if (cCount == 1 && !cityItems.get(0).isAutoLocate()) {
                    int isAutoLocation = LocationCacheSP.getAutoLocationSwitch(getActivity());
                    if (isAutoLocation == -1) {
                        mbFirstTime = true;
                        mPresenter.autoLocationChange(true);
                    }
                }
            }
        });
    }

    /**
     * Only the two rows at from and to are redrawn; the adapter's item order is not changed here.
     */
    @Override
    public void onChangeCitySortIdFinish(ArrayList<NewCityItem> cityList, int from, int to) {
        mCityAdapter.notifyItemChanged(from);
        mCityAdapter.notifyItemChanged(to);
    }

    /**
     * On success during a first attempt the activity is closed; otherwise the new auto city
     * replaces the auto row at index 0, or is inserted there, and the guide notification is
     * cleared.
     */
    @Override
    public void onAutoLocationChangeFinish(AutoLocalCityItem autoCity) {
        if (autoCity != null) {
            if (mbFirstTime) {
                getActivity().finish();
            } else {
                List list = mCityAdapter.getItems();
                if (list.size() > 0 && list.get(0) instanceof AutoLocalCityItem) {
                    list.remove(0);
                }
                list.add(0, autoCity);
                mCityAdapter.setItems(list);
                mCityAdapter.notifyDataSetChanged();
                LocationGuideHelper.cancelLocationGuideNotification(getContext());
            }
        } else {
            List list = mCityAdapter.getItems();
            if (list.size() > 0 && list.get(0) instanceof AutoLocalCityItem) {
                ((NewCityItem)list.get(0)).setAutoLocate(false);
                ((NewCityItem)list.get(0)).setWeatherIconUrl("");
                ((NewCityItem)list.get(0)).setImg(99);
                ((NewCityItem)list.get(0)).setWeatherStatus("");
                mCityAdapter.notifyItemChanged(0);
            }
        }
    }

    /**
     * Treats an error like a cancelled first attempt by storing 0 for the switch, clears the auto
     * row the same way as a null result, then shows the first match of: permission dialog,
     * no-network dialog, GPS-off guide, or a toast with the error text.
     */
    @Override
    public void onAutoLocationError(String error) {
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        if (mbFirstTime) {
            mbFirstTime = false;
            LocationCacheSP.setAutoLocationSwitch(activity, 0);
        }
        List list = mCityAdapter.getItems();
        if (list.size() > 0 && list.get(0) instanceof AutoLocalCityItem) {
            ((NewCityItem)list.get(0)).setAutoLocate(false);
            ((NewCityItem)list.get(0)).setWeatherIconUrl("");
            ((NewCityItem)list.get(0)).setImg(99);
            ((NewCityItem)list.get(0)).setWeatherStatus("");
            mCityAdapter.notifyItemChanged(0);
        }

        if (!LocationGuideHelper.hasLocationPermission(activity)) {
            showLocatePermissionDialog(activity);
        } else if (!Util.isNetworkAvailable(activity)) {
            showLocateGuideDialog(activity, true);
        } else if (DevicesUtils.getGpsMode(activity) == Settings.Secure.LOCATION_MODE_OFF
                && LocationGuideHelper.isLocationGuideAvailable()
                && !LocationCacheSP.isAllowLocateSwitch(activity)) {
            showLocateGuideDialog(activity, false);
        } else {
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(activity, error, Toast.LENGTH_SHORT);
            mToast.show();
        }
    }

    /**
     * Needs location permission plus either an OK result for REQUEST_CODE_SWITCH_LOCATION or
     * request code 100 with any result; auto location restarts only if locating is now allowed by
     * the guide switch or GPS mode is above off.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (LocationGuideHelper.hasLocationPermission(getContext())
                && ((REQUEST_CODE_SWITCH_LOCATION == requestCode
                && Activity.RESULT_OK == resultCode)
                || (100 == requestCode))) {
            FragmentActivity activity = getActivity();
            if ((LocationGuideHelper.isLocationGuideAvailable() && LocationCacheSP.isAllowLocateSwitch(activity))
                    || (DevicesUtils.getGpsMode(activity) > Settings.Secure.LOCATION_MODE_OFF)) {
                if (null != mPresenter) {
                    mPresenter.autoLocationChange(true);
                }
            }
        }
    }

    /**
     * Cancels and drops a dialog already showing before building its replacement, so only one
     * guide dialog is open; a null result from the helper shows nothing.
     */
    private void showLocateGuideDialog(Context context, boolean noNet) {
        if (null != mLocateGuideDialog && mLocateGuideDialog.isShowing()) {
            mLocateGuideDialog.cancel();
            mLocateGuideDialog = null;
        }

        if (noNet) {
            mLocateGuideDialog = LocationGuideHelper.initNoNetGuideDialog(context);
        } else {
            // The listeners set mLocationDialogHandled so onResume doesn't offer this guide again.
            mLocateGuideDialog = LocationGuideHelper.initLocateGuideDialog(context,
                    mLocationDialogOkClickListener, mLocationDialogCancelClickListener);
        }

        if (null != mLocateGuideDialog) {
            mLocateGuideDialog.show();
        }
    }

    /**
     * Same replace-then-show pattern as the guide dialog, with no cancel listener.
     */
    private void showLocatePermissionDialog(Context context) {
        if (null != mLocatePermissionDialog && mLocatePermissionDialog.isShowing()) {
            mLocatePermissionDialog.cancel();
            mLocatePermissionDialog = null;
        }
        mLocatePermissionDialog = LocationGuideHelper.initLocatePermissionDialog(context,
                mLocationPermissionOkClickListener, null);
        if (null != mLocatePermissionDialog) {
            mLocatePermissionDialog.show();
        }
    }

    /**
     * With isAutoLocation true only real saved cities count: [auto] and [auto, menu] give false,
     * [auto, A] gives true; with false a locating auto row also counts, so [locating auto, menu]
     * gives true. An empty adapter gives false and three or more rows give true.
     */
    private boolean isCityExist(boolean isAutoLocation) {
        int size = mCityAdapter == null ? 0 : mCityAdapter.getItems().size();
        if (size == 0) {
            return false;
        }
        List list = mCityAdapter.getItems();
        if (size == 1) {
            NewCityItem city1 = (NewCityItem)list.get(0);
            if (isAutoLocation) {
                return !(city1 instanceof AutoLocalCityItem) && !(city1 instanceof CityAddMenu);
            } else {
                return city1.isAutoLocate() || (!(city1 instanceof AutoLocalCityItem) && !(city1 instanceof CityAddMenu));
            }
        } else if (size == 2) {
            NewCityItem city1 = (NewCityItem)list.get(0);
            NewCityItem city2 = (NewCityItem)list.get(1);
            if (isAutoLocation) {
                return (!(city1 instanceof AutoLocalCityItem) && !(city1 instanceof CityAddMenu)) ||
                        (!(city2 instanceof AutoLocalCityItem) && !(city2 instanceof CityAddMenu));
            } else {
                return city1.isAutoLocate() || !(city1 instanceof AutoLocalCityItem) || !(city2 instanceof CityAddMenu);
            }
        }
        return true;
    }

    /**
     * With no city the user cannot leave: a non-cancelable message is shown, its OK button only
     * closes it, and returning true consumes the back press.
     */
    @Override
    public boolean onBackPressed() {
        boolean valid = isCityExist(false);
        if (valid) {
            return super.onBackPressed();
        }
        new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setMessage(getString(R.string.add_city_toast))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
        return true;
    }

    /**
     * Loads data only on a start with an empty adapter, so later starts keep the current list;
     * statistics are initialized with the activity before the page start is recorded.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mCityAdapter.getItemCount() == 0) {
            mPresenter.getCityData();
        }
        UsageStatsHelper.instance(getActivity());
        UsageStatsHelper.onPageStart("CityManageActivity");
    }

    /**
     * Closes the statistics page opened in onStart under the same page name.
     */
    @Override
    public void onStop() {
        super.onStop();
        UsageStatsHelper.instance(getActivity());
        UsageStatsHelper.onPageStop("CityManageActivity");
    }
}
