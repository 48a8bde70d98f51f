/*
 * Renders a full weather-warning card from WeatherModelBean.AlarmsData. The card has a
 * level-coloured title over a level background, a type icon, a headline, body text and an optional
 * precaution section that opens on tap. The ViewHolder records the precaution section's starting
 * state once, when the layout is inflated. bindAlarm fills every view on each bind and puts that
 * section back to its recorded state, because holders are reused across items. Adapter callbacks
 * cast and hand off to protected methods; the lifecycle ones call the ItemViewBinder defaults.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.home.page.view.main.bean.WeatherModelBean;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;
import com.meizu.flyme.weather.util.Util;

import flyme.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForWarnItem extends ItemViewBinder {
    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindAlarm((ViewHolder) holder, (WeatherModelBean.AlarmsData) item);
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
        View root = inflater.inflate(R.layout.item_for_warn_list, parent, false);
        return new ViewHolder(root);
    }

    protected void bindAlarm(@NonNull final ViewHolder viewHolder, @NonNull WeatherModelBean.AlarmsData item) {
        final String content = item.getContent();
        final Context context = viewHolder.itemView.getContext();
        // typeNo picks only the icon. alarmLevelNo picks the title colour and the background, so a
        // warning's type and level are shown independently.
        final int typeNo = Integer.valueOf(item.getTypeNo());
        final String name = item.getName();
        final String alarmLevelNo = item.getAlarmLevelNo();
        final String title = item.getTitle();
        final Bitmap warnPicture;

        viewHolder.title.setTextColor(Util.getWarningColor(context, alarmLevelNo));
        // The bitmap is decoded from resources again on every bind; nothing caches it per type.
        warnPicture = BitmapFactory.decodeResource(context.getResources(), Util.getWarningByID(typeNo));
        viewHolder.icon.setImageBitmap(warnPicture);
        viewHolder.titleBg.setBackgroundResource(Util.getWarningBg(alarmLevelNo));

        // Expired warnings are dimmed and marked as cancelled
        if (item.isExpired()) {
            viewHolder.itemView.setAlpha(0.6f);
            viewHolder.title.setText(name+"预警(已取消)");
        } else {
            viewHolder.itemView.setAlpha(1.0f);
            viewHolder.title.setText(name+"预警");
        }
        // desc shows the item's title, while the title view shows the name plus the warning
        // suffix.
        viewHolder.desc.setText(title);
        viewHolder.content.setText(content);

        final String precaution = item.getPrecaution();
        // These restore the values captured in the ViewHolder constructor, undoing any tap on an
        // earlier item this reused holder showed.
        viewHolder.summary.setVisibility(viewHolder.summaryDefaultVisibility);
        viewHolder.measuresTitle.setText(viewHolder.measuresTitleDefault);
        // Each click makes the summary visible and puts the precaution into measuresTitle.
        // Repeated clicks leave it shown until the holder is bound again.
        viewHolder.measuresTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageStatsHelper.instance(context).onActionX("warning_click_behavior");
                {
                    viewHolder.summary.setVisibility(View.VISIBLE);
                    // The precaution text takes the place of the measures heading. The summary's
                    // own text is never set in this class, so it shows whatever the layout gives
                    // it.
                    viewHolder.measuresTitle.setText(precaution);
                }
            }
        });
        // TextUtils.isEmpty treats null and "" alike. Either one hides the whole tappable row, so
        // the listener above cannot run for that item.
        if (TextUtils.isEmpty(precaution)) {
            viewHolder.measuresTitleLayout.setVisibility(View.GONE);
        } else {
            viewHolder.measuresTitleLayout.setVisibility(View.VISIBLE);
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


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView desc;
        TextView content;
        TextView measuresTitle;
        TextView summary;
        RelativeLayout measuresTitleLayout;
        RelativeLayout titleBg;
        /**
         * This and measuresTitleDefault are read once from the freshly inflated layout. bindAlarm
         * uses them as the reset values on every bind.
         */
        int summaryDefaultVisibility;
        CharSequence measuresTitleDefault;

        ViewHolder(View view) {
            super(view);

            icon = (ImageView)view.findViewById(R.id.warn_title_icon);
            title = (TextView) view.findViewById(R.id.warn_title_text);
            desc = (TextView) view.findViewById(R.id.warn_desc);

            content = (TextView) view.findViewById(R.id.warning_content);
            measuresTitle = (TextView) view.findViewById(R.id.warning_measures_title);
            summary = (TextView) view.findViewById(R.id.warn_summary_text);

            measuresTitleLayout = (RelativeLayout) view.findViewById(R.id.warning_measures_title_layout);
            titleBg = (RelativeLayout) view.findViewById(R.id.warn_title_bg);
            // This has to run after summary and measuresTitle are found and before any bind
            // changes them, or the saved defaults would be a previous item's state.
            summaryDefaultVisibility = summary.getVisibility();
            measuresTitleDefault = measuresTitle.getText();
        }
    }
}
