/*
 * Binds one activity item to a row in a MultiType RecyclerView list. It inflates the row layout
 * and loads the image through Glide. It also fills the title and summary and sets a click handler.
 * On click the handler routes to the item's jump URL, passing a default URL alongside it, and
 * records a usage event labelled with the title.
 */
package com.meizu.flyme.weather.modules.realtime.view.viewBinder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meizu.flyme.weather.R;
import com.meizu.flyme.weather.modules.realtime.bean.realactivity.RealActivityBean;
import com.meizu.flyme.weather.router.ActionRouter;
import com.meizu.flyme.weather.usagestats.UsageStatsHelper;

import flyme.support.v7.widget.RecyclerView;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

public class ViewBinderForRealActivityBean extends ItemViewBinder<RealActivityBean.ValueBean,ViewBinderForRealActivityBean.ViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull RealActivityBean.ValueBean item) {
        bindValue(holder,item);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater,parent);
    }

    /**
     * Kept apart from onCreateViewHolder and protected, so a subclass can supply another layout
     * with the same view ids.
     */
    @NonNull
    protected ViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent){
        View rootView = inflater.inflate(R.layout.item_for_real_time_activity,parent,false);
        return new ViewHolder(rootView);
    }

    protected void bindValue(@NonNull ViewHolder holder,@NonNull RealActivityBean.ValueBean valueBean){
        // The application context binds Glide requests to the application lifecycle rather than
        // the hosting screen. The click handler also keeps this context.
        Context context = holder.itemView.getContext().getApplicationContext();
        String imgUrl = valueBean.getImgUrl();
        String title = valueBean.getTitle();
        String desc = valueBean.getDesc();
        String jumpUrl = valueBean.getJumpUrl();
        String defaultJumpUrl = valueBean.getDefaultJumpUrl();
        // Each field is applied when non-empty. An empty field clears the view so a recycled row
        // shows nothing left over from its previous item.
        if (!TextUtils.isEmpty(imgUrl)){
            Glide.with(context).load(imgUrl).into(holder.img);
        } else {
            Glide.with(context).load((String) null).into(holder.img);
        }
        if (!TextUtils.isEmpty(title)){
            holder.title.setText(title);
        } else {
            holder.title.setText("");
        }
        if (!TextUtils.isEmpty(desc)){
            holder.summary.setText(desc);
        } else {
            holder.summary.setText("");
        }
        // The listener is replaced on every bind and captures this item's URLs and title. A
        // recycled row therefore never routes to its previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the jump URL and the default URL are handed to the router, which decides
                // between them.
                ActionRouter.startAction(context,jumpUrl,defaultJumpUrl,null);
                HashMap<String,String> label = new HashMap<>();
                // The title is recorded as it is, including null or empty. HashMap accepts a null
                // value.
                label.put("content",title);
                UsageStatsHelper.instance(context).onActionX("1hour_click_operation",label);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @NonNull
        private ImageView img;
        @NonNull
        private TextView title;
        @NonNull
        private TextView summary;

        /**
         * Views are looked up once per inflated row and then reused on every bind.
         */
        ViewHolder(@NonNull View rootView) {
            super(rootView);
            img = rootView.findViewById(R.id.service_img);
            title = rootView.findViewById(R.id.service_title);
            summary = rootView.findViewById(R.id.service_summary);
        }
    }
}
