/*
 * Content provider over CityDBHelper's database that maps URIs for the cities and cities_selected
 * tables, whole-table or single-row by numeric id, to SQLite operations. Each call matches the URI
 * with one static UriMatcher and picks the table, and for id URIs it adds an _ID condition ahead
 * of any caller condition. Every successful write notifies the content resolver, so cursors from
 * query, which registers the query URI for notification, can reload. Unmatched URIs throw rather
 * than giving an empty result.
 */
package com.meizu.flyme.weather.common;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.flyme.weather.plugin.PluginConstants;

public class CityDBProvider extends ContentProvider {

    /**
     * A URI matches only when its authority equals this value, so the CONTENT_URI constants in
     * Cities and CitiesSelected must use the same one.
     */
    public static final String AUTHORITY = PluginConstants.EXTRA_PACKAGE;
    private static final int CITIES_SELECTED = 1;
    private static final int CITIES_SELECTED_ID = 2;
    private static final int CITIES = 3;
    private static final int CITIES_ID = 4;
    private static final UriMatcher sURLMatcher = new UriMatcher(
            UriMatcher.NO_MATCH);

    static {
        // The # wildcard matches only a numeric segment, so cities_selected/5 gives
        // CITIES_SELECTED_ID while a non-numeric segment gives NO_MATCH.
        sURLMatcher.addURI(AUTHORITY,CityDBHelper.Tables.CITIES_SELECTED, CITIES_SELECTED);
        sURLMatcher.addURI(AUTHORITY,CityDBHelper.Tables.CITIES_SELECTED + "/#", CITIES_SELECTED_ID);
        sURLMatcher.addURI(AUTHORITY,CityDBHelper.Tables.CITIES, CITIES);
        sURLMatcher.addURI(AUTHORITY,CityDBHelper.Tables.CITIES + "/#", CITIES_ID);
    }

    private CityDBHelper mCityDBHelper;

    @Override
    public boolean onCreate() {
        // SQLiteOpenHelper opens the database only on the first getWritableDatabase or
        // getReadableDatabase call, so creation and upgrades run on first access, not here.
        mCityDBHelper = new CityDBHelper(getContext());
        return true;
    }

