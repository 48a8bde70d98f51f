/*
 * Binds a comparison card of two weather records, raw on the left and contrast on the right, taken
 * from a CompareSelectBean. A five-tab strip picks the metric: temperature, wind, humidity, AQI or
 * UV. Both sides are drawn by renderRawVs and renderContrastVs, which switch on the shared field
 * showTab. Each tab click clears every tab, selects itself, sets showTab and redraws both sides.
 * Because showTab lives on the view instance and not on the bean, the chosen tab carries over to
 * every item this instance binds later. City label clicks are passed on to the optional
 * CompareListener.
 */
package com.belvelor.xingkong.uibean.compare;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelor.xingkong.listener.CompareListener;
import com.belvelor.xingkong.moduel.mvp.bean.response.CompareResponse;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.GlideImageLoader;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.MultiItemView;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.ViewHolder;

public class CompareSelectItemView extends MultiItemView<CompareSelectBean> {

    private CompareListener listener;
    private static final String TAG = "CompareSelectItemView";
    /**
     * 当前应该显示的tab 是
     * 0 气温
     * 1 风力
     * 2 湿度
     * 3 AQI
     * 4 UV
     */
    private int showTab = 0;

    /**
     * The listener may be null; both city click handlers check for null before calling it, so a
     * null listener only makes those taps do nothing.
     */
    public CompareSelectItemView(CompareListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hfsdk_item_compare_select;
    }

