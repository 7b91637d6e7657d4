/*
 * Shows each sticker by turning its place in the list into a drawable name, which ResourceUtils
 * looks up.
 */
package com.melvetro.cdday.main.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvetro.cdday.R;

import app.bootstrap.ResourceUtils;

/**
 * The sticker shelf of the editors: the row at position p shows the drawable sticker_(p+1).
 */
public class StickerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public StickerAdapter() {
        super(R.layout.item_sticker);
    }

    /**
     * The adapter position counts headers, so they are subtracted: with one header the first item
     * is at position 1, which gives sticker_1.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        ((ImageView) holder.getView(R.id.iv_sticker)).setImageResource(
                ResourceUtils.getDrawableId("sticker_" + (holder.getAdapterPosition() - getHeaderLayoutCount() + 1)));
    }
}
