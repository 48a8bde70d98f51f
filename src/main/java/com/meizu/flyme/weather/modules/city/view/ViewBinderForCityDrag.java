/*
 * Binds city entries to the rows of a draggable city list in a multi-type RecyclerView adapter.
 * Each row shows the city name, weather text and icon. Pressing the drag handle asks the drag
 * listener to start a drag, and the remove area asks the presenter to delete the city. Tapping the
 * info area makes that city the selected one and closes the hosting activity. While a row is
 * dragged the holder dims it, and each move passes the adapter's item list with the from and to
 * positions to the presenter, which reorders the cities.
 */
package com.meizu.flyme.weather.modules.city.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.city.CityManager;
import com.meizu.flyme.weather.city.bean.NewCityItem;
import com.meizu.flyme.weather.modules.city.CityManagerContract;
import com.meizu.flyme.weather.modules.city.helper.ItemTouchHelperViewHolder;
import com.meizu.flyme.weather.modules.city.helper.OnStartDragListener;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.util.Util;

import flyme.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class ViewBinderForCityDrag extends ItemViewBinder<NewCityItem, ViewBinderForCityDrag.ViewHolder> {
    /**
     * Receives reorder requests from onItemMove and removal requests from the remove button.
     */
    private CityManagerContract.Presenter mCityPresenter;
    /**
     * Told to start a drag when a row's handle is pressed; the touch listener calls it without a
     * null check, so it must be set before any row is touched.
     */
    private OnStartDragListener mDragStartListener;

    public ViewBinderForCityDrag(CityManagerContract.Presenter cityPresenter, OnStartDragListener dragStartListener) {
        super();
        mCityPresenter = cityPresenter;
        mDragStartListener = dragStartListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull NewCityItem item) {
        bindCityItem(holder, item);
    }

    @Override
    protected void onViewRecycled(@NonNull ViewHolder holder) {
        // Goes through onAttachHolder, the hook that ends in the base onViewRecycled, so a
        // subclass overriding that helper changes what happens on recycle rather than on attach.
        onAttachHolder(holder);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        // Goes through onRecycleHolder, which ends in the base onViewAttachedToWindow, so
        // overriding that helper affects attach, not recycling.
        onRecycleHolder(holder);
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
        return canRecycleHolder(holder);
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        onDetachHolder(holder);
    }

    @NonNull
    protected ViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        View v = inflater.inflate(R.layout.city_list_item_drag, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Caches the row's child views once per inflated row and receives the drag callbacks from the
     * item touch helper.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        private TextView cityText;
        private TextView weatherStatusText;
        private View dragHandle;
        private ImageView weatherImg;
        private LinearLayout mRemoveLayout;
        private View infoLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            cityText = itemView.findViewById(R.id.city_manager_for_city_name);
            weatherStatusText = itemView.findViewById(R.id.weather_info);
            dragHandle = itemView.findViewById(R.id.drag_handle);
            weatherImg = itemView.findViewById(R.id.city_manager_item_img);
            mRemoveLayout = itemView.findViewById(R.id.click_remove);
            infoLayout = itemView.findViewById(R.id.info_layout);
        }

        @Override
        public void onItemSelected() {
            // Dims the text, handle and remove area to 0.6 while the row is picked up; the weather
            // icon keeps full opacity.
            cityText.setAlpha(0.6f);
            weatherStatusText.setAlpha(0.6f);
            dragHandle.setAlpha(0.6f);
            mRemoveLayout.setAlpha(0.6f);
        }

        @Override
        public void onItemClear() {
            // Restores the opacity that onItemSelected lowered once the drag or swipe ends.
            cityText.setAlpha(1f);
            weatherStatusText.setAlpha(1f);
            dragHandle.setAlpha(1f);
            mRemoveLayout.setAlpha(1f);
        }

        @Override
        public void onItemMove(int fromPosition, int toPosition) {
            // Reaches the outer binder's adapter. If the presenter or the adapter is null, the
            // move is not reported. For example, dragging row 2 above row 0 passes the whole item
            // list with fromPosition 2 and toPosition 0.
            MultiTypeAdapter adapter = ViewBinderForCityDrag.this.getAdapter();
            if (mCityPresenter != null && adapter != null) {
                mCityPresenter.changeCitySortId((ArrayList) adapter.getItems(), fromPosition, toPosition);
            }
        }

    }

    /**
     * These four protected helpers route each lifecycle callback to the base binder's own
     * implementation, giving subclasses one place to add behaviour.
     */
    protected void onDetachHolder(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    protected boolean canRecycleHolder(@NonNull ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    protected void onRecycleHolder(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    protected void onAttachHolder(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    protected void bindCityItem(@NonNull ViewHolder holder, @NonNull NewCityItem item) {
        final Context ctx = holder.itemView.getContext();
        holder.cityText.setText(item.getCityName());
        holder.weatherStatusText.setText(item.getWeatherStatus());
        // GONE rather than INVISIBLE, so a null or empty status takes no space and the name row
        // closes up.
        holder.weatherStatusText.setVisibility(TextUtils.isEmpty(item.getWeatherStatus()) ? View.GONE : View.VISIBLE);
        // The drawable id comes from mapping the item's image code through Util.getWeekTimeIcon.
        holder.weatherImg.setImageDrawable(ctx.getDrawable(Util.getWeekTimeIcon(item.getImg())));
        // The listener is set again on every bind, so a recycled holder always starts a drag for
        // itself rather than for an earlier item.
        holder.dragHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The drag starts on the first touch-down, with no long press needed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                // Returning false leaves the event unconsumed, so the handle's normal touch
                // handling still runs.
                return false;
            }
        });
        // The click listeners capture the item bound this time; rebinding replaces them, so a
        // recycled row never acts on an old city.
        holder.mRemoveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, not bind time, so the position
                // reflects any moves or removals made since the row was bound.
                mCityPresenter.removeCity(item, holder.getAdapterPosition());
                UsageStatsHelper.instance(ctx).onActionX("citymanage_click_delete");
            }
        });
        holder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this city as the selected one in CityManager, then closes the hosting
                // screen when the view's context is an Activity.
                CityManager.getInstance().changeCitySelectPosition(item);
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("city_id", item.getCityId());
                if (ctx != null && ctx instanceof Activity) {
                    ((Activity) ctx).finish();
                }
            }
        });
    }
}
