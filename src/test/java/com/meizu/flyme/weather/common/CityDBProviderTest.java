/*
 * Registers CityDBProvider under its authority in each test and goes through the application's
 * ContentResolver, as another app would, with rows built by city(). One test checks that a query
 * ordered by sort_id returns names in that order, whatever the insert order. The other checks that
 * an update on one row's URI still applies the caller's selection, so a condition that does not
 * match changes nothing.
 */
package com.meizu.flyme.weather.common;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Another app reading the saved cities through CityDBProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class CityDBProviderTest {

    @Test
    public void queryListsSavedCitiesBySortOrder() {
        Robolectric.setupContentProvider(CityDBProvider.class, CityDBProvider.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Shanghai is inserted first with sort id 2 and Beijing second with 1, so the result
        // Beijing, Shanghai shows the sort and not the insert order.
        resolver.insert(CitiesSelected.Columns.CONTENT_URI, city("101020100", "上海", 2));
        resolver.insert(CitiesSelected.Columns.CONTENT_URI, city("101010100", "北京", 1));

        List<String> names = new ArrayList<>();
        try (Cursor cursor = resolver.query(CitiesSelected.Columns.CONTENT_URI, null, null, null, "sort_id ASC")) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex(CitiesSelected.Columns.CITY_NAME)));
            }
        }
        assertEquals(Arrays.asList("北京", "上海"), names);
    }

    @Test
    public void updateOfOneCityKeepsTheCallersCondition() {
        Robolectric.setupContentProvider(CityDBProvider.class, CityDBProvider.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri shanghai = resolver.insert(CitiesSelected.Columns.CONTENT_URI, city("101020100", "上海", 1));

        // renamed only if the row still holds Beijing's id, which it does not
        ContentValues rename = new ContentValues();
        rename.put(CitiesSelected.Columns.CITY_NAME, "北京");
        // The row holds Shanghai's id, so the selection city_id = 101010100 matches nothing and 0
        // rows change.
        assertEquals(0, resolver.update(shanghai, rename, CitiesSelected.Columns.CITY_ID + "=?", new String[]{"101010100"}));
        // A query on the row's own URI confirms that the name was left as it was.
        try (Cursor cursor = resolver.query(shanghai, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("上海", cursor.getString(cursor.getColumnIndex(CitiesSelected.Columns.CITY_NAME)));
        }
    }

    private static ContentValues city(String id, String name, int sortId) {
        ContentValues values = new ContentValues();
        values.put(CitiesSelected.Columns.CITY_ID, id);
        values.put(CitiesSelected.Columns.CITY_NAME, name);
        values.put(CitiesSelected.Columns.SORT_ID, sortId);
        return values;
    }
}
