/*
 * Binds the news-list row that holds a refresh button and icon, and wires the button on each bind.
 * A tap hands the bean's city ID and the adapter's item list to mPresenter.changeNews, then logs a
 * usage action. The icon is re-tinted for night or day mode on every bind.
 */
package com.meizu.flyme.weather.modules.home.page.view.news;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.WeatherInfoContract;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.modules.home.page.view.news.bean.NewsDataChangeBean;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;

import flyme.support.v7.widget.RecyclerView;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForChangeNews
        extends ItemViewBinder<NewsDataChangeBean, ViewBinderForChangeNews.ViewHolder> {

    /**
     * Receives every changeNews call from the button. The constructor stores it as given, and a
     * null here would throw on the first tap.
     */
    private WeatherInfoContract.Presenter mPresenter;


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    public ViewBinderForChangeNews(WeatherInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @NonNull
    protected ViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_for_news_change_text, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NewsDataChangeBean newsDataChangeBean) {
        bindChangeNews(holder, newsDataChangeBean);
    }

    protected void bindChangeNews(@NonNull ViewHolder holder, @NonNull final NewsDataChangeBean bean) {
        final Context context = holder.mUpdateLayout.getContext();
        // Captured at bind time, so the listener passes this reference, not whatever getItems
        // returns when the tap happens.
        final List items = getAdapter().getItems();
        holder.mUpdateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.changeNews(bean.getCityId(),items);
                UsageStatsHelper.instance(context).onActionX("home_click_exchange");
            }
        });

        Drawable dw = context.getDrawable(R.drawable.ic_info_refresh);
        // Multiply tinting: white leaves each colour unchanged (c × 1), while black turns every
        // opaque pixel black (c × 0), so the icon stays as drawn at night and goes dark by day.
        // The filter is cleared first and set again on every bind because holders are reused.
        if(dw != null){
            dw.clearColorFilter();
            dw.setColorFilter(WeatherModelBean.sIsNightMode ? Color.WHITE :  Color.BLACK, PorterDuff.Mode.MULTIPLY);
        }
        holder.mIconView.setImageDrawable(dw);
    }

    /**
     * Finds both views once when the holder is built, so each bind only sets the listener and
     * image.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        //刷新按钮
        private RelativeLayout mUpdateLayout;
        private ImageView mIconView;

        ViewHolder(View itemView) {
            super(itemView);
            mUpdateLayout = (RelativeLayout)itemView.findViewById(R.id.update_layout);
            mIconView = (ImageView)itemView.findViewById(R.id.update_img);
        }
    }
}
