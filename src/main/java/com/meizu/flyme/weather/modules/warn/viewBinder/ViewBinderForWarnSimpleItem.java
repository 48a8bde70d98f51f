/*
 * Renders a compact weather-warning row from WeatherModelBean.AlarmsData and opens the detail
 * screen when the row is tapped. The bind sets the icon, title and body, plus a gradient
 * background chosen by alarm level. It shows a measures label only when the warning has a
 * precaution. On tap, the item's fields and the action bar title passed to the constructor are
 * packed into a WarningDetailItem for WeatherWarningDetailActivity.start. Adapter callbacks cast
 * and hand off to protected methods; the lifecycle ones call the ItemViewBinder defaults.
 */
package com.meizu.flyme.weather.modules.warn.viewBinder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.modules.warn.detail.WeatherWarningDetailActivity;
import com.meizu.flyme.weather.modules.warn.detail.bean.WarningDetailItem;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.util.Util;

import flyme.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForWarnSimpleItem extends ItemViewBinder {

    /**
     * Used only as the last field of the WarningDetailItem built when a row is tapped.
     */
    private String mActionbarTitle;

    public ViewBinderForWarnSimpleItem(String actionbarTitle) {
        mActionbarTitle = actionbarTitle;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindAlarmSimple((ViewHolder) holder, (WeatherModelBean.AlarmsData) item);
    }

    @Override
    protected boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return canRecycleHolder((ViewHolder) holder);
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        recycleHolder((ViewHolder) holder);
    }

    @Override
    protected void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        onHolderRecycled((ViewHolder) holder);
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // This goes through onHolderDetached, which calls the superclass onViewAttachedToWindow.
        onHolderDetached((ViewHolder) holder);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_for_warn_simple_list, parent, false);
        return new ViewHolder(root);
    }

    protected void bindAlarmSimple(@NonNull final ViewHolder viewHolder, @NonNull WeatherModelBean.AlarmsData item) {
        final String content = item.getContent();
        final Context context = viewHolder.itemView.getContext();
        final int typeNo = Integer.valueOf(item.getTypeNo());
        final String name = item.getName();
        final String alarmLevelNo = item.getAlarmLevelNo();

        final Bitmap warnPicture;
        warnPicture = BitmapFactory.decodeResource(context.getResources(), Util.getWarningByID(typeNo));
        viewHolder.icon.setImageBitmap(warnPicture);

        // Read into a final local so the click listener below can capture it.
        final String precaution = item.getPrecaution();

        // Expired warnings are dimmed and marked as cancelled
        if (item.isExpired()) {
            viewHolder.itemView.setAlpha(0.6f);
            viewHolder.title.setText(name+"预警(已取消)");
        } else {
            viewHolder.itemView.setAlpha(1.0f);
            viewHolder.title.setText(name+"预警");
        }

        viewHolder.content.setText(content);
        // The alarm level picks the gradient here, while the type number above picks only the
        // icon.
        viewHolder.layout.setBackgroundResource(Util.getWarningGradientBg(alarmLevelNo));

        // A new listener replaces the old one on every bind and captures this bind's final locals.
        // That way a reused row opens the detail for the warning it shows now, not an earlier one.
        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WarningDetailItem warningData =
                        new WarningDetailItem(
                                typeNo,
                                alarmLevelNo,
                                name,
                                content,
                                precaution,
                                mActionbarTitle
                        );
                // The activity is started from the row's context, and the usage-stats action is
                // logged after the start call.
                WeatherWarningDetailActivity.start(context, warningData);

                UsageStatsHelper.instance(context).onActionX("warning_click_behavior");
            }
        });

        // The precaution text is never displayed in this row. measuresTitle is only shown or
        // hidden, and the text itself reaches the detail screen through WarningDetailItem.
        if (TextUtils.isEmpty(precaution)) {
            viewHolder.measuresTitle.setVisibility(View.GONE);
        } else {
            viewHolder.measuresTitle.setVisibility(View.VISIBLE);
        }

    }

    protected void recycleHolder(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    protected boolean canRecycleHolder(@NonNull ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    protected void onHolderDetached(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    protected void onHolderRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
    }


    /**
     * layout is both the tappable area and the view that carries the level gradient.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView measuresTitle;
        TextView content;
        View layout;

        ViewHolder(View view) {
            super(view);

            icon = (ImageView)view.findViewById(R.id.warn_title_icon);
            title = (TextView) view.findViewById(R.id.warn_title_text);
            measuresTitle = (TextView) view.findViewById(R.id.warning_measures_title);
            content = (TextView) view.findViewById(R.id.warning_content);
            layout = (View) view.findViewById(R.id.warn_layout);
        }
    }
}
