/*
 * Produces random numbers and maps strings to small, stable integer ids per instance, with DEFAULT
 * as a shared instance. uniqueString builds a composite key from an id and qualifiers. uniqueInt
 * turns such a key into its position in an append-only list, so equal keys get equal ids for the
 * lifetime of the instance.
 */
package com.meizu.flyme.media.news.helper;

import android.support.annotation.NonNull;

import com.meizu.flyme.media.news.util.NewsTextUtils;

import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

public final class NewsUniqueHelper {
    private static final String TAG = "NewsUniqueHelper";
    public static final int ID_INT_INVALID = -1;

    public static final NewsUniqueHelper DEFAULT = of(new Random());

    private final Random mRandom;
    private final ArrayList<String> mUniqueStrings;

    private NewsUniqueHelper(@NonNull Random random) {
        mRandom = random;
        mUniqueStrings = new ArrayList<>();
    }

    public int randomInt() {
        return mRandom.nextInt();
    }

    /**
     * bound must be positive, as Random.nextInt requires.
     */
    public int randomInt(int bound) {
        return mRandom.nextInt(bound);
    }

    /**
     * Each qualifier adds '&' plus its encoded text, and a null qualifier adds just '&'. So (id,
     * "x", null) yields the encoded id, "&", the encoded x, then a trailing "&".
     */
    public String uniqueString(@NonNull Object id, Object... qualifiers) {
        StringBuilder sb = new StringBuilder();
        sb.append(NewsTextUtils.encodeUrl(id.toString()));
        for (Object qualifier : qualifiers) {
            sb.append('&');
            if (qualifier != null) {
                sb.append(NewsTextUtils.encodeUrl(qualifier.toString()));
            }
        }
        return sb.toString();
    }

    /**
     * Ids are assigned in first-seen order starting at 0, so "a", then "b", then "a" gives 0, 1,
     * 0. Lookup is a linear search, and the lock makes the check-and-add atomic.
     */
    public int uniqueInt(@NonNull String uniqueString) {
        synchronized (mUniqueStrings) {
            int index = mUniqueStrings.indexOf(uniqueString);
            if (index < 0) {
                index = mUniqueStrings.size();
                mUniqueStrings.add(uniqueString);
            }
            return index;
        }
    }

    /**
     * A random UUID is practically never already in the list, so each call appends a new entry and
     * returns the next index.
     */
    public int uniqueInt() {
        return uniqueInt(UUID.randomUUID().toString());
    }

    public static NewsUniqueHelper of(@NonNull Random random) {
        return new NewsUniqueHelper(random);
    }
}
