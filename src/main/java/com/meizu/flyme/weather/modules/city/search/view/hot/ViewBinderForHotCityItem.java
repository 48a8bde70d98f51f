/*
 * Binds one hot-city grid cell, showing the city name and using the item's select flag for both
 * the pressed and selected look. A tap reads the saved city list on the io scheduler and handles
 * the result on the ui scheduler. An unselected city is added through the presenter unless the
 * list is full, and a selected one is removed. The cell's selected state changes only when the
 * presenter reports success. The limit is 10 cities, or 11 when the first saved entry is an
 * auto-locate item.
 */
package com.meizu.flyme.weather.modules.city.search.view.hot;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.meizu.flyme.base.ui.rx.schedulers.SchedulerProvider;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.city.CityManager;
import com.meizu.flyme.weather.city.bean.AutoLocalCityItem;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.modules.city.search.CitySearchContract;
import com.meizu.flyme.weather.modules.city.search.view.hot.bean.HotCityItem;
import com.meizu.flyme.weather.widget.CityTextView;

import flyme.support.v7.widget.RecyclerView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForHotCityItem extends ItemViewBinder<HotCityItem, ViewBinderForHotCityItem.ViewHolder> {
    /**
     * Does the actual add or remove. Its boolean result decides whether this cell flips its
     * selected look.
     */
    private CitySearchContract.Presenter mCityPresenter;

    public ViewBinderForHotCityItem(CitySearchContract.Presenter presenter) {
        mCityPresenter = presenter;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        View view = inflater.inflate(R.layout.hot_city_grid_item2, root, false);
        return new ViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final HotCityItem hotCity) {
        holder.hotCityItem = hotCity;
        holder.hotCityText.setCityText(hotCity.getCityName());
        // Pressed and selected both follow isSelect, so a chosen city looks pressed straight after
        // binding.
        holder.hotCityText.setPressed(hotCity.isSelect());
        holder.hotCityText.setSelected(hotCity.isSelect());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Each tap starts a new read of the city list. The list is loaded off the main
                // thread, and the result comes back on the UI thread so the Toast and view changes
                // are allowed.
                CityManager.getInstance().getCityList(v.getContext())
                        .subscribeOn(SchedulerProvider.getInstance().io())
                        .observeOn(SchedulerProvider.getInstance().ui())
                        .subscribe(new Consumer<ArrayList<NewCityItem>>() {
                            @Override
                            public void accept(ArrayList<NewCityItem> cityItems) throws Exception {
                                // isSelect is read when the list arrives, not when the cell was
                                // bound.
                                if (!hotCity.isSelect()) {
                                    //如果城市没被选中则添加城市，如果已经达到最大值不予添加
                                    boolean autoisLocate = false;
                                    // Example: with 10 saved cities where the first is an
                                    // auto-locate item, the limit becomes 11 and 10 < 11 lets the
                                    // add go ahead. With no auto item, 10 >= 10 shows the limit
                                    // toast.
                                    int maxCityCount = 10;
                                    if (cityItems.size() != 0) {
                                        // The first entry only counts toward the extra slot if its
                                        // flag is set and it is really an AutoLocalCityItem.
                                        if (cityItems.get(0).isAutoLocate() && cityItems.get(0) instanceof AutoLocalCityItem) {
                                            autoisLocate = true;
                                        }
                                    }
                                    if (autoisLocate) {
                                        maxCityCount = 11;
                                    }
                                    if (cityItems.size() >= maxCityCount) {
                                        Toast.makeText(v.getContext(), R.string.most_city_count_tip, Toast.LENGTH_SHORT).show();
                                    } else if (mCityPresenter.addCity(hotCity)) {
                                        holder.hotCityText.setSelected(true);
                                    }
                                } else {
                                    // Deselects the cell only after the presenter confirms the
                                    // removal.
                                    if (mCityPresenter.removeCity(hotCity)) {
                                        holder.hotCityText.setSelected(false);
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The tap is ignored when the city list cannot be read.
                            }
                        });
            }
        });
    }

    /**
     * Holds the name view, looked up once per inflated cell so rebinding does not search the
     * layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public CityTextView hotCityText;
        public HotCityItem hotCityItem;

        ViewHolder(View itemView) {
            super(itemView);
            hotCityText = itemView.findViewById(R.id.hot_city_name);
        }
    }

}
