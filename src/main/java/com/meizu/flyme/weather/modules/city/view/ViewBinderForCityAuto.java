/*
 * Binds the auto-locate header row of the city manager. When auto-locate is on, it shows the
 * located city's name and weather status, and otherwise a fixed auto-locate label. The weather
 * icon is chosen by Util.getWeekTimeIcon from the item's image value. Switch changes are sent to
 * the presenter's autoLocationChange, and tapping the whole head layout flips that switch. Tapping
 * the content area while the switch is on makes this city the selected one in CityManager and
 * closes the host Activity.
 */
package com.meizu.flyme.weather.modules.city.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.common.widget.Switch;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.city.CityManager;
import com.meizu.flyme.weather.city.bean.AutoLocalCityItem;
import com.meizu.flyme.weather.modules.city.CityManagerContract;
import com.meizu.flyme.weather.util.Util;

import flyme.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForCityAuto extends ItemViewBinder<AutoLocalCityItem, ViewBinderForCityAuto.ViewHolder> {

    private CityManagerContract.Presenter mCityPresenter;
    public ViewBinderForCityAuto(CityManagerContract.Presenter presenter) {
        mCityPresenter = presenter;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        View view = inflater.inflate(R.layout.city_list_item_head, root, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final AutoLocalCityItem cityItem) {
        final Context context = holder.itemView.getContext();

        // Chooses between the located city's details and the placeholder label, based on the
        // item's auto-locate flag.
        if (cityItem.isAutoLocate()) {
            holder.cityText.setText(cityItem.getCityName());
            holder.weatherInfoText.setVisibility(View.VISIBLE);
            holder.weatherInfoText.setText(cityItem.getWeatherStatus());
            // Overrides the VISIBLE set above: an empty or null status hides the info line instead
            // of leaving a blank gap.
            holder.weatherInfoText.setVisibility(TextUtils.isEmpty(cityItem.getWeatherStatus()) ? View.GONE : View.VISIBLE);
        } else {
            holder.cityText.setText(context.getResources().getString(R.string.auto_locate));
            holder.weatherInfoText.setVisibility(View.GONE);
        }
        holder.weatherImg.setImageDrawable(context.getDrawable(Util.getWeekTimeIcon(cityItem.getImg())));
        // Removes the old listener before setChecked, so restoring the saved state on a rebind
        // does not fire autoLocationChange as if the user had toggled it.
        holder.mAutoLocateSwitch.setOnCheckedChangeListener(null);
        holder.mAutoLocateSwitch.setChecked(cityItem.isAutoLocate());
        // Set after the switch state is restored, so only later changes, from the user or the
        // head-layout tap, reach the presenter.
        holder.mAutoLocateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                mCityPresenter.autoLocationChange(checked);
            }
        });

        // The content area is enabled to match the switch at bind time only; it is not updated
        // when the switch changes until the next bind.
        holder.mHeadAutoLayout.setEnabled(holder.mAutoLocateSwitch.isChecked());
        holder.mHeadAutoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the switch again at tap time, so taps are ignored whenever auto-locate is
                // off, even if the enabled state is out of date.
                if(holder.mAutoLocateSwitch==null||!holder.mAutoLocateSwitch.isChecked()){
                    return;
                }
                // Makes this auto-located item the current city before the screen closes.
                CityManager.getInstance().changeCitySelectPosition(cityItem);
                ArrayMap<String, Object> arrayMap = new ArrayMap<>();
                arrayMap.put("city_id", cityItem.getCityId());
                // Closing works only when the view's context is an Activity; any other context
                // leaves the screen open.
                if (context != null && context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    /**
     * Calls the base implementation only, with no extra behavior of its own.
     */
    @Override
    protected void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    protected void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the binder that created it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView cityText;
        public ImageView weatherImg;
        TextView weatherInfoText;
        private Switch mAutoLocateSwitch;
        private View mHeadAutoLayout;
        private View mAutoLocationLayout;

        ViewHolder(View itemView) {
            super(itemView);
            cityText = (TextView) itemView.findViewById(R.id.auto_city_text);
            weatherImg = (ImageView) itemView.findViewById(R.id.auto_city_manager_item_img);
            weatherInfoText = (TextView) itemView.findViewById(R.id.auto_city_weather_info);
            mAutoLocateSwitch = (Switch) itemView.findViewById(R.id.auto_locate_switch);
            mHeadAutoLayout =  itemView.findViewById(R.id.auto_city_content_layout);
            mAutoLocationLayout=itemView.findViewById(R.id.city_manager_list_head_layout);
            // Tapping anywhere in the head layout toggles the switch with haptic feedback. Because
            // setChecked fires the listener set in onBindViewHolder, this also reaches
            // autoLocationChange.
            mAutoLocationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAutoLocateSwitch.performHapticFeedback();
                    mAutoLocateSwitch.setChecked(!mAutoLocateSwitch.isChecked());
                }
            });
        }
    }

}
