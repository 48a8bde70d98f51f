package com.belvelor.xingkong.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads an icon (url or resource id) into an ImageView through Glide.
 */
public class GlideImageLoader {

    public static void loadImage(Context context, Object url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Shows the placeholder resource until the image has loaded, and when it fails.
     */
    public static void loadImage(Context context, Object url, int placeholder, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(imageView);
    }

    /**
     * radius is in dp.
     */
    public static void loadRoundImage(Context context, Object url, ImageView imageView, int radius) {
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(Math.max(1, ScreenUtil.dip2px(context, radius)))))
                .into(imageView);
    }
}
