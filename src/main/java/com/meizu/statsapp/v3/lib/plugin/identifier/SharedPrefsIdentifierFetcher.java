/*
 * Puts a two-level cache in front of another fetcher for udid, oaid, vaid and aaid. Each getter
 * looks first at a static in-memory field, then at the sp_id_identifier preferences file, and
 * calls the wrapped fetcher through super only when both are empty. A non-empty result is then
 * written to both levels. refresh and isSupported pass straight through.
 */
package com.meizu.statsapp.v3.lib.plugin.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Caches the identifiers of the wrapped fetcher in memory and in shared preferences.
 */
public class SharedPrefsIdentifierFetcher extends FetcherDelegate {
    private static final String PREFS_NAME = "sp_id_identifier";
    private static final String KEY_UDID = "udid";
    private static final String KEY_OAID = "oaid";
    private static final String KEY_VAID = "vaid";
    private static final String KEY_AAID = "aaid";
    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * These are static, so the first non-empty value seen by any instance serves every instance
     * until the process ends, whichever fetcher supplied it.
     */
    private static String cachedUdid;
    private static String cachedOaid;
    private static String cachedVaid;
    private static String cachedAaid;

    public SharedPrefsIdentifierFetcher(Context context, IdentifierFetcher fetcher) {
        super(fetcher);
        this.context = context;
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = this.context.getSharedPreferences("sp_id_identifier", 0);
        // One editor is kept and reused for every save, and commit writes to disk on the calling
        // thread before it returns.
        this.editor = this.prefs.edit();
    }

    @Override
    public String getUdid() {
        // Example: on the first call the static field is empty and nothing is stored, so loadUdid
        // returns "" and the wrapped fetcher is asked; if it returns a value, that value is saved
        // and returned, and the next call returns the static field without touching prefs or the
        // wrapped fetcher.
        String stored = this.loadUdid();
        if (TextUtils.isEmpty(stored)) {
            // The wrapped fetcher may return null or empty, and the caller gets that as is; an
            // ExtIdentifierFetcher source will also have scheduled a fetch by then.
            String fetched = super.getUdid();
            this.saveUdid(fetched);
            return fetched;
        } else {
            return stored;
        }
    }

    private String loadUdid() {
        if (!TextUtils.isEmpty(cachedUdid)) {
            return cachedUdid;
        } else {
            // An empty string read from prefs is cached too, but because the check above tests for
            // emptiness, the next call reads prefs again.
            cachedUdid = this.prefs.getString("udid", "");
            return cachedUdid;
        }
    }

    private void saveUdid(String udid) {
        // Null or empty results are never saved, so a source with nothing yet is asked again on
        // the next call.
        if (!TextUtils.isEmpty(udid)) {
            cachedUdid = udid;
            this.editor.putString("udid", udid).commit();
        }
    }

    @Override
    public String getVaid() {
        String stored = this.loadVaid();
        if (TextUtils.isEmpty(stored)) {
            String fetched = super.getVaid();
            this.saveVaid(fetched);
            return fetched;
        } else {
            return stored;
        }
    }

    private String loadVaid() {
        if (!TextUtils.isEmpty(cachedVaid)) {
            return cachedVaid;
        } else {
            cachedVaid = this.prefs.getString("vaid", "");
            return cachedVaid;
        }
    }

    private void saveVaid(String vaid) {
        if (!TextUtils.isEmpty(vaid)) {
            cachedVaid = vaid;
            this.editor.putString("vaid", vaid).commit();
        }
    }

    @Override
    public String getOaid() {
        String stored = this.loadOaid();
        if (TextUtils.isEmpty(stored)) {
            String fetched = super.getOaid();
            this.saveOaid(fetched);
            return fetched;
        } else {
            return stored;
        }
    }

    private String loadOaid() {
        if (!TextUtils.isEmpty(cachedOaid)) {
            return cachedOaid;
        } else {
            cachedOaid = this.prefs.getString("oaid", "");
            return cachedOaid;
        }
    }

    private void saveOaid(String oaid) {
        if (!TextUtils.isEmpty(oaid)) {
            cachedOaid = oaid;
            this.editor.putString("oaid", oaid).commit();
        }
    }

    @Override
    public String getAaid() {
        String stored = this.loadAaid();
        if (TextUtils.isEmpty(stored)) {
            String fetched = super.getAaid();
            this.saveAaid(fetched);
            return fetched;
        } else {
            return stored;
        }
    }

    private String loadAaid() {
        if (!TextUtils.isEmpty(cachedAaid)) {
            return cachedAaid;
        } else {
            cachedAaid = this.prefs.getString("aaid", "");
            return cachedAaid;
        }
    }

    private void saveAaid(String aaid) {
        if (!TextUtils.isEmpty(aaid)) {
            cachedAaid = aaid;
            this.editor.putString("aaid", aaid).commit();
        }
    }
}
