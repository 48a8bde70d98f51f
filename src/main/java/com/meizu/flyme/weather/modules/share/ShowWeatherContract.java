package com.meizu.flyme.weather.modules.share;

import android.content.Intent;
import android.graphics.Bitmap;

import com.meizu.flyme.base.gmvp.view.BaseView;

/**
 * View and presenter for the share screen. The presenter registers itself with the view through
 * setPresenter when it is constructed.
 */
public class ShowWeatherContract {
    public interface View extends BaseView<Presenter> {

        /**
         * The intent is the ACTION_SEND carrying the picture when isShareSuccess, otherwise null.
         */
        void onShareFinish(android.view.View shareView, boolean isShareSuccess, Intent intent);

        void onCheckShareResourceFinish();

        void onCheckAndChangeMoodTextFinish(String moodTitle, String moodText);

        void onLoadShareBgBitmapFinish(Bitmap moodBitmap, Bitmap infoBitmap);
    }

    public interface Presenter {

        void start();

        void stop();

        void share(android.view.View shareView);

        void checkShareResource(int iconId);

        void changeMoodText();

        void loadShareBgBitmap(int iconId);
    }
}
