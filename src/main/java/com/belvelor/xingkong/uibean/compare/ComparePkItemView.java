/*
 * Binds a ComparePkBean into the pk row, which has a date label and eight pk labels. The date
 * label is set from the bean first, and then the bean's raw and contrast records are read.
 */
package com.belvelor.xingkong.uibean.compare;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.belvelor.xingkong.moduel.mvp.bean.response.CompareResponse;
import com.belvelor.xingkong.myweather.R;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.MultiItemView;
import com.belvelor.xingkong.utils.adapter.multitypeadapter.base.ViewHolder;

public class ComparePkItemView extends MultiItemView<ComparePkBean> {

    @NonNull
    @Override
    public int getLayoutId() {
        return R.layout.hfsdk_item_compare_pk;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ComparePkBean data, int position) {

        TextView date = (TextView) holder.getView(R.id.item_compare_pk_date);
        TextView pk1 = (TextView) holder.getView(R.id.item_compare_pk_1);
        TextView pk2 = (TextView) holder.getView(R.id.item_compare_pk_2);
        TextView pk3 = (TextView) holder.getView(R.id.item_compare_pk_3);
        TextView pk4 = (TextView) holder.getView(R.id.item_compare_pk_4);
        TextView pk5 = (TextView) holder.getView(R.id.item_compare_pk_5);
        TextView pk6 = (TextView) holder.getView(R.id.item_compare_pk_6);
        TextView pk7 = (TextView) holder.getView(R.id.item_compare_pk_7);
        TextView pk8 = (TextView) holder.getView(R.id.item_compare_pk_8);

        // getDate gives the time at this call rather than a stored value, so rebinding a recycled
        // row refreshes the shown date.
        date.setText(data.getDate());

        if (data == null){
            return;
        }

        // raw is read only when it is present. contrast is read without a check and may be null.
        if (data.getRaw() != null){
            CompareResponse.RawBean raw = data.getRaw();

        }
        CompareResponse.RawBean contrast = data.getContrast();
    }
}
