/*
 * Builds SharedPreferences instances from a given Context or from NewsFullManager's context, and
 * hands out editors that wrap the platform editor. Each put* checks the stored value and queues a
 * write only when the value would change or the key is absent. The editor remembers keys it
 * removed or cleared, so a later put of the old value is still written. The platform editor is
 * created only on the first real change; commit and apply hand it over and reset the state, so the
 * same wrapper can be reused.
 */
package com.meizu.flyme.media.news.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meizu.flyme.media.news.lite.NewsFullManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Static SharedPreferences helpers. Their editors skip writes that would not change the stored
 * value, and apply uses the platform apply, which writes on a background thread.
 */
public final class NewsPreferencesHelper {
    private static final String TAG = "NewsPreferencesHelper";

    /**
     * Throwing here also stops creation through reflection.
     */
    private NewsPreferencesHelper() {
        throw new RuntimeException("NewsPreferencesHelper cannot be instantiated");
    }

    /**
     * Ids only tell editors apart in debug logs; getAndIncrement keeps them distinct across
     * threads, starting at 0.
     */
    private static final AtomicInteger EDITOR_COUNT = new AtomicInteger(0);

    public static SharedPreferences.Editor edit(SharedPreferences preferences) {
        return new EditorImpl(preferences, EDITOR_COUNT.getAndIncrement());
    }

    public static SharedPreferences.Editor edit(String name) {
        return edit(getSharedPreferences(name));
    }

    public static SharedPreferences getSharedPreferences(String name) {
        return getSharedPreferences(NewsFullManager.getInstance().getContext(), name);
    }

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return getSharedPreferences(context, name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPreferences(String name, int mode) {
        return getSharedPreferences(NewsFullManager.getInstance().getContext(), name, mode);
    }

    public static SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }

    public static Set<String> getStringSet(SharedPreferences preferences, String key) {
        // The result is a new HashSet, so callers may change it without touching the set held by
        // SharedPreferences; a missing key yields an empty set.
        return new HashSet<>(preferences.getStringSet(key, Collections.emptySet()));
    }

    /**
     * Values are flattened with toString, so Integer 3 becomes "3" and a string set becomes
     * something like "[a, b]"; null values stay null.
     */
    public static Map<String, String> getAll(SharedPreferences preferences) {
        Map<String, ?> data = preferences.getAll();
        if (data == null || data.isEmpty()) {
            return new HashMap<>(0);
        }
        Map<String, String> result = new HashMap<String, String>(data.size());
        for (Map.Entry<String, ?> entry : data.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                result.put(key, null);
            } else {
                result.put(key, value.toString());
            }
        }
        return result;
    }

    private static final class EditorImpl implements SharedPreferences.Editor {
        private final SharedPreferences mPreferences;
        private final int mId;
        /**
         * Null means nothing is pending; getDelegate creates it on the first change that gets
         * through.
         */
        private SharedPreferences.Editor mEditor;
        /**
         * mPreferences still shows the old values until commit or apply, so queued removals must
         * be tracked here to judge later puts.
         */
        private boolean mCleared;
        private final Set<String> mRemovedKeys = new HashSet<>();

        private EditorImpl(SharedPreferences preferences, int id) {
            this.mPreferences = preferences;
            this.mId = id;
        }

        private SharedPreferences.Editor getDelegate() {
            if (mEditor == null) {
                mEditor = mPreferences.edit();
            }
            return mEditor;
        }

        /**
         * Example: the store holds a="x"; remove("a") then putString("a", "x") would look like no
         * change, and without this check the pending removal alone would delete the key.
         */
        private boolean isRemovalQueued(String key) {
            return mCleared || mRemovedKeys.contains(key);
        }

        @Override
        public SharedPreferences.Editor putString(String key, String value) {
            NewsLogHelper.d(TAG, "putString: id=%d key=%s", mId, key);
            // contains is checked first because getString returns the null default for a missing
            // key, which would make putString(key, null) on an absent key look unchanged.
            if (isRemovalQueued(key) || !mPreferences.contains(key) || !TextUtils.equals(mPreferences.getString(key, null), value)) {
                getDelegate().putString(key, value);
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
            NewsLogHelper.d(TAG, "putStringSet: id=%d key=%s", mId, key);
            // Always queued, with no comparison; the set is copied so later changes by the caller
            // do not reach the pending write.
            getDelegate().putStringSet(key, new HashSet<>(values));
            return this;
        }

        @Override
        public SharedPreferences.Editor putInt(String key, int value) {
            NewsLogHelper.d(TAG, "putInt: id=%d key=%s value=%d", mId, key, value);
            // Without the contains test, putInt(key, 0) on an absent key would match the default 0
            // and be skipped.
            if (isRemovalQueued(key) || !mPreferences.contains(key) || value != mPreferences.getInt(key, 0)) {
                getDelegate().putInt(key, value);
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor putLong(String key, long value) {
            NewsLogHelper.d(TAG, "putLong: id=%d key=%s value=%s", mId, key, value);
            if (isRemovalQueued(key) || !mPreferences.contains(key) || value != mPreferences.getLong(key, 0)) {
                getDelegate().putLong(key, value);
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor putFloat(String key, float value) {
            NewsLogHelper.d(TAG, "putFloat: id=%d key=%s value=%f", mId, key, value);
            // A NaN value always compares unequal, so it is always written.
            if (isRemovalQueued(key) || !mPreferences.contains(key) || value != mPreferences.getFloat(key, 0)) {
                getDelegate().putFloat(key, value);
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor putBoolean(String key, boolean value) {
            NewsLogHelper.d(TAG, "putBoolean: id=%d key=%s value=%b", mId, key, value);
            if (isRemovalQueued(key) || !mPreferences.contains(key) || value != mPreferences.getBoolean(key, false)) {
                getDelegate().putBoolean(key, value);
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor remove(String key) {
            NewsLogHelper.d(TAG, "remove: id=%d key=%s", mId, key);
            // Removing an absent key queues nothing and is not tracked.
            if (mPreferences.contains(key)) {
                getDelegate().remove(key);
                mRemovedKeys.add(key);
            }
            return this;
        }

        @Override
        public SharedPreferences.Editor clear() {
            NewsLogHelper.d(TAG, "clear: id=%d", mId);
            // Clear is always queued and marks every key as removed, so each later put in this
            // editor is written.
            getDelegate().clear();
            mCleared = true;
            return this;
        }

        @Override
        public boolean commit() {
            // State is reset before committing so the wrapper is reusable even if commit throws;
            // nothing pending returns true, and an exception is logged and gives false.
            SharedPreferences.Editor editor = mEditor;
            mEditor = null;
            mCleared = false;
            mRemovedKeys.clear();
            NewsLogHelper.d(TAG, "commit: id=%d ok=%b", mId, editor != null);
            if (editor == null) {
                return true;
            }
            try {
                return editor.commit();
            } catch (Exception e) {
                NewsLogHelper.e(TAG, "commit: error=%s", e);
            }
            return false;
        }

        @Override
        public void apply() {
            // The platform apply updates memory at once and writes on a background thread. With
            // nothing pending, nothing is written.
            SharedPreferences.Editor editor = mEditor;
            mEditor = null;
            mCleared = false;
            mRemovedKeys.clear();
            NewsLogHelper.d(TAG, "apply: id=" + mId + " ok=" + (editor != null));
            if (editor == null) {
                return;
            }
            editor.apply();
        }
    }
}
