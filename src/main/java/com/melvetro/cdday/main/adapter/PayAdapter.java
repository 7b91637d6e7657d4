/*
 * Shows pay items as a single-choice list. selectedPosition holds the chosen row, and convert
 * marks only the row at that position as selected. A tap on a row calls selectItem, which stores
 * the position, rebinds every row so the mark moves, and passes the chosen item to the listener.
 */
package com.melvetro.cdday.main.adapter;

import android.text.TextUtils;
import android.view.View;

import com.melvetro.cdday.R;
import com.melvetro.cdday.pay.entity.PayRespEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class PayAdapter extends BaseQuickAdapter<PayRespEntity.PayItemEntity, BaseViewHolder> {

    /**
     * -1 means nothing is chosen, so no row matches it.
     */
    private int selectedPosition = -1;

    private IItemSelectListener itemSelectListener;

    public void setItemSelectListener(
            IItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public PayAdapter(List<PayRespEntity.PayItemEntity> data) {
        super(R.layout.item_pay, data);
    }

    @Override public void convert(@NonNull final BaseViewHolder holder, PayRespEntity.PayItemEntity item) {
        // Compares the holder's current position, so only the row at selectedPosition shows as
        // selected.
        holder.getView(R.id.item_select).setSelected(holder.getAdapterPosition() == selectedPosition);
        View view = holder.getView(R.id.item_view);
        holder.setText(com.melvetro.wechat.R.id.tv_title, item.name);
        holder.setText(R.id.tv_new_price, item.price);
        holder.setText(R.id.tv_unit, item.unit);
        // TextUtils.isEmpty treats null and "" alike, so either hides the tag label.
        if (TextUtils.isEmpty(item.tagDesc)) {
            holder.setVisible(R.id.tv_tag, false);
        } else {
            holder.setVisible(R.id.tv_tag, true);
            holder.setText(R.id.tv_tag, item.tagDesc);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // Skips taps on a row that has no adapter position, such as one being removed.
                if (position != RecyclerView.NO_POSITION) {
                    selectItem(position);
                }
            }
        });
    }

    /**
     * Rebinds all rows so the old row drops its selected state; the listener must be set
     * beforehand and the position must hold an item.
     */
    public void selectItem(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
        itemSelectListener.onItemSelect(getItem(position));
    }

    public interface IItemSelectListener {
        void onItemSelect(PayRespEntity.PayItemEntity item);
    }
}
