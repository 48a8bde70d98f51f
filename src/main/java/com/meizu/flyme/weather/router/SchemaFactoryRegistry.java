/*
 * Lazily created singleton that registers the factories, mapping both http and https to
 * SchemaFactoryForHttp and adding other as the fallback.
 */
package com.meizu.flyme.weather.router;

public final class SchemaFactoryRegistry extends SchemaFactoryImpl {

    private static SchemaFactoryRegistry sInstance;

    private SchemaFactoryRegistry() {
        registerFactory(SchemaFactoryForApp.SCHEMA, new SchemaFactoryForApp());
        registerFactory("http", new SchemaFactoryForHttp());
        registerFactory("https", new SchemaFactoryForHttp());
        registerFactory(SchemaFactoryForWeb.SCHEMA_WEB, new SchemaFactoryForWeb());
        registerFactory(SchemaFactoryForOther.SCHEMA_OTHER, new SchemaFactoryForOther());
    }

    /**
     * Synchronized so that concurrent first calls cannot build two registries.
     */
    public static synchronized SchemaFactoryRegistry get() {
        if (null == sInstance) {
            sInstance = new SchemaFactoryRegistry();
        }
        return sInstance;
    }
}
