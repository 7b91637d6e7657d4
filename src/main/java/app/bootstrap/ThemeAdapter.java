package app.bootstrap;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvetro.cdday.R;
import com.melvetro.cdday.theme.entity.ThemeEntity;

import java.util.List;

/**
 * Cells of the skin grid: picture and name; a plain skin's picture takes its main colour, the
 * selected skin is framed, a VIP skin carries the badge and a skin that is not ready yet is dimmed.
 */
public class ThemeAdapter extends BaseQuickAdapter<ThemeEntity, BaseViewHolder> {

    public ThemeAdapter(List<ThemeEntity> list) {
        super(R.layout.item_theme, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ThemeEntity item) {
        ImageView picture = holder.getView(R.id.iv_theme);
        picture.setImageResource(item.resId);
        picture.setImageTintList(item.isEnable && item.themeType < 10
                ? ColorStateList.valueOf(ThemeUtil.getThemeColor(item.themeType)) : null);
        holder.setText(R.id.tv_name, item.name);
        holder.setVisible(R.id.iv_vip, item.isVip);
        View cell = holder.itemView;
        cell.setBackgroundResource(item.isSelected ? R.drawable.shape_theme_item_selected : 0);
        cell.setAlpha(item.isEnable ? 1f : 0.4f);
    }
}
