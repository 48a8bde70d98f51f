/*
 * Contract for building an Intent from a scheme and its parsed Uri; implementations shown may
 * return null.
 */
package com.meizu.flyme.weather.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public interface SchemaFactory {
    /**
     * 根据Schame创建Intent
     */
    public Intent createIntent(String schema, Uri uri, Context context, Bundle extras);
}
