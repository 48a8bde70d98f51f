/*
 * Shows one row per warning city, each with a switch for its warning setting: row 0 is the located
 * city and carries a locate icon, and later rows are stored cities. Toggling a switch updates the
 * in-memory flag and the name color at once. Row 0 then writes the setting to LocationCacheSP when
 * an auto-position city exists, while other rows update the add_int column of CitiesSelected on a
 * background thread. Turning a switch off also reports a warning_close_notice event, with value 1
 * for the located city and 0 for the others.
 */
package com.meizu.flyme.weather.modules.warn.warnManager;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.common.widget.Switch;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.city.location.cache.LocationCacheSP;
import com.meizu.flyme.weather.common.CitiesSelected;
import com.meizu.flyme.weather.common.WarningCity;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;

import flyme.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public class WarnItemRecyclerAdapter extends RecyclerView.Adapter<WarnItemRecyclerAdapter.ViewHolder>
{

    /**
     * Shared with the owning activity, which appends to it; the item count and the rows read it
     * directly.
     */
    ArrayList<WarningCity> warningCities;
    Context context;

    public WarnItemRecyclerAdapter(Context context,ArrayList<WarningCity> warningCities1){
        warningCities = warningCities1;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_for_warn_manager,parent,false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position){
        if (position == 0){
            holder.locateImage.setVisibility(View.VISIBLE);
        } else {
            holder.locateImage.setVisibility(View.GONE);
        }
        // Cleared before setChecked so that restoring the saved state on a reused row does not
        // fire the listener left by its previous binding and save a change.
        holder.warnSwitch.setOnCheckedChangeListener(null);

        holder.cityName.setText(warningCities.get(position).name);
        holder.warnSwitch.setChecked(warningCities.get(position).mWarningFlag);
        // Unchecked names use black_alpha_50 and checked ones black; the listener applies the same
        // rule when the switch changes.
        if(!holder.warnSwitch.isChecked()){
            holder.cityName.setTextColor(context.getResources().getColor(R.color.black_alpha_50));
        }else{
            holder.cityName.setTextColor(context.getResources().getColor(android.R.color.black));
        }
        holder.warnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                holder.cityName.setTextColor(context.getResources().getColor(isChecked?android.R.color.black:R.color.black_alpha_50));
                warningCities.get(position).mWarningFlag = isChecked;
                // The located city's switch is saved only when LocationCacheSP has an
                // auto-position city; otherwise only the in-memory flag changes, though turning it
                // off is still reported.
                if (position == 0){
                    if (LocationCacheSP.getAutoPositionCityID(context) != null){
                            LocationCacheSP.setWarningSwitch(context,isChecked);
                    }
                    if (!isChecked){
                        HashMap<String,String> map = new HashMap<>();
                        map.put("value","1");
                        UsageStatsHelper.instance(context).onActionX("warning_close_notice",map);
                    }

                }else{
                    updateCityWarn(isChecked,position);
                }
            }
        });
    }

    /**
     * Updates the provider off the main thread, matching the row by city id; add_int stores 1 for
     * on and 0 for off.
     */
    private void updateCityWarn(final boolean isChecked, final int position){
        new Thread(new Runnable() {
            @Override
            public void run() {
                ContentValues contentValues = new ContentValues();
                contentValues.put("add_int", isChecked ? 1 : 0);
                context.getContentResolver().update(CitiesSelected.Columns.CONTENT_URI,contentValues,"city_id=?",new String[]{warningCities.get(position).id});
                if (!isChecked){
                    HashMap<String,String> map = new HashMap<>();
                    map.put("value","0");
                    UsageStatsHelper.instance(context).onActionX("warning_close_notice",map);
                }
            }
        }).start();
    }
    @Override
    public int getItemCount()
    {
        return warningCities.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids are simply the positions.
        return i;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView locateImage;
        TextView cityName;
        Switch warnSwitch;

        public ViewHolder(View itemView) {
            super(itemView);
            locateImage = (ImageView) itemView.findViewById(R.id.warn_for_locate_img);
            cityName = (TextView) itemView.findViewById(R.id.warn_for_city_name);
            warnSwitch = (Switch) itemView.findViewById(R.id.warn_for_switch);
        }
    }
}
