/*
 * Screen that lists cities whose weather warnings can be switched on or off. onCreate builds the
 * list with the located city first, or a placeholder named 定位城市 with id 0 when none is cached, and
 * binds it to WarnItemRecyclerAdapter. It then reads the stored cities from the CitiesSelected
 * provider on a background thread and appends them on the main thread. Tapping a row flips its
 * switch, which runs the adapter's save logic. On destroy it updates push info and calls
 * PushRegisterManager; page start and stop are reported for usage stats.
 */
package com.meizu.flyme.weather.modules.warn.warnManager;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import com.meizu.common.widget.Switch;
import com.meizu.flyme.base.ui.app.BaseActivity;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.city.location.cache.LocationCacheSP;
import com.meizu.flyme.weather.common.CitiesSelected;
import com.meizu.flyme.weather.common.PositionCityItem;
import com.meizu.flyme.weather.common.WarningCity;
import com.meizu.flyme.weather.common.WeatherUtility;
import com.meizu.flyme.weather.push.PushRegisterManager;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.util.InputMehtodLeakFix;

import flyme.support.v7.app.ActionBar;
import flyme.support.v7.widget.LinearLayoutManager;
import flyme.support.v7.widget.MzRecyclerView;
import flyme.support.v7.widget.RecyclerView;

import java.util.ArrayList;

public class WeatherWarnManagerActivity extends BaseActivity{

    /**
     * Shared with the adapter; the located-city entry is added first, so it stays at index 0, and
     * queried cities follow it.
     */
    private ArrayList<WarningCity> mDisplayCityList;
    private WarnItemRecyclerAdapter mItemRecyclerAdapter;
    private Handler mMainHandler;
    private MzRecyclerView mWarnList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Main-looper handler that hands query results from the worker thread back to the UI
        // thread.
        mMainHandler = new Handler(Looper.getMainLooper());
        setupActionBar();
        initData();
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);

            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP,
                    ActionBar.DISPLAY_HOME_AS_UP);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_for_warn_manager;

    }


    private void initData(){

        mWarnList = (MzRecyclerView)findViewById(R.id.warn_manager_list);
        mDisplayCityList = new ArrayList<>();
        PositionCityItem positionCityItem =  LocationCacheSP.getAutoPositionCityID(this);
        WarningCity warningCity = new WarningCity();
        if(positionCityItem != null){
            warningCity.name = positionCityItem.cityName;
            warningCity.id = positionCityItem.cityId;
            // The located city's switch state comes from LocationCacheSP, not from the provider.
            warningCity.mWarningFlag = LocationCacheSP.getWarningSwitch(this);
        }else{
            warningCity.name = "定位城市";
            warningCity.id = "0";
        }
        mDisplayCityList.add(warningCity);
        mItemRecyclerAdapter = new WarnItemRecyclerAdapter(this,mDisplayCityList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mWarnList.setLayoutManager(layoutManager);
        mWarnList.setAdapter(mItemRecyclerAdapter);

        mWarnList.setOnItemClickListener(new MzRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                // Any exception, such as a row with no switch view, is ignored.
                try{
                    Switch switchItem = (Switch) view.findViewById(R.id.warn_for_switch);
                    switchItem.performHapticFeedback();
                    // Changing the checked state fires the listener set in onBindViewHolder, which
                    // saves the new value.
                    switchItem.setChecked(!switchItem.isChecked());
                }catch (Exception e){

                }
            }
        });
        // Runs after the adapter is set, so the appended rows appear through notifyDataSetChanged.
        initCityData();
    }

    @Override
    protected void onDestroy() {
        WeatherUtility.updatePushInfo(getApplicationContext(),false);
        PushRegisterManager.getInstance(getApplicationContext()).onNetworkAvailable();
        super.onDestroy();
        InputMehtodLeakFix.fixInputMethodManagerLeak(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    private void initCityData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Columns are read by index: 1 is the city id, 2 the name, and 4 the warning flag,
                // where only 1 counts as on.
                Cursor cursor = getContentResolver().query(CitiesSelected.Columns.CONTENT_URI,null,null,null,null);
                if (cursor != null){
                    try{
                        final ArrayList<WarningCity> cities = new ArrayList<>();
                        while (cursor.moveToNext()){
                            String cityId = cursor.getString(1);
                            String cityName = cursor.getString(2);
                            int warningFlag = cursor.getInt(4);
                            WarningCity warningCity = new WarningCity();
                            warningCity.name = cityName;
                            warningCity.id = cityId;
                            warningCity.mWarningFlag = warningFlag == 1? true : false;
                            cities.add(warningCity);
                        }
                        // Rows are gathered off-thread in a separate list and added to the shared
                        // list only on the main thread, so the adapter never sees a half-filled
                        // list.
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mDisplayCityList.addAll(cities);
                                mItemRecyclerAdapter.notifyDataSetChanged();
                            }
                        });

                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        // The cursor is closed in every case, also after an exception while
                        // reading.
                        cursor.close();
                    }
                }
            }
        }).start();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called before the static onPageStart; its return value is not used.
        UsageStatsHelper.instance(this);
        UsageStatsHelper.onPageStart("WarningManageActivity");
    }

    @Override
    protected void onStop() {
        super.onStop();
        UsageStatsHelper.instance(this);
        UsageStatsHelper.onPageStop("WarningManageActivity");
    }
}
