/*
 * Builds web view Intents for web Uris, taking the page address from the host. When the extras set
 * is_news_type, the decoded host goes to NewsWebViewActivity with all extras copied. Otherwise
 * title, page_name and an optional target_url are read from the extras and passed to
 * ActionRouter.createWebViewActivityIntent for WebViewActivity.
 */
package com.meizu.flyme.weather.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meizu.flyme.weather.router.ui.NewsWebViewActivity;
import com.meizu.flyme.weather.router.ui.WebViewActivity;
import com.meizu.flyme.weather.util.StringUtils;

import java.net.URLDecoder;

public class SchemaFactoryForWeb implements SchemaFactory {
    public static final String SCHEMA_WEB = "web";

    @Override
    public Intent createIntent(String schema, Uri uri, Context context, Bundle extras) {
        Intent intent = null;
        boolean isNewsType = false;
        String pageName = "";
        Uri targetUri = null;
        String title = "";
        if (null != extras) {
            isNewsType = extras.getBoolean("is_news_type");

            if (isNewsType) {
                String businessUrl = null;
                // Only the host is used, so any path or query of the Uri is not carried into
                // business_url.
                businessUrl = uri.getHost();
                businessUrl = URLDecoder.decode(businessUrl);
                businessUrl = ActionRouter.convertUrl(businessUrl);
                intent = new Intent(context, NewsWebViewActivity.class);
                intent.putExtra("business_url", businessUrl);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Extras are copied after business_url, so an extras entry with that key replaces
                // it.
                intent.putExtras(extras);
                return intent;
            }

            title = extras.getString("title");
            pageName = extras.getString("page_name");
            String targetUrl = extras.getString("target_url");
            if (!StringUtils.isEmpty(targetUrl)) {
                targetUri = Uri.parse(targetUrl);
            }
        }

        String businessUrl = null;
        if (uri != null) {
            businessUrl = URLDecoder.decode(uri.getHost());
            businessUrl = ActionRouter.convertUrl(businessUrl);
        }

        String targetUrl = null;
        if (targetUri != null) {
            targetUrl = URLDecoder.decode(targetUri.getHost());
            targetUrl = ActionRouter.convertUrl(targetUrl);
        }

        intent = ActionRouter.createWebViewActivityIntent(context, businessUrl, targetUrl, title,
                WebViewActivity.class, pageName);

        return intent;
    }
}
