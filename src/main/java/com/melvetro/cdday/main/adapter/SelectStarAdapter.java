/*
 * Fills each star-picker row from a SelectStarEntity: the name goes into the text view, the icon
 * is picked by row position, and the marker is shown only when the item is selected. Taps report
 * the row position to the caller's IOnItemClick.
 */
package com.melvetro.cdday.main.adapter;

import android.view.View;
import android.widget.ImageView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.main.entity.SelectStarEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;
import app.bootstrap.ResourceUtils;
import app.bootstrap.ThemeUtil;

import java.util.List;

public class SelectStarAdapter extends BaseQuickAdapter<SelectStarEntity, BaseViewHolder> {

    private IOnItemClick clickListener;
    /**
     * Theme index is read once in each constructor, so a later theme change reaches the rows only
     * through a new adapter.
     */
    private int bgSelectIndex;

    public interface IOnItemClick {
        void onItemClick(int position);

    }
    public SelectStarAdapter(List<SelectStarEntity> data,IOnItemClick listener) {
        super(R.layout.layout_select_star_item, data);
        this.clickListener = listener;
        bgSelectIndex = ThemeUtil.getThemeIndex();
    }

    /**
     * @param layoutResId ：布局
     * @param data：数据
     */
    public SelectStarAdapter(int layoutResId, List<SelectStarEntity> data,IOnItemClick listener) {
        super(layoutResId, data);
        this.clickListener = listener;
        bgSelectIndex = ThemeUtil.getThemeIndex();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, SelectStarEntity item) {
        // The icon below is looked up by name from the 1-based row position, so row 0 shows star1;
        // it follows the position, not the entity.
        helper.setText(R.id.tv_star, item.name);
        ((ImageView)helper.getView(R.id.iv_star)).setImageResource(ResourceUtils.getResId("star" + (helper.getAdapterPosition() + 1)));
        View select = helper.getView(R.id.v_select);
        // Indices of 10 and up use the default marker shape, while lower ones add the index to the
        // drawable name, e.g. index 3 looks up shape_select_star_bg3.
        if(bgSelectIndex>=10){
            select.setBackgroundResource(R.drawable.shape_select_star_bg);
        }else{
            select.setBackgroundResource(ResourceUtils.getResId("shape_select_star_bg" + bgSelectIndex));
        }
        if(item.selected){
            select.setVisibility(View.VISIBLE);
        }else{
            select.setVisibility(View.GONE);
        }
        // Each bind sets a fresh listener in place of the old one, and the position is read at tap
        // time, so it follows moves made since binding.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(helper.getAdapterPosition());
            }
        });
    }
}
