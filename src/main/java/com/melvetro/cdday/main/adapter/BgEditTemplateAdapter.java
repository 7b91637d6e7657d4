package com.melvetro.cdday.main.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvetro.cdday.R;
import com.melvetro.cdday.main.entity.BgEditTemplateEntity;

import app.bootstrap.ThemeUtil;

/**
 * The background choices of the editors: 1 a picture, 2 a colour of one's own, 3 transparent, and
 * the preset styles, each a swatch of its style's colour (50-54 the plain styles 0, 1, 2, 4, 5;
 * 100-105 the cartoon styles 10-15). Presets flagged isVip carry a VIP mark; the chosen one is
 * framed.
 */
public class BgEditTemplateAdapter extends BaseQuickAdapter<BgEditTemplateEntity, BaseViewHolder> {

    private static final int[] PLAIN_STYLES = {0, 1, 2, 4, 5};

    public BgEditTemplateAdapter() {
        super(R.layout.item_bg_edit_template);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BgEditTemplateEntity item) {
        GradientDrawable swatch = new GradientDrawable();
        swatch.setCornerRadius(8 * getContext().getResources().getDisplayMetrics().density);
        String name = "";
        if (item.type == 1) {
            name = "图片";
            swatch.setColor(Color.parseColor("#9E9E9E"));
        } else if (item.type == 2) {
            name = "纯色";
            swatch.setColor(Color.parseColor("#773939"));
        } else if (item.type == 3) {
            name = "透明";
            swatch.setColor(Color.TRANSPARENT);
            swatch.setStroke(2, Color.GRAY);
        } else if (item.type >= 50 && item.type < 50 + PLAIN_STYLES.length) {
            swatch.setColor(ThemeUtil.getThemeColor(PLAIN_STYLES[item.type - 50]));
        } else if (item.type >= 100 && item.type <= 105) {
            swatch.setColor(ThemeUtil.getThemeColor(item.type - 90));
        } else {
            swatch.setColor(Color.LTGRAY);
        }
        holder.getView(R.id.v_template_swatch).setBackground(swatch);
        holder.setText(R.id.tv_template_name, name);
        holder.setGone(R.id.tv_template_vip, !item.isVip);
        holder.getView(R.id.v_template_selected).setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
    }
}
