/*
 * Column names, content URI and fixed column positions for the cities_selected table as seen
 * through the content provider.
 */
package com.meizu.flyme.weather.common;

import android.net.Uri;
import android.provider.BaseColumns;

public class CitiesSelected {
    /**
     * Same layout as Cities with sort_id added at position 5; the index constants are only correct
     * for cursors queried with QUERY_COLUMNS as the projection.
     */
    public static final String[] QUERY_COLUMNS = {Columns._ID, Columns.CITY_ID,
            Columns.CITY_NAME, Columns.ADD_DATA_TEXT, Columns.ADD_DATA_INT, Columns.SORT_ID};

    //Custom column index
    public static final int ID_INDEX = 0;
    public static final int CITY_ID_INDEX = 1;
    public static final int CITY_NAME_INDEX = 2;
    public static final int ADD_DATA_TEXT_INDEX = 3;
    public static final int ADD_DATA_INT_INDEX = 4;
    public static final int SORT_ID_INDEX = 5;

    /**
     * Defines columns in the table.
     */
    public static final class Columns implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://com.hy.weather.mz.hy/"
                + CityDBHelper.Tables.CITIES_SELECTED);

        public static final String CITY_ID = "city_id";
        public static final String CITY_NAME = "city_name";

        //Additional data
        public static final String ADD_DATA_TEXT = "add_text";    //TEXT type
        public static final String ADD_DATA_INT = "add_int";      //INTEGER type

        /**
         * Rows come back ordered by sort_id only when a caller passes it as the query's sortOrder,
         * which the provider forwards unchanged.
         */
        public static final String SORT_ID = "sort_id";           //INTEGER type
    }
}
