/*
 * Serves four device identifiers through a two-level cache placed in front of another
 * IdentifierFetcher. Each getter first checks a static field, then a SharedPreferences file. Only
 * when both are empty does it ask the wrapped fetcher through super. A non-empty answer is written
 * to both places: the static copy is shared by every instance in the process, and the file copy
 * persists across restarts.
 */
package com.meizu.statsapp.v3.lib.plugin.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class CacheIdentifierFetcher extends IdentifierFetcherWrapper {

    private static final String SP_FILENAME_ID_IDENTIFIER = "sp_id_identifier";
    private static final String SP_KEY_UDID = "udid";
    private static final String SP_KEY_VAID = "vaid";
    private static final String SP_KEY_OAID = "oaid";
    private static final String SP_KEY_AAID = "aaid";

    private Context mContext;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;


    /**
     * These are static, so a value cached by one instance is returned by every other instance,
     * whatever Context that instance was built with.
     */
    private static String sUDID;
    private static String sVAID;
    private static String sOAID;
    private static String sAAID;

    public CacheIdentifierFetcher(Context context, IdentifierFetcher fetcher) {
        super(fetcher);
        mContext = context;
        // Mode 0 is Context.MODE_PRIVATE.
        mSharedPreferences = mContext.getSharedPreferences(SP_FILENAME_ID_IDENTIFIER, 0);
        // One editor is kept for the object's whole life and reused by every save.
        mEditor = mSharedPreferences.edit();
    }

    @Override
    public String getUdid() {
        String udid = getUDIDFromCache();
        if (TextUtils.isEmpty(udid)) {
            udid = super.getUdid();
            // Empty answers are not saved, so a failed fetch is retried on the next call.
            saveUDID(udid);
        }
        return udid;
    }

    private String getUDIDFromCache() {
        if (!TextUtils.isEmpty(sUDID)) {
            return sUDID;
        }
        // A missing key yields "", which the check above does not count as a hit, so the file is
        // read again on each call until a value is saved.
        sUDID = mSharedPreferences.getString(SP_KEY_UDID, "");
        return sUDID;
    }

    private void saveUDID(String udid) {
        if (!TextUtils.isEmpty(udid)) {
            sUDID = udid;
            // commit() writes synchronously on the calling thread, and its success flag is
            // ignored.
            mEditor.putString(SP_KEY_UDID, sUDID).commit();
        }
    }

    @Override
    public String getVaid() {
        String vaid = getVAIDFromCache();
        if (TextUtils.isEmpty(vaid)) {
            vaid = super.getVaid();
            saveVAID(vaid);
        }
        return vaid;
    }

    private String getVAIDFromCache() {
        if (!TextUtils.isEmpty(sVAID)) {
            return sVAID;
        }
        sVAID = mSharedPreferences.getString(SP_KEY_VAID, "");
        return sVAID;
    }

    private void saveVAID(String vaid) {
        if (!TextUtils.isEmpty(vaid)) {
            sVAID = vaid;
            mEditor.putString(SP_KEY_VAID, sVAID).commit();
        }
    }

    @Override
    public String getOaid() {
        String oaid = getOAIDFromCache();
        if (TextUtils.isEmpty(oaid)) {
            oaid = super.getOaid();
            saveOAID(oaid);
        }
        return oaid;
    }

    private String getOAIDFromCache() {
        if (!TextUtils.isEmpty(sOAID)) {
            return sOAID;
        }
        sOAID = mSharedPreferences.getString(SP_KEY_OAID, "");
        return sOAID;
    }

    private void saveOAID(String oaid) {
        if (!TextUtils.isEmpty(oaid)) {
            sOAID = oaid;
            mEditor.putString(SP_KEY_OAID, sOAID).commit();
        }
    }

    @Override
    public String getAaid() {
        // This follows the same order as getUdid: static field, then the file, then the wrapped
        // fetcher.
        String aaid = getAAIDFromCache();
        if (TextUtils.isEmpty(aaid)) {
            aaid = super.getAaid();
            saveAAID(aaid);
        }
        return aaid;
    }

    private String getAAIDFromCache() {
        if (!TextUtils.isEmpty(sAAID)) {
            return sAAID;
        }
        sAAID = mSharedPreferences.getString(SP_KEY_AAID, "");
        return sAAID;
    }

    private void saveAAID(String aaid) {
        if (!TextUtils.isEmpty(aaid)) {
            sAAID = aaid;
            mEditor.putString(SP_KEY_AAID, sAAID).commit();
        }
    }

}
