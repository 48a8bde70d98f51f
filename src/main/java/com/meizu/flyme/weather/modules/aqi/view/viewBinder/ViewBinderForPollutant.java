/*
 * Shows a titled grid of pollutant readings with a link-style second text, nesting a RecyclerView
 * whose own MultiTypeAdapter renders each reading through ViewBinderForPollutantItem. On bind, the
 * readings are copied into a new list, the grid's span count is set to the number of readings and
 * the nested adapter is refreshed. The click listener passed to the constructor goes to the second
 * text view of every holder.
 */
package com.meizu.flyme.weather.modules.aqi.view.viewBinder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.aqi.view.viewBinder.bean.PollutantList;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;

import flyme.support.v7.widget.GridLayoutManager;
import flyme.support.v7.widget.MzRecyclerView;
import flyme.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;
import multitype.MultiTypeAdapter;

public class ViewBinderForPollutant extends ItemViewBinder<PollutantList, ViewBinderForPollutant.ViewHolder> {

    /**
     * Given to the second text view in each holder, not to the grid items.
     */
    View.OnClickListener onClickListener;

    public ViewBinderForPollutant(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.item_for_pollutant_view, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull PollutantList pollutantList) {
        ArrayList<Object> pollutantDataList = new ArrayList<>();
        // Builds a fresh list on each bind, so the nested adapter never holds the bean's own list.
        for (WeatherModelBean.ValueData.Pm25CorrelationData data : pollutantList.pm25CorrelationData) {
            pollutantDataList.add(data);

        }
        // With no entries, the holder keeps the layout manager it already had but drops its old items.
        if (pollutantDataList.size() > 0) {
            // Span count equals the number of readings, so six readings make six spans and all of
            // them fit in one row.
            GridLayoutManager myLayoutManager = new GridLayoutManager(viewHolder.itemView.getContext(), pollutantDataList.size());
            viewHolder.pollutantRecyclerView.setLayoutManager(myLayoutManager);
            // Set again on each bind, but it is the same holder-owned adapter every time.
            viewHolder.pollutantRecyclerView.setAdapter(viewHolder.mPollutantAdapter);
            viewHolder.mPollutantAdapter.setItems(pollutantDataList);
            viewHolder.mPollutantAdapter.notifyDataSetChanged();
        } else {
            viewHolder.mPollutantAdapter.setItems(pollutantDataList);
            viewHolder.mPollutantAdapter.notifyDataSetChanged();
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        MzRecyclerView pollutantRecyclerView;
        private TextView mTitleText, mMoreText;
        private MultiTypeAdapter mPollutantAdapter;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            pollutantRecyclerView = (MzRecyclerView) itemView.findViewById(R.id.pollutant_recycler_view);
            // Each holder owns one nested adapter with pollutant entries registered to
            // ViewBinderForPollutantItem, so the grid only knows that one item type.
            mPollutantAdapter = new MultiTypeAdapter();
            mPollutantAdapter.register(WeatherModelBean.ValueData.Pm25CorrelationData.class, new ViewBinderForPollutantItem());

            mTitleText = (TextView) itemView.findViewById(R.id.text1);
            mMoreText = (TextView) itemView.findViewById(R.id.text2);

            mTitleText.setText(itemView.getContext().getResources().getString(R.string.major_pollutants));
            mMoreText.setText(itemView.getContext().getResources().getString(R.string.wiki));
            // Every holder's second text view forwards taps to the listener given to the binder.
            mMoreText.setOnClickListener(onClickListener);
        }
    }
}
