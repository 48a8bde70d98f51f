/*
 * Renders the whole suggestion section as one outer list item that hosts its own nested grid of
 * index items. Each holder builds a SuggestAdapter whose class linker sends each IndexesData to
 * one of four item binders by its index type, with unknown types falling back to the normal
 * binder. Binding pushes the item list into the nested adapter and picks a night or day card
 * background. The attach callback registers usage tracking, passes the outer adapter's visibility
 * into the nested adapter and reports the section as shown at most once; the recycle callback
 * unregisters the tracking. Visibility updates reach only the most recently created holder.
 */
package com.meizu.flyme.weather.modules.home.page.view.suggest;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.WeatherInfoAdapter;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.modules.home.page.view.suggest.bean.SuggestList;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.usagestats.UsageStatsManager;
import com.meizu.flyme.weather.util.Util;

import flyme.support.v7.widget.GridLayoutManager;
import flyme.support.v7.widget.MzRecyclerView;
import flyme.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import multitype.MultiTypeAdapter;

public class ViewBinderForSuggests extends ItemViewBinder<SuggestList, ViewBinderForSuggests.ViewHolder> {
    /**
     * Column count handed to the nested GridLayoutManager.
     */
    private static final int SPAN_COUNT = 3;
    /**
     * Index type codes tested by the class linker. Reader is 4 and other is 2, so the numbers do
     * not follow the binder registration order.
     */
    private static final int TYPE_FOR_SUGGEST_NORMAL = 1;
    private static final int TYPE_FOR_SUGGEST_OTHER = 2;
    private static final int TYPE_FOR_SUGGEST_CALENDAR = 3;
    private static final int TYPE_FOR_SUGGEST_READER = 4;
    /**
     * Last holder made by createSuggestHolder. setVisibleToUser reaches only this one, so older
     * holders stop getting visibility updates.
     */
    private ViewHolder mViewHolder;
    /**
     * Becomes true after the first report made while the section is visible. Nothing in this class
     * resets it, so the report fires at most once per binder instance.
     */
    private boolean isReportSuggestShow = false;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return createSuggestHolder(layoutInflater, viewGroup);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SuggestList suggestList) {
        bindSuggestData(holder, suggestList);
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        releaseHolder(holder);
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
        return canRecycleHolder(holder);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        recycleHolder(holder);
    }

    @Override
    protected void onViewRecycled(@NonNull ViewHolder holder) {
        attachHolder(holder);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private MultiTypeAdapter mSuggestAdapter;

        private MzRecyclerView mRecyclerView;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            mRecyclerView = (MzRecyclerView) itemView.findViewById(R.id.suggest_list);
            mRecyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), SPAN_COUNT));
            // Each outer holder gets its own nested adapter. setVisibleToUser later casts it back
            // to SuggestAdapter, so it must stay that type.
            mSuggestAdapter = new SuggestAdapter();
            // to(...) only lists the candidate binders; the linker below alone decides which one
            // renders each item.
            mSuggestAdapter.register(WeatherModelBean.ValueData.IndexesData.class)
                    .to(
                            new ViewBinderForSuggestNomal(),
                            new ViewBinderForSuggestCalendar(),
                            new ViewBinderForSuggestReader(),
                            new ViewBinderForSuggestOther()
                    )
                    .withClassLinker(new ClassLinker<WeatherModelBean.ValueData.IndexesData>() {
                        @NonNull
                        @Override
                        public Class<? extends ItemViewBinder<WeatherModelBean.ValueData.IndexesData, ?>> index(int position, @NonNull WeatherModelBean.ValueData.IndexesData indexesData) {
                            // Example: an item with index type 4 goes to the reader binder, while
                            // a type such as 0 or 5 reaches default and is drawn by the normal
                            // binder.
                            switch (indexesData.getIndexType()) {
                                case ViewBinderForSuggests.TYPE_FOR_SUGGEST_NORMAL:
                                    return (Class) ViewBinderForSuggestNomal.class;
                                case ViewBinderForSuggests.TYPE_FOR_SUGGEST_CALENDAR:
                                    return (Class) ViewBinderForSuggestCalendar.class;
                                case ViewBinderForSuggests.TYPE_FOR_SUGGEST_READER:
                                    return ViewBinderForSuggestReader.class;
                                case ViewBinderForSuggests.TYPE_FOR_SUGGEST_OTHER:
                                    return (Class) ViewBinderForSuggestOther.class;
                                default:
                                    return (Class) ViewBinderForSuggestNomal.class;
                            }
                        }
                    });
            mRecyclerView.setAdapter(mSuggestAdapter);
        }

        private void setSuggestData(ArrayList<WeatherModelBean.ValueData.IndexesData> indexesDatas) {
            // Replaces all nested items with the given list and redraws every row, without
            // computing a diff.
            mSuggestAdapter.setItems(indexesDatas);
            mSuggestAdapter.notifyDataSetChanged();
        }

        /**
         * Forwards the flag to the nested adapter; the cast holds because the constructor always
         * creates a SuggestAdapter.
         */
        public void setVisibleToUser(boolean isVisibleToUser) {
            ((SuggestAdapter) mSuggestAdapter).setVisibleToUser(isVisibleToUser);
        }
    }

    @NonNull
    protected ViewBinderForSuggests.ViewHolder createSuggestHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        View view = inflater.inflate(R.layout.item_for_suggest_info, container, false);
        // Replaces any earlier stored holder, which then no longer receives visibility updates.
        mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    protected void bindSuggestData(@NonNull final ViewBinderForSuggests.ViewHolder holder, @NonNull final SuggestList suggestList) {
        // Nested rows are refreshed first. The background is then chosen from the current
        // night-mode setting on every bind, so a theme change shows at the next bind.
        holder.setSuggestData(suggestList.indexesDatas);
        boolean isNightMode = Util.getNightMode(holder.itemView.getContext());
        holder.mRecyclerView.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), isNightMode ? R.drawable.bg_card_radius_night : R.drawable.bg_white_radius));
    }

    public void setVisibleToUser(boolean isVisibleToUser) {
        // Does nothing until a holder has been created.
        if (mViewHolder != null) {
            mViewHolder.setVisibleToUser(isVisibleToUser);
        }
    }

    protected void releaseHolder(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    protected boolean canRecycleHolder(@NonNull ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    protected void recycleHolder(@NonNull ViewHolder holder) {
        // Registers tracking key 1 on attach; attachHolder unregisters the same key when the
        // holder is recycled.
        UsageStatsManager.getInstance().regist(1);
        super.onViewAttachedToWindow(holder);
        // Passes the outer adapter's visibility down to the nested adapter. The cast requires getAdapter()
        // to yield a WeatherInfoAdapter.
        holder.setVisibleToUser(((WeatherInfoAdapter) getAdapter()).isVisibleToUser());
        // Report the suggest section being shown only once
        if (((WeatherInfoAdapter) getAdapter()).isVisibleToUser() && !isReportSuggestShow) {
            isReportSuggestShow = true;
            UsageStatsHelper.instance(
                    holder.mRecyclerView.getContext()).onActionX("home_page_inbox");
        }
    }

    protected void attachHolder(@NonNull ViewHolder holder) {
        // Pairs with the regist(1) call in recycleHolder.
        UsageStatsManager.getInstance().unRegist(1);
        super.onViewRecycled(holder);
    }
}
