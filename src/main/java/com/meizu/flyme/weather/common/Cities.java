/*
 * Column names, content URI and fixed column positions for the cities table as seen through the
 * content provider.
 */
package com.meizu.flyme.weather.common;

import android.net.Uri;
import android.provider.BaseColumns;

public class Cities {
    /**
     * Each *_INDEX constant is that column's position in QUERY_COLUMNS, so a cursor queried with
     * this projection can be read by index; reorder both together.
     */
    public static final String[] QUERY_COLUMNS = {Columns._ID, Columns.CITY_ID,
            Columns.CITY_NAME, Columns.ADD_DATA_TEXT, Columns.ADD_DATA_INT};

    //Custom column index
    public static final int ID_INDEX = 0;
    public static final int CITY_ID_INDEX = 1;
    public static final int CITY_NAME_INDEX = 2;
    public static final int ADD_DATA_TEXT_INDEX = 3;
    public static final int ADD_DATA_INT_INDEX = 4;

    /**
     * Defines columns in the table.
     */
    public static final class Columns implements BaseColumns {
        /**
         * The path is the table name, which the provider's matcher maps to its CITIES case.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://com.hy.weather.mz.hy/"
                + CityDBHelper.Tables.CITIES);

        public static final String CITY_ID = "city_id";
        public static final String CITY_NAME = "city_name";

        //Additional data
        public static final String ADD_DATA_TEXT = "add_text";    //TEXT type
        public static final String ADD_DATA_INT = "add_int";      //INTEGER type
    }
}
