/*
 * Binds one cell of the forty-day calendar grid from a FortyDailyResponse.DataBean. The cell is
 * set to one eighth of the screen width and shows a day number or month label, the day icon, a
 * precipitation or temperature-change tag, and a selected background. Placeholder cells (isNull 1)
 * keep their space but are invisible. The tags are collected in the shared itemBottoms list, which
 * is cleared on each bind. A single tag is drawn by setOneItemBottom, and two tags are cycled in
 * the LooperTextView.
 */
package com.belvelor.xingkong.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvelor.xingkong.moduel.mvp.bean.response.FortyDailyResponse;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.GlideImageLoader;
import com.belvelor.xingkong.utils.ScreenUtil;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.MultiItemView;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.ViewHolder;
import com.belvelor.xingkong.widget.looperView.LooperTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 四十天气温趋势卡片
 */
public class FortySingleItem extends MultiItemView<FortyDailyResponse.DataBean> {

    /**
     * Used for the screen width, drawable lookups and image loading.
     */
    private Context mContext;

    public FortySingleItem(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.hfsdk_adapter_item_forty;
    }

    /**
     * Reused across binds. Its contents only mean something during the bind that filled them.
     */
    private List<String> itemBottoms = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FortyDailyResponse.DataBean data, int position) {

        // New params on each bind, with the height left as wrap content. For example, a 1080 px
        // wide screen gives 1080 × 1 / 8 = 135 px.
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams5.width = ScreenUtil.getScreenWidth(mContext) * 1 / 8;
        View layout_item = holder.getView(R.id.layout_item);

        //根据父布局宽度计算出条目的宽和高
        layout_item.setLayoutParams(layoutParams5);

        // INVISIBLE rather than GONE keeps the placeholder's space, so real days stay in their
        // grid columns.
        if (data.getIsNull() == 1) {//空页
            layout_item.setVisibility(View.INVISIBLE);
        } else {
            layout_item.setVisibility(View.VISIBLE);
            // Reads the date by position: characters 5–6 are the month and 8–9 the day. On day
            // "01" the cell shows the month instead, e.g. "03" becomes "3月".
            String day = data.getDate().substring(8, 10);
            if ("01".equals(day)) {
                // 月份去掉前导 0
                String month = data.getDate().substring(5, 7);
                holder.setText(R.id.tv_item_date, (month.startsWith("0") ? month.substring(1) : month) + "月");
            } else {
                //判断是否以0开头
                String substring = data.getDate().substring(8, 9);
                if (substring.equals("0")) {
                    String text = data.getDate().substring(9, 10);
                    holder.setText(R.id.tv_item_date, text);
                } else {
                    holder.setText(R.id.tv_item_date, day);
                }

            }

            // Both tag views are hidden first, so a recycled cell with no tags shows neither.
            LooperTextView looperView = holder.getView(R.id.looperView);
            looperView.setVisibility(View.INVISIBLE);

            GlideImageLoader.loadImage(mContext, data.getDayIconImg(), (ImageView) holder.getView(R.id.iv_item_icon));

            View llItemBottom = holder.getView(R.id.ll_item_bottom);
            llItemBottom.setVisibility(View.INVISIBLE);

            //清楚上一次保存的数据
            itemBottoms.clear();

            // The precipitation tag is added first, then at most one temperature tag. A later
            // background set here or in setOneItemBottom replaces an earlier one.
            if (data.getPrep_status() == 1) {
                itemBottoms.add("降水");
                llItemBottom.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.hfsdk_bg_circular_3_blue));
            }
            if (data.getTemp_status() == 1) {
                llItemBottom.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_circular_3_yellow));
                itemBottoms.add("升温");
            } else if (data.getTemp_status() == -1) {
                llItemBottom.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.hfsdk_bg_circular_4_blue));
                itemBottoms.add("降温");
            }
            // Two tags (precipitation plus a temperature change) cycle in the looper. One tag uses
            // the static bottom view. Zero tags leave both hidden.
            if (itemBottoms.size() > 1) {
                looperView.setVisibility(View.VISIBLE);
                looperView.setTipList(itemBottoms);
                llItemBottom.setVisibility(View.GONE);
            } else if (itemBottoms.size() == 1) {
                setOneItemBottom(holder, itemBottoms.get(0));
                llItemBottom.setVisibility(View.VISIBLE);
                looperView.setVisibility(View.GONE);
            }

            // Background resource 0 clears the highlight. Any non-zero isClick marks the cell as
            // selected.
            if (data.getIsClick() == 0) {
                layout_item.setBackgroundResource(0);
            } else {
                layout_item.setBackground(mContext.getResources().getDrawable(R.drawable.hfsdk_bg_circular_12_blue));
            }

        }
    }

    /**
     * 没有无界面切换时的控件设置
     */
    private void setOneItemBottom(ViewHolder holder, String strig) {
        // Chooses the background and text by the tag string. Any string other than these three
        // leaves the bottom view unchanged.
        if (strig.equals("降温")) {
            holder.getView(R.id.ll_item_bottom).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.hfsdk_bg_circular_4_blue));
            holder.setText(R.id.tv_item_weather, "降温");
        } else if (strig.equals("升温")) {
            holder.getView(R.id.ll_item_bottom).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_circular_3_yellow));
            holder.setText(R.id.tv_item_weather, "升温");
        } else if (strig.equals("降水")) {
            holder.getView(R.id.ll_item_bottom).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.hfsdk_bg_circular_3_blue));
            holder.setText(R.id.tv_item_weather, "降水");
        }
    }
}
