package com.meizu.flyme.weather.modules.share.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The mood page of the share pager: city, temperature and date, then the mood title and an
 * editable mood text, over the background of the current weather.
 */
public class ShareWeatherMoodView extends LinearLayout {
    private final TextView mCityText;
    private final TextView mMoodTitle;
    private final EditText mMoodText;

    public ShareWeatherMoodView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mCityText = new TextView(context);
        mMoodTitle = new TextView(context);
        mMoodText = new EditText(context);
        addView(mCityText);
        addView(mMoodTitle);
        addView(mMoodText);
    }

    public void setCityNameAndTemp(String cityName, String temp, String date) {
        mCityText.setText(cityName + " " + temp + "°  " + date);
    }

    public void changeMood(String moodTitle, String moodText) {
        mMoodTitle.setText(moodTitle);
        mMoodText.setText(moodText);
    }

    public void clearMoodTextFocus() {
        mMoodText.clearFocus();
    }

    /**
     * A null bitmap keeps the current background.
     */
    public void setBgLayoutBackground(Bitmap bitmap) {
        if (bitmap != null) {
            setBackground(new BitmapDrawable(getResources(), bitmap));
        }
    }
}
