package com.meizu.flyme.weather.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meizu.flyme.weather.router.ui.WebViewActivity;

/**
 * http and https URLs open in the app's WebViewActivity on the whole URL, with the title and page
 * name that the extras carry.
 */
public class SchemaFactoryForHttp implements SchemaFactory {

    @Override
    public Intent createIntent(String schema, Uri uri, Context context, Bundle extras) {
        String title = extras == null ? null : extras.getString("title");
        String pageName = extras == null ? null : extras.getString("page_name");
        return ActionRouter.createWebViewActivityIntent(context, uri.toString(), title,
                WebViewActivity.class, pageName);
    }
}
