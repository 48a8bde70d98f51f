/*
 * Fallback factory: opens any Uri with ACTION_VIEW in a new task, ignoring the scheme, context and
 * extras.
 */
package com.meizu.flyme.weather.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class SchemaFactoryForOther implements SchemaFactory {
    public static final String SCHEMA_OTHER = "other";

    @Override
    public Intent createIntent(String schema, Uri uri, Context context, Bundle extras) {
        return new Intent(Intent.ACTION_VIEW, uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
