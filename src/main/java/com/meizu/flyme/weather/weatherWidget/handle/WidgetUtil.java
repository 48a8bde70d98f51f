/*
 * Static helpers for home-screen weather widgets. They check whether a widget provider has any
 * placed instances and read installed package version codes. They also tint a bitmap resource onto
 * itself, build a gradient background that reacts to pressed and disabled states, and map an
 * integer weather type to a week icon, a background drawable or a launcher widget icon. The three
 * mapping switches share the same type codes but group them differently; type 30, for example,
 * gets a night sun icon in the week map but the plain sun background in the background map. No
 * state is kept between calls.
 */
package com.meizu.flyme.weather.weatherWidget.handle;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;

import com.meizu.common.util.GradientDrawableFactory;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.util.reflect.ReflectHelper;

import java.lang.reflect.InvocationTargetException;

public class WidgetUtil {

    /**
     * Returns true only when AppWidgetManager reports at least one id for the provider class built
     * from context and cls; a null manager, a null id array or an empty one all give false.
     */
    public static boolean hasWidget(Context context, @NonNull Class<?> cls) {
        boolean z = true;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if (appWidgetManager == null) {
            return false;
        }
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, cls));
        if (appWidgetIds == null || appWidgetIds.length <= 0) {
            z = false;
        }
        return z;
    }

    /**
     * Returns the version code of one fixed package, or 0 when it is not installed or the lookup
     * fails, so a caller cannot tell a missing package from version 0.
     */
    public static int getSearchVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.meizu.net.search", 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same lookup as getSearchVersion for any package name; 0 stands for every failure, including
     * an unknown name.
     */
    public static int getVersionCode(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    // 通过反射调用Canvas的setNightModeUseOf(2)，方法不存在时忽略
    public static void setNoEffectCanvas(Canvas canvas) {
        try {
            // The method is looked up by name at run time through ReflectHelper, with the boxed
            // value 2 matched against a primitive int parameter; the last catch swallows anything
            // else silently, so drawing always goes on.
            ReflectHelper.invoke(canvas, "setNightModeUseOf", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(2)});
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception ignore) {
        }
    }

    //设置bitmap的颜色
    public static Bitmap generateBitmapCanvasColor(Context mContext, int resId, int color) {
        // The decode must be mutable, because new Canvas(bitmap) throws for an immutable bitmap;
        // resId must also name a decodable bitmap, since the canvas is built straight from the
        // result.
        BitmapFactory.Options ops = new BitmapFactory.Options();
        ops.inMutable = true;
        Bitmap originBmp = BitmapFactory.decodeResource(mContext.getResources(), resId, ops);
        Canvas canvas = new Canvas(originBmp);
        Paint paint = new Paint();
        // SRC_ATOP keeps each pixel's alpha and replaces its colour with color, so transparent
        // areas stay clear and the shape becomes a flat tint.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        WidgetUtil.setNoEffectCanvas(canvas);
        // Draws the bitmap onto itself through the filter, so the decoded pixels are overwritten
        // in place and that same Bitmap object is returned.
        canvas.drawBitmap(originBmp, 0.0F, 0.0F, paint);
        return originBmp;
    }

    /**
     * Builds a button background from three drawables. The enabled one is a two-colour gradient,
     * the pressed one uses each colour darkened by GradientDrawableFactory.getPressedColor, and
     * both get the same corner radius. The disabled one is a fixed drawable taken from resources,
     * which is the only use of context.
     */
    public static Drawable getStateListDrawable(Context context, GradientDrawable.Orientation type, int startColor, int endColor, int mRadius) {
        GradientDrawable defaultDrawable = new GradientDrawable(type, new int[]{startColor, endColor});
        GradientDrawableFactory.makeRoundRect(defaultDrawable, mRadius);

        GradientDrawable pressedDrawable = new GradientDrawable(type, new int[]{GradientDrawableFactory.getPressedColor(startColor), GradientDrawableFactory.getPressedColor(endColor)});
        GradientDrawableFactory.makeRoundRect(pressedDrawable, mRadius);

        Drawable disableDrawable = context.getResources().getDrawable(R.drawable.mz_btn_corner_disable);

        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose spec matches, so the order counts: enabled
        // and not pressed, then enabled and pressed, then disabled.
        drawable.addState(new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed}, defaultDrawable);
        drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, pressedDrawable);
        drawable.addState(new int[]{-android.R.attr.state_enabled}, disableDrawable);
        // An empty spec matches any state, so this fallback to the default gradient must stay last
        // or it would hide the entries after it.
        drawable.addState(new int[]{}, defaultDrawable);

        return drawable;
    }

    /**
     * Maps a weather type code to a week-forecast icon, and several codes share one; 3, 7 and 33
     * all give light rain. Codes 12, 21 to 28, 37 to 44, negatives and anything above 46 fall
     * through to the not-available icon.
     */
    public static int getWeekTimeIcon(int weatherType) {
        switch (weatherType) {
            case 0:
                return R.drawable.ic_week_sun_widget;
            case 1:
                return R.drawable.ic_week_cloudy_widget;
            case 2:
                return R.drawable.ic_week_overcast_widget;
            case 3:
            case 7:
                return R.drawable.ic_week_light_rain_widget;
            case 4:
                return R.drawable.ic_week_thunder_rain_widget;
            case 5:
                return R.drawable.ic_week_hail_widget;
            case 6:
                return R.drawable.ic_week_sleet_widget;
            case 8:
                return R.drawable.ic_week_moderate_rain_widget;
            case 9:
            case 10:
            case 11:
                return R.drawable.ic_week_heavy_rain_widget;
            case 13:
            case 14:
                return R.drawable.ic_week_light_snow_widget;
            case 15:
                return R.drawable.ic_week_moderate_snow_widget;
            case 16:
            case 17:
                return R.drawable.ic_week_blizzard_widget;
            case 18:
                return R.drawable.ic_week_fog_widget;
            case 19:
                return R.drawable.ic_week_rain_and_hail_widget;
            case 20:
                return R.drawable.ic_week_dust_storm_widget;
            case 29:
            case 35:
                return R.drawable.ic_week_dust_widget;
            case 30:
                return R.drawable.ic_week_sun_night_widget;
            case 31:
                return R.drawable.ic_week_cloudy_night_widget;
            case 32:
                return R.drawable.ic_week_fog_widget;
            case 33:
                return R.drawable.ic_week_light_rain_widget;
            case 34:
                return R.drawable.ic_week_light_snow_widget;
            case 36:
                return R.drawable.ic_week_dust_storm_widget;
            case 45:
            case 46:
                return R.drawable.ic_week_haze_widget;
            default:
                return R.drawable.ic_week_na;
        }
    }

    /**
     * Picks from two parallel background sets, the weather_widget set when isWeateherWidget is
     * true and the widget set otherwise. For example, type 19 falls in the rain group and with
     * true returns weather_widget_bg_rain. Unmapped codes get the sun background.
     */
    public static int getWidgetBgId(int weatherType, boolean isWeateherWidget) {
        switch (weatherType) {
            case 0:
            case 30:
                return isWeateherWidget ? R.drawable.weather_widget_bg_sun : R.drawable.widget_bg_sun;
            case 1:
            case 2:
            case 31:
                return isWeateherWidget ? R.drawable.weather_widget_bg_cloud : R.drawable.widget_bg_cloud;
            case 3:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 19:
            case 33:
                return isWeateherWidget ? R.drawable.weather_widget_bg_rain : R.drawable.widget_bg_rain;
            case 4:
            case 5:
                return isWeateherWidget ? R.drawable.weather_widget_bg_thunder : R.drawable.widget_bg_thunder;
            case 6:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 34:
                return isWeateherWidget ? R.drawable.weather_widget_bg_snow : R.drawable.widget_bg_snow;
            case 18:
            case 32:
                return isWeateherWidget ? R.drawable.weather_widget_bg_fog : R.drawable.widget_bg_fog;
            case 20:
            case 29:
            case 35:
            case 36:
                return isWeateherWidget ? R.drawable.weather_widget_bg_storm : R.drawable.widget_bg_storm;
            case 45:
            case 46:
                return isWeateherWidget ? R.drawable.weather_widget_bg_haze : R.drawable.widget_bg_haze;
            default:
                return isWeateherWidget ? R.drawable.weather_widget_bg_sun : R.drawable.widget_bg_sun;
        }
    }

    /**
     * Only the type code picks the icon: codes 30 and 31 give the night variants. Unmapped codes
     * return the blizzard icon rather than a not-available one.
     */
    public static int getWidgetIcon(Context context, int weatherType, boolean night) {
        switch (weatherType) {
            case 0:
                return R.drawable.mz_launch_widget_ic_sunny;
            case 1:
                return R.drawable.mz_launch_widget_ic_cloudy;
            case 2:
                return R.drawable.mz_launch_widget_ic_overcast;
            case 3:
                return R.drawable.mz_launch_widget_ic_lightrain;
            case 4:
                return R.drawable.mz_launch_widget_ic_thundershower;
            case 5:
                return R.drawable.mz_launch_widget_ic_hail;
            case 6:
                return R.drawable.mz_launch_widget_ic_sleet;
            case 7:
                return R.drawable.mz_launch_widget_ic_lightrain;
            case 8:
                return R.drawable.mz_launch_widget_ic_rain;
            case 9:
            case 10:
            case 11:
                return R.drawable.mz_launch_widget_ic_heavyrain;
            case 13:
            case 14:
                return R.drawable.mz_launch_widget_ic_lightsnow;
            case 15:
                return R.drawable.mz_launch_widget_ic_snow;
            case 16:
            case 17:
                return R.drawable.mz_launch_widget_ic_blizzard;
            case 18:
                return R.drawable.mz_launch_widget_ic_fog;
            case 19:
                return R.drawable.mz_launch_widget_ic_freezingrain;
            case 20:
                return R.drawable.mz_launch_widget_ic_sandstorm;
            case 29:
            case 35:
                return R.drawable.mz_launch_widget_ic_dust;
            case 30:
                return R.drawable.mz_launch_widget_ic_night;
            case 31:
                return R.drawable.mz_launch_widget_ic_cloudnight;
            case 32:
                return R.drawable.mz_launch_widget_ic_fog;
            case 33:
                return R.drawable.mz_launch_widget_ic_lightrain;
            case 34:
                return R.drawable.mz_launch_widget_ic_lightsnow;
            case 36:
                return R.drawable.mz_launch_widget_ic_sandstorm;
            case 45:
            case 46:
                return R.drawable.mz_launch_widget_ic_haze;
            default:
                return R.drawable.mz_launch_widget_ic_blizzard;
        }
    }
}
