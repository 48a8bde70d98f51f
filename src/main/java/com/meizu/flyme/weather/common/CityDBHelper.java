/*
 * Opens the city SQLite database at version 7, creating only the cities_selected table on a fresh
 * install and migrating older databases step by step in onUpgrade. Each step runs when the stored
 * version is below its threshold, so a version-2 database passes through all four. The last step
 * also resets the saved auto-location settings and push registration through the stored context.
 */
package com.meizu.flyme.weather.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.meizu.flyme.weather.city.location.cache.LocationCacheSP;

public class CityDBHelper extends SQLiteOpenHelper {

    /**
     * Table names shared with the provider and with the Cities and CitiesSelected URIs; this
     * helper never creates the cities table.
     */
    public interface Tables {
        String CITIES = "cities";
        String CITIES_SELECTED = "cities_selected";
        String WARNINGS = "warnings";
    }

    private static final String DATABASE_NAME = "city_data.db";
    /**
     * Raising this number makes onUpgrade run on existing databases, so each raise needs a
     * matching step there.
     */
    private static final int DATABASE_VERSION = 7;
    private Context mContext;

    public CityDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createCitiesSelectedTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rewrites one city id in the cities table; errors are swallowed so a missing table does
        // not stop the later steps.
        if(oldVersion < 3) {
            try {
                ContentValues values = new ContentValues();
                values.put(CitiesSelected.Columns.CITY_ID, 101340101);
                db.update("cities", values, "city_id = 101340102", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 4) {
            // Inserts the fixed default city only when that id is not already selected, so a
            // database that has it gets no duplicate.
            Cursor mCursor = null;
            try {
                mCursor = db.query(Tables.CITIES_SELECTED, new String[]{CitiesSelected.Columns.CITY_ID}, "city_id = ?",
                        new String[]{String.valueOf(101280601)}, null, null, null);
                if (mCursor != null && mCursor.getCount() == 0) {
                    ContentValues values = new ContentValues();
                    values.put(CitiesSelected.Columns.CITY_ID, 101280601);
                    values.put(CitiesSelected.Columns.CITY_NAME, "深圳");
                    db.insert(Tables.CITIES_SELECTED, null, values);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(mCursor != null) {
                    mCursor.close();
                }
            }
        }

        if (oldVersion < 6) {
            db.execSQL("drop table if exists " + Tables.WARNINGS);
        }

        // Drops the cities table, empties the selection, then saves empty strings and zeros as the
        // auto-position city, sets the auto location switch to -1 and passes false to
        // updatePushInfo; without a context only the table changes happen.
        if (oldVersion < 7) {
            //清除旧的城市数据及自动定位设置
            db.execSQL("drop table if exists " + Tables.CITIES);
            db.execSQL("delete from " + Tables.CITIES_SELECTED);
            if (mContext != null) {
                LocationCacheSP.setAutoPositionCityPreference(mContext, "", "", 0, 0, "", "", "","","");
                LocationCacheSP.setAutoLocationSwitch(mContext, -1);
                WeatherUtility.updatePushInfo(mContext, false);     //取消注册push
            }
        }
    }

    private void createCitiesSelectedTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + Tables.CITIES_SELECTED + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY, "
                + CitiesSelected.Columns.CITY_ID + " INTEGER, "
                + CitiesSelected.Columns.CITY_NAME + " TEXT, "
                + CitiesSelected.Columns.ADD_DATA_TEXT + " TEXT, "
                + CitiesSelected.Columns.ADD_DATA_INT + " INTEGER, "
                + CitiesSelected.Columns.SORT_ID + " INTEGER);");
    }
}
