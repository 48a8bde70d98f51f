/*
 * Binds one province row in the area picker. It shows the name and applies the item's selected
 * flag to both the whole row and its text, so each can reflect selection.
 */
package com.belvelor.xingkong.uibean.scenic;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.belvelor.xingkong.moduel.mvp.bean.response.AreaResponse;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.MultiItemView;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.ViewHolder;

/**
 * 省份列表项
 */
public class NearlyProvincDataView extends MultiItemView<AreaResponse> {
    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.hfsdk_nearly_province_item;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AreaResponse item, int position) {
        TextView provinces = (TextView) holder.getView(R.id.provinces);
        View convertView = holder.getConvertView();
        // Both views are set to true or false on every bind, because recycled holders keep their
        // last selection state.
        if (item.isSelected()) {
            convertView.setSelected(true);
            provinces.setSelected(true);
        } else {
            convertView.setSelected(false);
            provinces.setSelected(false);
        }

        provinces.setText(item.getName());
    }
}