    @Override
    public int delete(Uri url, String where, String[] whereArgs) {
        int count = 0;

        SQLiteDatabase db = mCityDBHelper.getWritableDatabase();

        String table = null;
        String whereClause = "";
        switch (sURLMatcher.match(url)) {
            case CITIES:
                table = CityDBHelper.Tables.CITIES;
                whereClause = where;
                count = db.delete(table, whereClause, whereArgs);
                break;
            case CITIES_ID:
                table = CityDBHelper.Tables.CITIES;
                // For id URIs the caller's clause goes in parentheses after the id, so an OR
                // inside it cannot widen the delete. Example: .../cities/7 with where "city_id=1
                // OR city_id=2" gives _ID=7 AND (city_id=1 OR city_id=2).
                long dictId = ContentUris.parseId(url);
                whereClause = BaseColumns._ID + "=" + dictId
                        + (TextUtils.isEmpty(where) ? "" : " AND (" + where + ')');
                count = db.delete(table, whereClause, whereArgs);
                break;
            case CITIES_SELECTED:
                table = CityDBHelper.Tables.CITIES_SELECTED;
                whereClause = where;
                count = db.delete(table, whereClause, whereArgs);
                break;
            case CITIES_SELECTED_ID:
                table = CityDBHelper.Tables.CITIES_SELECTED;
                long mapId = ContentUris.parseId(url);
                whereClause = BaseColumns._ID + "=" + mapId
                        + (TextUtils.isEmpty(where) ? "" : " AND (" + where + ')');
                count = db.delete(table, whereClause, whereArgs);
                break;
            default:
                throw new IllegalArgumentException("Cannot delete from URI: " + url);
        }
        // Notifies the URI as passed even when no rows were deleted.
        getContext().getContentResolver().notifyChange(url, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        switch (sURLMatcher.match(uri)) {
            case CITIES_SELECTED:
                return "vnd.android.cursor.dir/cities_selected";
            case CITIES_SELECTED_ID:
                return "vnd.android.cursor.item/cities_selected";
            case CITIES:
                return "vnd.android.cursor.dir/cities";
            case CITIES_ID:
                return "vnd.android.cursor.item/cities_id";
            default:
                throw new IllegalArgumentException("Unknown URL");
        }
    }

    /**
     * Only whole-table URIs accept inserts; an id URI throws IllegalArgumentException.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Log.e("CityDBProvider","insert db :" + uri);
        Log.e("CityDBProvider","insert db :" + values);
        SQLiteDatabase db = mCityDBHelper.getWritableDatabase();

        long rowId;
        String table = null;
        String nullColumnHack = null;
        switch (sURLMatcher.match(uri)) {
            case CITIES:
                table = CityDBHelper.Tables.CITIES;
                rowId = db.insert(table, nullColumnHack, values);
                break;
            case CITIES_SELECTED:
                table = CityDBHelper.Tables.CITIES_SELECTED;
                rowId = db.insert(table, nullColumnHack, values);
                break;
            default:
                throw new IllegalArgumentException("Unknown URL");
        }

        // SQLiteDatabase.insert returns -1 on failure instead of throwing, so this turns that into
        // an SQLException.
        if (rowId < 0) {
            throw new SQLException("Failed to insert row into " + uri);
        }

        // Returns the row URI, for example .../cities_selected/12 for row id 12, and notifies it,
        // which reaches observers of the table URI that registered for descendants.
        Uri urlResult = ContentUris.withAppendedId(uri, rowId);
        getContext().getContentResolver().notifyChange(urlResult, null);
        return urlResult;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (sURLMatcher.match(uri)) {
            case CITIES:
                qb.setTables(CityDBHelper.Tables.CITIES);
                break;
            case CITIES_ID:
                qb.setTables(CityDBHelper.Tables.CITIES);
                // The id comes from the last path segment via appendWhere, which
                // SQLiteQueryBuilder joins to the caller's selection with AND.
                qb.appendWhere(Cities.Columns._ID + "=" + uri.getLastPathSegment());
                break;
            case CITIES_SELECTED:
                qb.setTables(CityDBHelper.Tables.CITIES_SELECTED);
                break;
            case CITIES_SELECTED_ID:
                qb.setTables(CityDBHelper.Tables.CITIES_SELECTED);
                qb.appendWhere(CitiesSelected.Columns._ID + "=" + uri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Projection, selection and sortOrder pass through unchanged, with no grouping.
        SQLiteDatabase db = mCityDBHelper.getReadableDatabase();
        Cursor ret = qb.query(db, projection, selection, selectionArgs,
                null, null, sortOrder);

        // Registering the query URI lets the returned cursor hear later notifyChange calls for it.
        if (ret != null) {
            ret.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return ret;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        SQLiteDatabase db = mCityDBHelper.getWritableDatabase();
        
        String table = null;
        int count = 0;
        switch (sURLMatcher.match(uri)) {
            case CITIES:
                table = CityDBHelper.Tables.CITIES;
                count = db.update(table, values, selection, selectionArgs);
                break;
            case CITIES_ID:
                table = CityDBHelper.Tables.CITIES;
                // Same id-then-parentheses rule as delete, but the id is the raw last segment text
                // rather than a parsed number.
                count = db.update(table, values, Cities.Columns._ID + "=" +
                            uri.getLastPathSegment()
                            + (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ')'),
                            selectionArgs);
                break;
            case CITIES_SELECTED:
                table = CityDBHelper.Tables.CITIES_SELECTED;
                count = db.update(table, values, selection, selectionArgs);
                break;
            case CITIES_SELECTED_ID:
                table = CityDBHelper.Tables.CITIES_SELECTED;
                count = db.update(table, values, CitiesSelected.Columns._ID + "=" +
                        uri.getLastPathSegment()
                        + (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ')'),
                        selectionArgs);
                break;
            default:
                // Unlike the other methods, an unknown URI here throws
                // UnsupportedOperationException.
                throw new UnsupportedOperationException("Cannot update URI: " + uri);
        }

        // Notifies the URI as passed, table or row, whether or not any row changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
