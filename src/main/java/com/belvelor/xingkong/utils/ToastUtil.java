/*
 * Shows short messages through one shared Toast and builds a day-detail popup filled from a
 * FortyDailyResponse.DataBean. showToast reuses the single Toast and replaces its text, so
 * repeated calls update one message instead of queuing new ones; calls made off the main thread
 * are posted to it. showPopWindow inflates the popup, fills its text and images, and places it
 * below or above the tapped view depending on the item index.
 */
package com.belvelor.xingkong.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belvelor.xingkong.HfxtSDK;
import com.belvelor.xingkong.moduel.mvp.bean.response.FortyDailyResponse;
import com.belvelor.xingkong.myweather.R;

public class ToastUtil {
    /**
     * Shared by both showToast overloads. It is created on first use with whichever context that
     * call supplies and is kept from then on.
     */
    private static Toast toast = null;

    public static void showToast(String text) {
        if (isMainThread()) {
            if (toast == null) {
                toast = Toast.makeText(HfxtSDK.getApplication(), text, Toast.LENGTH_SHORT);
            } else {
                toast.setText(text);
            }
            toast.show();
        } else {
            // Off the main thread, the Toast is shown from the main thread, so the calling thread
            // goes on at once.
            new Handler(Looper.getMainLooper()).post(() -> showToast(text));
        }
    }

    /**
     * Has no thread check, so it must be called on the main thread.
     */
    public static void showToast(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public static boolean isMainThread() {
        Looper looper = Looper.getMainLooper();
        // Compares threads directly, so it also works on threads that have no Looper.
        return looper.getThread() == Thread.currentThread();
    }

    /**
     * Builds the popup's date line from bean.getDate(), which must hold the month at characters
     * 5–6 and the day at 8–9; a shorter string throws StringIndexOutOfBoundsException. A leading
     * zero is dropped: month characters '0','3' give 3, while '1','2' give 12.
     */
    private static String setDeleteDialogDate(FortyDailyResponse.DataBean bean) {
        StringBuilder time = new StringBuilder();
        if (bean.getDate().substring(5, 6).equals("0")) {
            time.append(bean.getDate().substring(6, 7));
        } else {
            time.append(bean.getDate().substring(5, 7));
        }
        // Month number followed by the month character.
        String dateTime = time.toString() + "月";
        time = new StringBuilder();
        if (bean.getDate().substring(8, 9).equals("0")) {
            time.append(bean.getDate().substring(9, 10));
        } else {
            time.append(bean.getDate().substring(8, 10));
        }
        // Adds the day number and day character, then the results of DateTimeUtil.getWeek and
        // LunarUtils.getLunarDate, each separated by two spaces.
        dateTime = dateTime + time.toString() + "日  " + DateTimeUtil.getWeek(bean.getDate()) + "  " + LunarUtils.getLunarDate(bean.getLunarYear(), bean.getLunarMonth(), bean.getLunarDay(), bean.isLeap());
        return dateTime;
    }

    public static void showPopWindow(Activity context, FortyDailyResponse.DataBean bean, View view, int index) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.hfsdk_fragment_index_forty_powwindow, null);
        TextView tvDate = contentView.findViewById(R.id.tv1_delete_date);//日期
        TextView tvWeather = contentView.findViewById(R.id.tv1_delete_tem);//温度
        TextView tvDesc = contentView.findViewById(R.id.tv1_delete_des);//描述
        TextView night_weather=contentView.findViewById(R.id.tv_night_weather);
        TextView tv_wind=contentView.findViewById(R.id.tv_wind);
        TextView tv_wind_number=contentView.findViewById(R.id.tv_wind_number);
        ImageView iv_day_icon=contentView.findViewById(R.id.iv_day_icon);//白天天气图标
        ImageView iv_night_icon=contentView.findViewById(R.id.iv_night_icon);
        ImageView iv_windIcon=contentView.findViewById(R.id.iv_windIcon);

        ImageView aqiBackImage = contentView.findViewById(R.id.aqiBg);
        GlideImageLoader.loadImage(context, bean.getAqiBg(),aqiBackImage);
        GlideImageLoader.loadImage(context,bean.getDayIconImg(),iv_day_icon);
        GlideImageLoader.loadImage(context,bean.getNightIconImg(), iv_night_icon);
        // A fixed remote icon; unlike the other images, it does not come from the bean.
        GlideImageLoader.loadImage(context,"https://img.weather-icons.example/android/vector-icon/wind.png",iv_windIcon);
        tv_wind.setText(bean.getWind());
        tv_wind_number.setText(bean.getWinp()+"级");
        tvWeather.setText(bean.getMaxTemp() + "°/" + bean.getMinTemp() + "°");
        tvDesc.setText(bean.getDayConditionstext());
        night_weather.setText(bean.getNightConditionstext());
        tvDate.setText(setDeleteDialogDate(bean));
        // WRAP_CONTENT popup whose real size is only known after the measure below.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置可触摸
        popupWindow.setFocusable(true);
        //设置透明背景，外部点击事件才能起作用
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置点击外部可消失
        popupWindow.setOutsideTouchable(true);
        //测量视图大小
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        //能够容纳视图的高度
        int height = contentView.getMeasuredHeight();
        //能够容纳视图的宽度
        int width = contentView.getMeasuredWidth();
        // Items past index 13 open above the anchor, centred on it; the rest drop down from its
        // bottom-left corner. Example: an anchor at screen x 100 and y 900 with width 60, and a
        // popup 200 wide and 150 high, gives x = 100 + 30 - 100 = 30 and y = 900 - 150 = 750.
        if (index > 13) {
            int[] location = new int[2];
            // showAtLocation with NO_GRAVITY takes absolute coordinates, so the anchor's on-screen
            // position is needed.
            view.getLocationOnScreen(location);
            popupWindow.showAtLocation(
                    view, Gravity.NO_GRAVITY,
                    //锚点中心减去弹窗宽度的一半，使弹窗水平居中
                    location[0] + view.getWidth() / 2 - width / 2,
                    //这里需要弹窗的高度,所有在上坐标y减去自己的高度
                    location[1] - height);
        } else {
            popupWindow.showAsDropDown(view);
        }
        // Tapping this view dismisses the popup, in addition to the outside-touch dismissal set
        // above.
        contentView.findViewById(R.id.ll_delete1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();
            }
        });

    }

}