    /**
     * Fills the card in order: fixed VS images, the weather panels for each side, the metric
     * values for the current showTab, the tab selection and its handlers, and finally the date and
     * city labels and their click forwarding.
     */
    @Override
    public void onBindViewHolder( @NonNull final ViewHolder holder, @NonNull final CompareSelectBean bean, int position) {
        final TextView rawCityTv = (TextView) holder.getView(R.id.item_compare_raw_city);
        final TextView compareCityTv = (TextView) holder.getView(R.id.item_compare_compare_city);
        final TextView rawDateTv = (TextView) holder.getView(R.id.item_compare_raw_date);
        final TextView compareDateTv = (TextView) holder.getView(R.id.item_compare_date);

        final ImageView vs1 = (ImageView) holder.getView(R.id.item_compare_vs_1);
        final ImageView vs2 = (ImageView) holder.getView(R.id.item_compare_vs_2);


        final LinearLayout selectLeftLayout = (LinearLayout) holder.getView(R.id.select_left_layout_temperature);
        final ImageView selectLeftIm = (ImageView) holder.getView(R.id.select_left_layout_temperature_im);
        final TextView selectLeftText = (TextView) holder.getView(R.id.select_left_layout_temperature_text);
        final ImageView unSelectLeft = (ImageView) holder.getView(R.id.un_select_left_layout_temperature);

        final LinearLayout selectRightLayout = (LinearLayout) holder.getView(R.id.select_right_layout_temperature);
        final ImageView selectRightIm = (ImageView) holder.getView(R.id.select_right_layout_temperature_im);
        final TextView selectRightText = (TextView) holder.getView(R.id.select_right_layout_temperature_text);
        final ImageView unSelectRight = (ImageView) holder.getView(R.id.un_select_right_layout_temperature);

        final TextView temperatureTv = (TextView) holder.getView(R.id.item_compare_temp);
        final TextView windTv = (TextView) holder.getView(R.id.item_compare_wind);
        final TextView humidityTv = (TextView) holder.getView(R.id.item_compare_humidity);
        final TextView aqiTv = (TextView) holder.getView(R.id.item_compare_aqi);
        final TextView uvTv = (TextView) holder.getView(R.id.item_compare_uv);

        final ImageView leftKing = (ImageView) holder.getView(R.id.left_king);
        final TextView leftNum = (TextView) holder.getView(R.id.leftNum);
        final TextView leftText = (TextView) holder.getView(R.id.leftText);

        final ImageView rightKing = (ImageView) holder.getView(R.id.right_king);
        final TextView rightNum = (TextView) holder.getView(R.id.rightNum);
        final TextView rightText = (TextView) holder.getView(R.id.rightText);

        GlideImageLoader.loadImage(vs1.getContext(), "https://img.forecast-cdn.example//android/comparison/vs1.png", vs1);
        GlideImageLoader.loadImage(vs2.getContext(), "https://img.forecast-cdn.example//android/comparison/vs2.png", vs2);

        // With a raw record the left panel shows its weather text and the unselected image is
        // hidden; without one, only the unselected image shows, so exactly one of the two left
        // views is visible.
        if (bean.getRaw() != null) {
            selectLeftLayout.setVisibility(View.VISIBLE);

            GlideImageLoader.loadImage(selectLeftIm.getContext(), "", selectLeftIm);
            selectLeftText.setText(bean.getRaw().getWeatherText());
            unSelectLeft.setVisibility(View.GONE);
        } else {
            selectLeftLayout.setVisibility(View.GONE);
            unSelectLeft.setVisibility(View.VISIBLE);
        }


        // Same rule for the right side, driven by whether the contrast record is present.
        if (bean.getContrast() != null) {
            selectRightLayout.setVisibility(View.VISIBLE);
            unSelectRight.setVisibility(View.GONE);

            GlideImageLoader.loadImage(selectRightIm.getContext(), "", selectRightIm);

            selectRightText.setText(bean.getContrast().getWeatherText());
        } else {
            selectRightLayout.setVisibility(View.GONE);
            unSelectRight.setVisibility(View.VISIBLE);
        }


        // Draws the metric values for whatever tab showTab already holds, so a rebound item opens
        // on the last tab the user chose.
        renderRawVs(bean, leftKing, leftNum, leftText);
        renderContrastVs(bean, rightKing, rightNum, rightText);

        // Clearing all five tabs first matters because a recycled holder may still have another
        // tab selected. The array order must match the showTab numbering (0 temperature to 4 UV),
        // and showTab must stay within 0–4 or the index throws ArrayIndexOutOfBoundsException.
        resetTabLayout(temperatureTv, windTv, humidityTv, aqiTv, uvTv);
        TextView[] tabs = {temperatureTv, windTv, humidityTv, aqiTv, uvTv};
        tabs[showTab].setSelected(true);

        temperatureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                resetTabLayout(temperatureTv, windTv, humidityTv, aqiTv, uvTv);

                temperatureTv.setSelected(true);

                // showTab has to be set before the two render calls, because they read it to
                // choose which metric to show.
                showTab = 0;
                //重新渲染
                renderRawVs(bean, leftKing, leftNum, leftText);
                renderContrastVs(bean, rightKing, rightNum, rightText);


            }
        });


        windTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                resetTabLayout(temperatureTv, windTv, humidityTv, aqiTv, uvTv);

                windTv.setSelected(true);

                showTab = 1;

                //重新渲染
                renderRawVs(bean, leftKing, leftNum, leftText);
                renderContrastVs(bean, rightKing, rightNum, rightText);
            }
        });


        humidityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                resetTabLayout(temperatureTv, windTv, humidityTv, aqiTv, uvTv);

                humidityTv.setSelected(true);

                showTab = 2;

                //重新渲染
                renderRawVs(bean, leftKing, leftNum, leftText);
                renderContrastVs(bean, rightKing, rightNum, rightText);
            }
        });

        aqiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                resetTabLayout(temperatureTv, windTv, humidityTv, aqiTv, uvTv);

                aqiTv.setSelected(true);

                showTab = 3;

                //重新渲染
                renderRawVs(bean, leftKing, leftNum, leftText);
                renderContrastVs(bean, rightKing, rightNum, rightText);
            }
        });

        uvTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetTabLayout(temperatureTv, windTv, humidityTv, aqiTv, uvTv);

                uvTv.setSelected(true);

                showTab = 4;

                //重新渲染
                renderRawVs(bean, leftKing, leftNum, leftText);
                renderContrastVs(bean, rightKing, rightNum, rightText);
            }
        });


        // The date and city labels come straight from the bean and do not depend on the chosen
        // tab.
        rawDateTv.setText(bean.getRawDate());
        compareDateTv.setText(bean.getCompareDate());
        rawCityTv.setText(bean.getRawArea());
        compareCityTv.setText(bean.getCompareCityArea());

        // Taps on either city label go to the listener's matching callback; nothing in this class
        // changes in response.
        rawCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickRawCity();
                }
            }
        });
        compareCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickCompareCity();
                }
            }
        });

    }

    /**
     * Unselects all five tab views, so the caller can then select exactly one.
     */
    private void resetTabLayout(TextView temperatureTv, TextView windTv, TextView humidityTv, TextView aqiTv, TextView uvTv) {
        temperatureTv.setSelected(false);
        windTv.setSelected(false);
        humidityTv.setSelected(false);
        aqiTv.setSelected(false);
        uvTv.setSelected(false);
    }

    /**
     * Fills the right side for the metric in showTab: the crown image shows only when the record's
     * matching champ flag is true, and the number and status text come from the matching getters.
     * A showTab outside 0–4 matches no case and leaves the views as they were. A missing contrast
     * record shows "?", the not-online message and no crown.
     */
    private void renderContrastVs(@NonNull CompareSelectBean bean,  ImageView rightKing, TextView rightNum, TextView rightText) {
        CompareResponse.RawBean contrast = bean.getContrast();
        if (contrast != null) {
            switch (showTab) {
                case 0:
                    rightKing.setVisibility(contrast.isTempChamp() ? View.VISIBLE : View.GONE);
                    rightNum.setText(contrast.getMaxTemp());
                    rightText.setText(contrast.getTempStatus());
                    break;

                case 1:
                    rightKing.setVisibility(contrast.isWindChamp() ? View.VISIBLE : View.GONE);
                    rightNum.setText(contrast.getWinp());
                    rightText.setText(contrast.getWinpStatus());
                    break;

                case 2:
                    rightKing.setVisibility(contrast.isRhChamp() ? View.VISIBLE : View.GONE);
                    rightNum.setText(contrast.getRh());
                    rightText.setText(contrast.getRhStatus());
                    break;

                case 3:
                    rightKing.setVisibility(contrast.isAqiChamp() ? View.VISIBLE : View.GONE);
                    // getAqi() is converted to a String through concatenation before being set,
                    // while the other metrics are passed to setText directly.
                    rightNum.setText(contrast.getAqi() + "");
                    rightText.setText(contrast.getAqiStatus());
                    break;

                case 4:
                    rightKing.setVisibility(contrast.isUvIndexChamp() ? View.VISIBLE : View.GONE);
                    rightNum.setText(contrast.getUvIndex());
                    rightText.setText(contrast.getUnIndexStatus());
                    break;
            }
        } else {
            rightNum.setText("?");
            rightText.setText("您的选手未上线");
            rightKing.setVisibility(View.GONE);
        }
    }

    /**
     * Left-side twin of renderContrastVs with the same showTab switch, the same champ-flag crown
     * rule and the same fallback when the raw record is null.
     */
    private void renderRawVs(@NonNull CompareSelectBean bean, ImageView leftKing, TextView leftNum, TextView leftText) {
        CompareResponse.RawBean raw = bean.getRaw();

        if (raw != null) {
            switch (showTab) {
                case 0:
                    leftKing.setVisibility(raw.isTempChamp() ? View.VISIBLE : View.GONE);
                    leftNum.setText(raw.getMaxTemp());
                    leftText.setText(raw.getTempStatus());
                    break;

                case 1:
                    leftKing.setVisibility(raw.isWindChamp() ? View.VISIBLE : View.GONE);
                    leftNum.setText(raw.getWinp());
                    leftText.setText(raw.getWinpStatus());
                    break;

                case 2:
                    leftKing.setVisibility(raw.isRhChamp() ? View.VISIBLE : View.GONE);
                    leftNum.setText(raw.getRh());
                    leftText.setText(raw.getRhStatus());
                    break;

                case 3:
                    leftKing.setVisibility(raw.isAqiChamp() ? View.VISIBLE : View.GONE);
                    leftNum.setText(raw.getAqi() + "");
                    leftText.setText(raw.getAqiStatus());
                    break;

                case 4:
                    leftKing.setVisibility(raw.isUvIndexChamp() ? View.VISIBLE : View.GONE);
                    leftNum.setText(raw.getUvIndex());
                    leftText.setText(raw.getUnIndexStatus());
                    break;

            }
        } else {
            leftNum.setText("?");
            leftText.setText("您的选手未上线");
            leftKing.setVisibility(View.GONE);
        }

    }
}
