/*
 * Feeds a RecyclerView with one of five kinds of weather rows: a seven-day forecast, a shareable
 * forecast, real-time detail rows, air-quality entries or suggestion indexes, chosen by the mode
 * held in mType. Each data setter stores its list and switches the mode. getItemCount,
 * onCreateViewHolder and onBindViewHolder then read that mode, or the class of the holder it
 * produced, to pick the list, the layout and the binding. Only real-time mode varies view types:
 * getItemViewType reads shortData to make the top row a rain curve or a no-rain summary. Night
 * mode, the day text color and the colors resolved in init are shared by every binding, and week
 * rows report their height back through setWeekHeight.
 */
package com.meizu.flyme.weather.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meizu.advertise.api.AdView;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.common.IndexesData;
import com.meizu.flyme.weather.common.NewsData;
import com.meizu.flyme.weather.common.ShortData;
import com.meizu.flyme.weather.common.WeatherCorrelation;
import com.meizu.flyme.weather.common.WeatherDetailData;
import com.meizu.flyme.weather.common.WeatherOfWeekData;
import com.meizu.flyme.weather.common.WeatherUtility;
import com.meizu.flyme.weather.ui.ShortSmallView;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.util.Util;

import flyme.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * One instance serves one mode at a time. None of the setters below notifies the RecyclerView, so
 * callers refresh the list themselves after switching data or mode.
 */
