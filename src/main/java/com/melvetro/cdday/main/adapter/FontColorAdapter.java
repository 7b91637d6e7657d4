/*
 * Draws each colour choice as a round swatch whose fill follows the entry's type. A name appears
 * only under the custom choice, and a marker appears on the selected one.
 */
package com.melvetro.cdday.main.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvetro.cdday.R;
import com.melvetro.cdday.main.entity.FontColorEntity;

/**
 * The text colours of the editors: 1 a colour of one's own, 2 white, 3 the entry's colour. The
 * chosen one is ringed.
 */
public class FontColorAdapter extends BaseQuickAdapter<FontColorEntity, BaseViewHolder> {

    public FontColorAdapter() {
        super(R.layout.item_font_color);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FontColorEntity item) {
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        // The light grey ring keeps the white swatch visible on a light background.
        swatch.setStroke(2, Color.LTGRAY);
        if (item.type == 1) {
            swatch.setColor(Color.parseColor("#773939"));
        } else if (item.type == 2) {
            swatch.setColor(Color.WHITE);
        } else {
            // Every type other than 1 and 2 parses item.color, and Color.parseColor throws for a
            // null or malformed string.
            swatch.setColor(Color.parseColor(item.color));
        }
        holder.getView(R.id.v_font_color).setBackground(swatch);
        holder.setText(R.id.tv_font_color_name, item.type == 1 ? "自定义" : "");
        holder.getView(R.id.v_font_color_selected).setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
    }
}
