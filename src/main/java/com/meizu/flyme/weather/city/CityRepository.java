/*
 * Stores the user's selected cities in the CitiesSelected content provider and rebuilds the
 * auto-location city from LocationCacheSP. Loading puts the cached auto-position item first, then
 * provider rows in ascending sort_id. New rows get the next sort id after the last listed city's
 * stored value. updateCity rewrites sort_id for each city name and skips auto-located items.
 * getFirstSelectCityForPush picks one city in the order auto position, first stored row, then a
 * fixed default.
 */
package com.meizu.flyme.weather.city;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.meizu.flyme.weather.city.bean.AutoLocalCityItem;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.city.location.cache.LocationCacheSP;
import com.meizu.flyme.weather.common.CitiesSelected;
import com.meizu.flyme.weather.common.LogHelper;
import com.meizu.flyme.weather.common.PositionCityItem;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public class CityRepository {

    /**
     * Reads happen when the Observable is subscribed, on the subscribing thread. A LinkedHashSet
     * drops duplicates while keeping first-seen order.
     */
    public Observable<ArrayList<NewCityItem>> getCityList(Context context) {
        return Observable.create(emitter -> {
            emitter.onNext(
                    new ArrayList<>(new LinkedHashSet<>(loadSelectCities(context))));
            emitter.onComplete();
        });
    }


    /**
     * Provider columns are read by position: 1 city id, 2 name, 4 warning flag (1 means on), 5
     * sort id. An exception while reading is swallowed and the rows read so far are kept. A null
     * cursor leaves only the auto item, if one is cached.
     */
    private ArrayList<NewCityItem> loadSelectCities(Context context) {
        ArrayList<NewCityItem> cityItems = new ArrayList<>();

        //add auto location city
        PositionCityItem autoCityItem = LocationCacheSP.getAutoPositionCityID(context);

        if (autoCityItem != null) {
            String locationCityName = autoCityItem.cityName;
            String locationCityId = autoCityItem.cityId;

            // Only id, name, coordinates, street, region and country come from the cache; the sort
            // id is left at its default.
            AutoLocalCityItem item = new AutoLocalCityItem();
            item.setCityId(locationCityId);
            item.setCityName(locationCityName);
            item.setLat(autoCityItem.lat);
            item.setLongitude(autoCityItem.lon);
            item.setStreet(autoCityItem.mStreet);
            item.setRegion(autoCityItem.mRegion);
            item.setCountry(autoCityItem.mCountry);
            item.setAutoLocate(true);
            cityItems.add(item);
        }

        //add manual select city
        Cursor cursor = context.getContentResolver()
                .query(CitiesSelected.Columns.CONTENT_URI, null, null, null, "sort_id ASC");

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        String cityId = cursor.getString(1);
                        String cityName = cursor.getString(2);
                        int sortId = cursor.getInt(5);
                        NewCityItem item = new NewCityItem();
                        item.setCityId(cityId);
                        item.setCityName(cityName);
                        item.setSortId(sortId);
                        item.setWarningOpen(cursor.getInt(4) == 1);
                        item.setAutoLocate(false);
                        cityItems.add(item);
                    } while (cursor.moveToNext());
                }
            } catch (Exception ignored) {
            } finally {
                cursor.close();
            }
        }

        return cityItems;
    }

    /**
     * The new sort id is one more than the last list item's stored sort_id. Example: a stored
     * sort_id of 4 gives 5. If the list is empty, the last id is empty, no row matches or the read
     * fails, the base stays 1 and the new city gets 2. When the list holds only the auto city, its
     * id is looked up in the provider too.
     */
    public void addCity(Context context, NewCityItem cityItem,
            ArrayList<NewCityItem> itemArrayList) {
        if (context == null) {
            return;
        }

        //查找最后一条的排序id
        int lastSortId = 1;
        int oldSize = itemArrayList.size();
        if (oldSize > 0) {
            NewCityItem lastNewCityItem = itemArrayList.get(oldSize - 1);
            String cityId = lastNewCityItem.getCityId();
            if (!TextUtils.isEmpty(cityId)) {
                Cursor cursor = context.getContentResolver()
                        .query(CitiesSelected.Columns.CONTENT_URI, null,
                                "city_id=?", new String[]{cityId}, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            lastSortId = cursor.getInt(5);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        cursor.close();
                    }
                }
            }
        }

        cityItem.setSortId(lastSortId + 1);
        ContentValues values = new ContentValues();
        values.put("city_id", cityItem.getCityId());
        values.put("city_name", cityItem.getCityName());
        values.put("add_int", 0);
        values.put("sort_id", cityItem.getSortId());
        context.getContentResolver().insert(CitiesSelected.Columns.CONTENT_URI, values);
    }

    /**
     * Returns the number of deleted rows, which is 0 when no row has this cityId.
     */
    public int removeCity(Context context, NewCityItem cityItem) {
        return context.getContentResolver()
                .delete(CitiesSelected.Columns.CONTENT_URI, "city_id=?",
                        new String[]{cityItem.getCityId()});
    }

    /**
     * One ContentValues object is reused; its single sort_id key is overwritten on each pass. Rows
     * are matched by city_name, so rows that share a name all receive the last matching item's
     * sort id.
     */
    public void updateCity(Context context, ArrayList<NewCityItem> list) {
        ContentValues values = new ContentValues();
        for (NewCityItem item : list) {
            if (item.isAutoLocate()) {
                continue;
            }

            values.put("sort_id", item.getSortId());
            context.getContentResolver()
                    .update(CitiesSelected.Columns.CONTENT_URI, values,
                            "city_name=?", new String[]{item.getCityName()});
        }
    }

    /**
     * Checks sources in order: the cached auto position, then the provider row with the lowest
     * sort_id, then a fixed default city. A cursor error falls through to the default.
     */
    public NewCityItem getFirstSelectCityForPush(Context context) {
        //从定位开关获取
        PositionCityItem autoCityItem = LocationCacheSP.getAutoPositionCityID(context);
        if (autoCityItem != null) {
            AutoLocalCityItem cityItem = new AutoLocalCityItem();
            cityItem.setCityId(autoCityItem.cityId);
            cityItem.setCityName(autoCityItem.cityName);
            cityItem.setAutoLocate(true);
            LogHelper.logD("Push",
                    "getFirstSelectCityForPush, auto locate city, cityId = " + cityItem.getCityId()
                            + ", cityName = "
                            + cityItem.getCityName());
            return cityItem;
        }

        //从城市列表获取
        Cursor cursor = context.getContentResolver()
                .query(CitiesSelected.Columns.CONTENT_URI, null, null, null, "sort_id ASC");

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    String cityId = cursor.getString(1);
                    String cityName = cursor.getString(2);

                    NewCityItem cityItem = new NewCityItem();
                    cityItem.setCityId(cityId);
                    cityItem.setCityName(cityName);
                    cityItem.setAutoLocate(false);
                    LogHelper.logD("Push",
                            "getFirstSelectCityForPush, first add city, cityId = " + cityItem.getCityId()
                                    + ", cityName = "
                                    + cityItem.getCityName());
                    return cityItem;
                }
            } catch (Exception e) {
                // Reaching this point after an error still falls through to the default city
                // below.
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }

        //从默认值获取
        NewCityItem cityItem = new NewCityItem();
        cityItem.setCityId("2");
        cityItem.setCityName("北京市");
        LogHelper.logD("Push",
                "getFirstSelectCityForPush, default city, cityId = " + cityItem.getCityId()
                        + ", cityName = "
                        + cityItem.getCityName());
        return cityItem;
    }

}
