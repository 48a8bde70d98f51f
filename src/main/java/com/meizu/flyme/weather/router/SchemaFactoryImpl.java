/*
 * Keeps a map from scheme to factory and delegates createIntent to the one registered for the
 * scheme, using the other factory when none matches.
 */
package com.meizu.flyme.weather.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class SchemaFactoryImpl implements SchemaFactory {
    /**
     * Keys are exact, case-sensitive scheme strings, and registering a scheme twice replaces the
     * earlier factory.
     */
    private final Map<String, SchemaFactory> defaultFactories = new HashMap<String, SchemaFactory>();

    protected final void registerFactory(String schema, SchemaFactory factory) {
        defaultFactories.put(schema, factory);
    }

    // Falls back to the "other" factory for unregistered schemas
    protected final SchemaFactory getFactory(String schema) {
        SchemaFactory factory = defaultFactories.get(schema);
        if (null == factory) {
            factory = defaultFactories.get(SchemaFactoryForOther.SCHEMA_OTHER);
        }
        return factory;
    }

    @Override
    public Intent createIntent(String schema, Uri uri, Context context, Bundle extras) {
        SchemaFactory factory = getFactory(schema);
        if (factory == null) {
            // Reached only when neither the scheme nor other is registered.
            // ActionRouter.getActionIntent catches this exception and returns null.
            throw new IllegalArgumentException("No factory for schema : " + schema);
        }
        return factory.createIntent(schema, uri, context, extras);
    }
}