public class RecycleItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Precipitation data for the top real-time row. When it is non-null and has a percentArray,
     * rain > 0 selects the curve row and rain == 0 selects the no-rain row.
     */
    ShortData shortData;
    Context context;
    /**
     * Read only at bind time, so changing it affects rows bound afterwards.
     */
    boolean nightMode;
    ArrayList<IndexesData> indexesDataList;

    /**
     * Mode values stored in mType. They select the data list, the layout and the binding path;
     * they are not the values getItemViewType returns.
     */
    public static final int TYPE_FOR_WEEK = 0;
    public static final int TYPE_FOR_REAL_TIME = 1;
    public static final int TYPE_FOR_AQI_TYPE = 2;
    public static final int TYPE_FOR_SUGGEST = 3;
    public static final int TYPE_FOR_SHARE_WEEK = 5;
    /**
     * View types returned only in real-time mode. The first row gets CURVE or SHORT, and the rest
     * get the matching FOR_NORMAL type, so one rain state gives consistent layouts down the list.
     */
    private static final int NORMAL_VIEWTYPE = 0x03;
    private static final int CURVE_FOR_NORMAL_VIEWTYPE = 0x29;
    private static final int SHORT_FOR_NORMAL_VIEWTYPE = 0x33;
    private static final int CURVE_VIEWTYPE = 0x04;
    private static final int SHORT_VIEWTYPE = 0x05;
    public static final int ADVIEW_VIEWTYPE = 0x06;
    public static final int BIVIEW_VIEWTYPE = 0x07;
    public static final int TEXTVIEW_VIEWTYPE = 0x01;
    public static final int IMAGEVIEW_VIEWTYPE = 0x02;
    private ArrayList<WeatherDetailData> mWeatherDetailDatas;
    private ArrayList<WeatherOfWeekData> mWeekDataArrayList;
    private ArrayList<WeatherOfWeekData> mWeekDataArrayList2;
    ArrayList<WeatherCorrelation> aqiDataList;
    ArrayList<NewsData> newsDataList;
    private AdView mAdView;
    private boolean mUpdateAdView;
    /**
     * Current mode. It starts at TYPE_FOR_SUGGEST unless the third constructor passes another
     * value, and any unknown value falls back to the suggestion list and layout.
     */
    private int mType;
    private int mPosition;

    /**
     * Set after the first curve or no-rain row is bound, so the "home_page_1hour" usage event is
     * sent at most once per adapter instance, whichever of the two rows appears first.
     */
    private boolean hasOneHourShow = false;

    public static final String TAG = "GGeee";
    /**
     * Day-mode color for the strong real-time texts and the curve; it stays 0 until setTextColor
     * is called. Night mode uses white instead.
     */
    int textColor;
    /**
     * Written by the week rows' layout listener. Readers get the value from the latest layout
     * pass, or 0 before any pass has run.
     */
    int weekHeight;
    int colorBlackAlpha50;
    int colorWhiteAlpha50;
    int colorBlack;
    int colorWhite;
    int nightCardBgColor;
    int nightBgColor;
    int colorBlackAlpha30;


    /**
     * Starts every mode's list empty except real-time, whose list stays null until
     * setWeatherDetailDatas supplies it together with the mode switch.
     */
    public RecycleItemAdapter(Context context) {
        indexesDataList = new ArrayList<>();
        mWeekDataArrayList = new ArrayList<>();
        mWeekDataArrayList2= new ArrayList<>();
        aqiDataList = new ArrayList<>();
        newsDataList = new ArrayList<>();
        this.context = context;
        shortData = null;
        init(context);
        mType = TYPE_FOR_SUGGEST;
        mUpdateAdView = false;
    }

    public void setUpdateAdViewStatus(boolean updateAdView) {
        mUpdateAdView = updateAdView;
    }

    /**
     * Resolves the fixed palette once, so each bind reuses these ints instead of looking up
     * resources per row.
     */
    private void init(Context context) {
        colorBlack = context.getResources().getColor(android.R.color.black);
        colorWhite = context.getResources().getColor(android.R.color.white);
        colorBlackAlpha50 = context.getResources().getColor(R.color.black_alpha_50);
        colorWhiteAlpha50 = context.getResources().getColor(R.color.white_alpha_50);
        nightCardBgColor = context.getResources().getColor(R.color.night_card_bg_color);
        nightBgColor = context.getResources().getColor(R.color.night_bg_color);
        colorBlackAlpha30 = context.getResources().getColor(R.color.black_alpha_30);
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list change what suggestion
     * mode shows once the view is refreshed.
     */
    public RecycleItemAdapter(Context context, ArrayList<IndexesData> indexesDataList) {
        mWeekDataArrayList = new ArrayList<>();
        mWeekDataArrayList2 = new ArrayList<>();
        newsDataList = new ArrayList<>();
        aqiDataList = new ArrayList<>();
        init(context);
        this.indexesDataList = indexesDataList;
        this.context = context;
        mType = TYPE_FOR_SUGGEST;
    }

    /**
     * Lets the caller pick the starting mode. The real-time list starts null here, so in real-time
     * mode setWeatherDetailDatas must run before the item count is read.
     */
    public RecycleItemAdapter(Context context, ArrayList<IndexesData> indexesDataList, int mType) {
        mWeekDataArrayList = new ArrayList<>();
        mWeekDataArrayList2 = new ArrayList<>();
        aqiDataList = new ArrayList<>();
        newsDataList = new ArrayList<>();
        init(context);
        this.context = context;
        this.mType = mType;
        this.indexesDataList = indexesDataList;
    }

    /**
     * Switches to real-time mode. The short data passed with the list is what getItemViewType
     * reads to choose the layout of the first row and of the rows after it.
     */
    public void setWeatherDetailDatas(ArrayList<WeatherDetailData> weatherDetailDatas, ShortData data) {
        mWeatherDetailDatas = weatherDetailDatas;
        shortData = data;
        mType = TYPE_FOR_REAL_TIME;
    }

    /**
     * Replaces the precipitation data without changing mode. Row types are recomputed only when
     * the RecyclerView asks for them again.
     */
    public void setShortDataInfo(ShortData data) {
        shortData = data;
    }

    public void setWeekDataArrayList(ArrayList<WeatherOfWeekData> weekDataArrayList) {
        mWeekDataArrayList = weekDataArrayList;
        mType = TYPE_FOR_WEEK;
    }

    /**
     * Uses its own list and layout, separate from the on-screen week list, so the shared forecast
     * and the displayed forecast can hold different data.
     */
    public void setShareWeekDataArrayList(ArrayList<WeatherOfWeekData> weekDataArrayList) {
        mWeekDataArrayList2 = weekDataArrayList;
        mType = TYPE_FOR_SHARE_WEEK;
    }




    /**
     * Entries are bound by position in the AQI branch of onBindViewHolder, each showing its name,
     * its value and an optional icon URL.
     */
    public void setAqiDataArrayList(ArrayList<WeatherCorrelation> aqiDataArrayList) {
        aqiDataList = aqiDataArrayList;
        mType = TYPE_FOR_AQI_TYPE;
    }

    /**
     * Also the fallback list for any unrecognised mode, in both the count and the layout choice.
     */
    public void setSuggestDataArrayList(ArrayList<IndexesData> indexesDataList) {
        this.indexesDataList = indexesDataList;
        mType = TYPE_FOR_SUGGEST;
    }

    /**
     * Used only by the real-time bindings in day mode.
     */
    public void setTextColor(int color) {
        this.textColor = color;
    }

    /**
     * Meaningful only after at least one week row has been laid out; before that it returns 0.
     */
    public int getWeekHeight() {
        return weekHeight;
    }

    public void setWeekHeight(int weekHeight) {
        this.weekHeight = weekHeight;
    }

    /**
     * Holds the icon, the title and level texts, and the card of a suggestion row. The card's
     * background and foreground are restyled for night mode on every bind.
     */
    public static class ViewSuggestHolder extends RecyclerView.ViewHolder
    {
        ImageView a;
        TextView b;
        TextView c;

        CardView d;

        public ViewSuggestHolder(View itemView)
        {
            super(itemView);
            a = (ImageView)itemView.findViewById(R.id.suggest_item_img);
            b = (TextView)itemView.findViewById(R.id.suggest_item_title_text);
            c = (TextView)itemView.findViewById(R.id.suggest_item_text);
            d = (CardView) itemView.findViewById(R.id.suggest_car_view);
        }
    }

    public static class ViewForRealHolder extends RecyclerView.ViewHolder
    {
        TextView a;
        ImageView d;
        TextView b;
        TextView c;
        ShortSmallView e;

        public ViewForRealHolder(View itemView)
        {
            super(itemView);
            a = (TextView)itemView.findViewById(R.id.real_time_text);
            d = (ImageView)itemView.findViewById(R.id.real_img);
            b = (TextView)itemView.findViewById(R.id.real_status_text);
            c = (TextView)itemView.findViewById(R.id.real_temp_text);
            e = (ShortSmallView)itemView.findViewById(R.id.shortView);
        }
    }

    /**
     * The container looked up as week_item_layout is the view whose height the layout listener
     * reports through setWeekHeight.
     */
    public static class ViewForWeekHolder extends RecyclerView.ViewHolder
    {
        TextView a;
        ImageView d;
        TextView b;
        TextView c;
        TextView e;
        TextView f;
        TextView g;
        RelativeLayout h;
        /**
         * Kept on the holder so the layout listener is attached on the first bind only and not
         * again each time the holder is recycled.
         */
        View.OnLayoutChangeListener l;

        public ViewForWeekHolder(View itemView)
        {
            super(itemView);
            a = (TextView)itemView.findViewById(R.id.week_day);
            d = (ImageView)itemView.findViewById(R.id.week_img);
            b = (TextView)itemView.findViewById(R.id.week_date);
            c = (TextView)itemView.findViewById(R.id.week_status);
            e = (TextView)itemView.findViewById(R.id.week_temp_from_c);
            f = (TextView)itemView.findViewById(R.id.week_temp_to_c);
            g = (TextView)itemView.findViewById(R.id.week_temp_to);

            h = (RelativeLayout)itemView.findViewById(R.id.week_item_layout);
        }
    }

    /**
     * Used for the shareable forecast. Unlike the week holder, it registers no layout listener,
     * and every text view is passed through WeatherUtility.setNoEffectView once at construction
     * rather than at each bind.
     */
    public static class ViewForShareWeekHolder extends RecyclerView.ViewHolder
    {
        TextView a;
        ImageView g;
        TextView b;
        TextView c;
        TextView d;
        TextView e;
        TextView f;

        public ViewForShareWeekHolder(View itemView)
        {
            super(itemView);
            a = (TextView)itemView.findViewById(R.id.week_day);
            g = (ImageView)itemView.findViewById(R.id.week_img);
            b = (TextView)itemView.findViewById(R.id.week_date);
            c = (TextView)itemView.findViewById(R.id.week_status);
            d = (TextView)itemView.findViewById(R.id.week_temp_from_c);
            e = (TextView)itemView.findViewById(R.id.week_temp_to_c);
            f = (TextView)itemView.findViewById(R.id.week_temp_to);

            WeatherUtility.setNoEffectView(a);
            WeatherUtility.setNoEffectView(b);
            WeatherUtility.setNoEffectView(c);
            WeatherUtility.setNoEffectView(d);
            WeatherUtility.setNoEffectView(e);
            WeatherUtility.setNoEffectView(f);
        }
    }

    /**
     * Holds the name, value and icon of an air-quality entry; the icon's color filter is set or
     * cleared on each bind.
     */
    public static class ViewForAqiHolder extends RecyclerView.ViewHolder
    {
        TextView a;
        ImageView c;
        TextView b;

        public ViewForAqiHolder(View itemView)
        {
            super(itemView);
            a = (TextView)itemView.findViewById(R.id.aqi_title_text);
            c = (ImageView)itemView.findViewById(R.id.aqi_img);
            b = (TextView)itemView.findViewById(R.id.aqi_value_text);
        }
    }

        public static class IViewForInfomationHolder extends RecyclerView.ViewHolder
        {
            TextView a;
            ImageView c;

            TextView b;
            RelativeLayout d;

            public IViewForInfomationHolder(View itemView)
            {
                super(itemView);
                a = (TextView)itemView.findViewById(R.id.news_list_item_title);
                c = (ImageView)itemView.findViewById(R.id.news_img);

                b = (TextView)itemView.findViewById(R.id.news_list_summary);
                d = (RelativeLayout) itemView.findViewById(R.id.read_list_item_layout);
            }
        }

        public static class BIViewForInfomationHolder extends RecyclerView.ViewHolder
        {
            TextView a;
            ImageView c;

            TextView b;
            RelativeLayout d;

            public BIViewForInfomationHolder(View itemView)
            {
                super(itemView);
                a = (TextView)itemView.findViewById(R.id.news_list_item_title);
                c = (ImageView)itemView.findViewById(R.id.news_img);

                b = (TextView)itemView.findViewById(R.id.news_list_summary);
                d = (RelativeLayout)itemView.findViewById(R.id.read_list_item_layout);
            }
        }

        public static class TViewForInfomationHolder extends RecyclerView.ViewHolder
        {
            TextView a;
            TextView b;

            LinearLayout c;

            public TViewForInfomationHolder(View itemView)
            {
                super(itemView);
                a = (TextView)itemView.findViewById(R.id.news_list_item_title);
                b = (TextView)itemView.findViewById(R.id.news_list_summary);
                c = (LinearLayout)itemView.findViewById(R.id.read_list_item_layout);
            }
        }

        public static class ADViewForInfomationHolder extends RecyclerView.ViewHolder
        {
            LinearLayout a;

            public ADViewForInfomationHolder(View itemView)
            {
                super(itemView);
                a = (LinearLayout)itemView.findViewById(R.id.ad_list_item_layout);
            }
        }
        /**
         * Serves three real-time layouts: plain rows, rows after a curve and rows after a no-rain
         * summary. Any of these views may be absent from a given layout, which is why binding
         * checks each one for null.
         */
        public static class NormalViewForInfomationHolder extends RecyclerView.ViewHolder
        {
            TextView a;
            ImageView d;
            TextView b;
            TextView c;

            RelativeLayout e;

            public NormalViewForInfomationHolder(View itemView)
            {
                super(itemView);
                a = (TextView)itemView.findViewById(R.id.real_time_text);
                d = (ImageView)itemView.findViewById(R.id.real_img);
                b = (TextView)itemView.findViewById(R.id.real_status_text);
                c = (TextView)itemView.findViewById(R.id.real_temp_text);
                e = (RelativeLayout)itemView.findViewById(R.id.hour_weather_layout);
            }
        }

    /**
     * Top real-time row when the data reports no rain. Its texts come from string resources, not
     * from the detail list.
     */
    public static class ShortViewForInfomationHolder extends RecyclerView.ViewHolder
    {
        TextView a;
        ImageView d;
        TextView b;
        TextView c;

        RelativeLayout e;

        public ShortViewForInfomationHolder(View itemView)
        {
            super(itemView);
            a = (TextView)itemView.findViewById(R.id.real_time_text);
            d = (ImageView)itemView.findViewById(R.id.real_img);
            b = (TextView)itemView.findViewById(R.id.real_status_text);
            c = (TextView)itemView.findViewById(R.id.real_temp_text);
            e = (RelativeLayout)itemView.findViewById(R.id.short_weather_layout);
        }
    }

        /**
         * Top real-time row when rain is forecast. It holds the time-axis label, the banner text
         * and the curve view that receives the sampled percentages.
         */
        public static class CurveViewForInfomationHolder extends RecyclerView.ViewHolder
        {
            TextView a;
            TextView b;
            ShortSmallView c;

            public CurveViewForInfomationHolder(View itemView)
            {
                super(itemView);
                a = (TextView)itemView.findViewById(R.id.real_time_text);
                b = (TextView)itemView.findViewById(R.id.real_status_text);
                c = (ShortSmallView)itemView.findViewById(R.id.shortView);

            }
        }


    @Override
    public int getItemViewType(int position) {
        int type = -1;

        if (mType == TYPE_FOR_REAL_TIME) {
            if (shortData != null &&
                    shortData.percentArray != null &&
                    shortData.rain > 0) {
                if (position == 0) {
                    type = CURVE_VIEWTYPE;
                } else {
                    type = CURVE_FOR_NORMAL_VIEWTYPE;
                }
            } else if (shortData != null && shortData.percentArray != null && shortData.rain == 0) {
                if (position == 0) {
                    type = SHORT_VIEWTYPE;
                } else {
                    type = SHORT_FOR_NORMAL_VIEWTYPE;
                }
            } else {
                type = NORMAL_VIEWTYPE;
            }
        }

        return type;
    }


    @Override
    public int getItemCount() {
        int length = 0;
        switch (mType) {
            case TYPE_FOR_WEEK:
                length = mWeekDataArrayList.size();
                break;
            case TYPE_FOR_SHARE_WEEK:
                length = mWeekDataArrayList2.size();
                break;
            case TYPE_FOR_REAL_TIME:
                length = mWeatherDetailDatas.size();
                break;
            case TYPE_FOR_AQI_TYPE:
                length = aqiDataList.size();
                break;
            case TYPE_FOR_SUGGEST:
                length = indexesDataList.size();
                break;
            default:
                length = indexesDataList.size();
                break;
        }
        return length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (mType) {
            case TYPE_FOR_WEEK:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_for_week, parent, false);
                holder = new ViewForWeekHolder(view);
                break;

            case TYPE_FOR_SHARE_WEEK:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_for_share_week, parent, false);
                holder = new ViewForShareWeekHolder(view2);
                break;

            case TYPE_FOR_REAL_TIME:
                // Only real-time mode looks at viewType, since getItemViewType returns -1 for
                // every other mode.
                holder = getRealtimeViewHolderByViewType(viewType);
                break;

            case TYPE_FOR_AQI_TYPE:
                View view3 = View.inflate(parent.getContext(), R.layout.item_for_aqi, null);
                holder = new ViewForAqiHolder(view3);
                break;

            case TYPE_FOR_SUGGEST:
                View view4 = View.inflate(parent.getContext(), R.layout.item_for_suggest, null);
                holder = new ViewSuggestHolder(view4);
                break;

            default:
                View view5 = View.inflate(parent.getContext(), R.layout.item_for_suggest, null);
                holder = new ViewSuggestHolder(view5);
                break;
        }

        return holder;
    }

    /**
     * Inflates with the adapter's own context and no parent. A viewType not listed here returns
     * null.
     */
    private RecyclerView.ViewHolder getRealtimeViewHolderByViewType(int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case CURVE_VIEWTYPE:
                View view = View.inflate(context, R.layout.item_for_small_view, null);
                holder = new CurveViewForInfomationHolder(view);
                break;
            case SHORT_VIEWTYPE:
                View view2 = View.inflate(context, R.layout.item_for_short_view, null);
                holder = new ShortViewForInfomationHolder(view2);
                break;
            case NORMAL_VIEWTYPE:
                View view3 = View.inflate(context, R.layout.item_for_real_time, null);
                holder = new NormalViewForInfomationHolder(view3);
                break;
            // The two follow-on types reuse the normal holder with different layouts, and their
            // distinct type numbers keep those layouts apart in the recycled pool.
            case CURVE_FOR_NORMAL_VIEWTYPE:
                View view4 = View.inflate(context, R.layout.item_for_real_time_for_curve, null);
                holder = new NormalViewForInfomationHolder(view4);
                break;
            case SHORT_FOR_NORMAL_VIEWTYPE:
                View view5 = View.inflate(context, R.layout.item_for_real_time_for_no_rain, null);
                holder = new NormalViewForInfomationHolder(view5);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof NormalViewForInfomationHolder) {
            NormalViewForInfomationHolder holder1 = (NormalViewForInfomationHolder) holder;
            // In curve or no-rain mode, position 0 is taken by the top row, so detail entry 0 is
            // never bound here and normal rows start from entry 1.
            WeatherDetailData data = mWeatherDetailDatas.get(position);

            if (holder1.a != null) {
                holder1.a.setText(data.getWeather24time());
            }
            if (holder1.d != null) {
                holder1.d.setImageDrawable(context.getDrawable(Util.getWeekTimeIcon(data.getImg())));
            }

            if (holder1.b != null) {
                holder1.b.setText(data.getWeather());
            }
            if (holder1.c != null) {
                // The degree sign is appended to the raw temperature; for example, 23 becomes
                // "23°".
                holder1.c.setText(data.getTemp()+"°");
            }

            // The temperature gets the strong color, and the time and weather texts get the faint
            // one. In day mode the strong color comes from setTextColor.
            int temptextColor, scatextColor;
            if (nightMode) {
                temptextColor = colorWhite;
                scatextColor = colorWhiteAlpha50;
            } else {
                temptextColor = textColor;
                scatextColor = colorBlackAlpha30;
            }
            if (holder1.c != null) {
                holder1.c.setTextColor(temptextColor);
            }
            if(holder1.b != null) {
                holder1.b.setTextColor(scatextColor);
            }
            if (holder1.a != null) {
                holder1.a.setTextColor(scatextColor);
            }
        }  else if (holder instanceof ShortViewForInfomationHolder) {
            ShortViewForInfomationHolder holder2 = (ShortViewForInfomationHolder) holder;
            // Texts and background are filled only when the row is position 0 and data is present;
            // the colors below are applied in every case.
            if (shortData != null && position == 0 && shortData.percentArray != null) {
                holder2.a.setText(R.string.real_time_text);
                holder2.d.setImageDrawable(context.getDrawable(R.drawable.ic_real_time));
                holder2.b.setText(R.string.real_status_no_rain);
                holder2.c.setText(R.string.real_temp_go_out);
                // The background drawable depends on night mode, so it is replaced on every bind.
                holder2.e.setBackground(Util.getItemDrawable(context, nightMode));

                if (hasOneHourShow == false) {
                    UsageStatsHelper.instance(context).onActionX("home_page_1hour");
                    hasOneHourShow = true;
                }
            }

            int temptextColor, scatextColor;
            if (nightMode) {
                temptextColor = colorWhite;
                scatextColor = colorWhiteAlpha50;
            } else {
                temptextColor = textColor;
                scatextColor = colorBlackAlpha30;
            }
            holder2.c.setTextColor(scatextColor);
            holder2.b.setTextColor(scatextColor);
            // Here the time label and the icon tint take the strong color, while the status and
            // advice texts take the faint one.
            holder2.a.setTextColor(temptextColor);
            holder2.d.setColorFilter(temptextColor);

        } else if (holder instanceof CurveViewForInfomationHolder) {
            CurveViewForInfomationHolder holder3 = (CurveViewForInfomationHolder) holder;

            // Starts with eleven spaces, which are inserted three times into the time-label
            // format.
            String spaceChar = "           ";
            int linewidth = (int) context.getResources().getDimension(R.dimen.small_curve_width);
            final int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // Drop padding spaces until the time label fits into the curve width
            while (true) {
                String testString = String.format(context.getResources().getString(R.string.short_curve_time_text), spaceChar, spaceChar, spaceChar);
                holder3.a.setText(testString);
                holder3.a.measure(spec, spec);
                // Stops once the label is narrower than small_curve_width, or once no spaces
                // remain. For example, if the label first fits at eight spaces, four measurements
                // run (11, 10, 9, 8). At worst twelve run, the last with empty padding, and the
                // label then keeps whatever width it has.
                if ((holder3.a.getMeasuredWidth() < linewidth) || (spaceChar.length() < 1))  {
                    break;
                }
                spaceChar = spaceChar.substring(0, spaceChar.length() - 1);
            }

            // No null check here: this holder comes only from CURVE_VIEWTYPE, which
            // getItemViewType returns only when shortData and its percentArray are non-null.
            holder3.b.setText(shortData.banner);

            ArrayList<String> hourlist = new ArrayList<String>();
            ArrayList<Integer> probabilitylist = new ArrayList<Integer>();
            // Samples at index 0, then 9, 19, 29, ...
            for (int i = 0; i < shortData.percentArray.size(); ) {
                // Each fraction becomes a whole percent: 0.456 gives Math.round(45.6) = 46. With
                // 60 entries, indices 0, 9, 19, 29, 39, 49 and 59 give seven samples.
                probabilitylist.add(Integer.parseInt((String.valueOf(Math.round(shortData.percentArray.get(i).getPercent() * 100.0)))));
                if (i == 0)
                    i += 9;
                else
                    i += 10;

            }

            // This flag is shared with the no-rain branch, so only the first of the two rows to be
            // bound reports the event.
            if (hasOneHourShow == false) {
                UsageStatsHelper.instance(context).onActionX("home_page_1hour");
                hasOneHourShow = true;
            }
            int temptextColor;
            if (nightMode) {
                temptextColor = colorWhite;
            } else {
                temptextColor = textColor;
            }
            // The curve view gets the sampled percentages, the hour list built above, the night
            // flag and the line color.
            holder3.c.setCurveData(probabilitylist, hourlist, nightMode, temptextColor);
        } else if (holder instanceof ViewForAqiHolder) {
            ViewForAqiHolder holder2 = (ViewForAqiHolder) holder;
            WeatherCorrelation data = aqiDataList.get(position);

            // A URL icon is loaded by Glide with the application context, and the grey filter
            // recolors whatever image arrives.
            if (!TextUtils.isEmpty(data.getIconUrl())) {
                Glide.with(context.getApplicationContext())
                        .load(data.getIconUrl())
                        .into(holder2.c);
                holder2.c.setColorFilter(Color.parseColor("#7f7f7f"));
            } else {
                ColorDrawable iconBackground = new ColorDrawable(context.getResources().getColor(R.color.bg_color));
                // The filter is cleared because a recycled holder may still carry the grey filter
                // from a row that had an icon URL.
                holder2.c.clearColorFilter();
                holder2.c.setImageDrawable(iconBackground);
            }

            holder2.a.setText(data.getName());
            holder2.b.setText(data.getValue());
            if (nightMode) {
                holder2.a.setTextColor(colorWhiteAlpha50);
                holder2.b.setTextColor(colorWhite);
            } else {
                holder2.a.setTextColor(colorBlackAlpha50);
                holder2.b.setTextColor(colorBlack);
            }
        }
         else if (holder instanceof ViewForWeekHolder) {
            // The holder is final so the anonymous listener below can capture it. The listener
            // reads the container's current height, not this row's data.
            final ViewForWeekHolder holder2 = (ViewForWeekHolder) holder;
            final WeatherOfWeekData data = mWeekDataArrayList.get(position);
            holder2.a.setText(data.getWeek());
            holder2.d.setImageDrawable(context.getDrawable(Util.getWeekTimeIcon(data.getImg())));

            holder2.c.setText(Util.getWeatherStatusFormWidget(data.getWeather()));
            holder2.b.setText(data.getDate());
            holder2.e.setText(data.getTempFromC() + "°");
            holder2.f.setText(data.getTempToC() + "°");

            // In day mode the text found as week_temp_to gets the faintest color, while the others
            // are black or half-transparent black.
            if (nightMode) {
                holder2.a.setTextColor(colorWhite);
                holder2.c.setTextColor(colorWhiteAlpha50);
                holder2.b.setTextColor(colorWhite);
                holder2.e.setTextColor(colorWhite);
                holder2.f.setTextColor(colorWhite);
                holder2.g.setTextColor(colorWhite);
            } else {
                holder2.a.setTextColor(colorBlack);
                holder2.c.setTextColor(colorBlackAlpha50);
                holder2.b.setTextColor(colorBlack);
                holder2.e.setTextColor(colorBlack);
                holder2.f.setTextColor(colorBlack);
                holder2.g.setTextColor(colorBlackAlpha30);
            }
            // Each layout pass records the row height plus the list's top padding, e.g. a 60px row
            // with 12px padding gives 72. The most recent pass wins, and the listener is added once
            // per holder.
            if (holder2.l == null) {
                holder2.l = new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        setWeekHeight(holder2.h.getHeight() + (int)context.getResources().getDimension(R.dimen.week_recycler_view_padding_top));
                    }
                };
                holder2.h.addOnLayoutChangeListener(holder2.l);
            }
        } else if (holder instanceof ViewSuggestHolder) {
            ViewSuggestHolder holder2 = (ViewSuggestHolder) holder;
            IndexesData data = indexesDataList.get(position);

            // Like the AQI icon, but no color filter is set or cleared here, so suggestion icons
            // keep their loaded colors.
            if (!TextUtils.isEmpty(data.getUrl())) {
                Glide.with(context.getApplicationContext())
                        .load(data.getUrl())
                        .into(holder2.a);
            } else {
                ColorDrawable iconBackground = new ColorDrawable(context.getResources().getColor(R.color.bg_color));
                holder2.a.setImageDrawable(iconBackground);
            }

            holder2.b.setText(data.getName());
            holder2.c.setText(data.getLevel());

            if (nightMode) {
                holder2.b.setTextColor(colorWhiteAlpha50);
                holder2.c.setTextColor(colorWhite);
                holder2.d.setCardBackgroundColor(nightCardBgColor);
            } else {
                holder2.b.setTextColor(colorBlackAlpha50);
                holder2.c.setTextColor(colorBlack);
                holder2.d.setCardBackgroundColor(colorWhite);
            }

            // The foreground drawable depends on night mode and is replaced on every bind.
            holder2.d.setForeground(Util.getItemDrawable(context , nightMode));
        } else if (holder instanceof ViewForShareWeekHolder) {
            // Binds texts and the icon only. No colors are set, so the layout's own colors stay in
            // place.
            final ViewForShareWeekHolder holder2 = (ViewForShareWeekHolder) holder;
            final WeatherOfWeekData data = mWeekDataArrayList2.get(position);
            holder2.a.setText(data.getWeek());
            holder2.g.setImageDrawable(context.getDrawable(Util.getWeekTimeIcon(data.getImg())));

            holder2.c.setText(Util.getWeatherStatusFormWidget(data.getWeather()));
            holder2.b.setText(data.getDate());

            holder2.d.setText(data.getTempFromC()+"°");
            holder2.e.setText(data.getTempToC()+"°");

        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Stores the flag only; rows already on screen keep their colors until they are bound again.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }
}
