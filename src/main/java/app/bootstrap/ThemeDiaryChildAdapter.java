/*
 * Binds each diary entry to one shared layout, building a fresh grid of square picture cells on
 * every bind. The item type picks the column count. themeName is read only when an entry is
 * tapped, so setThemeName changes where later taps lead without a rebind.
 */
package app.bootstrap;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.meet.PreviewActivity;
import com.melvetro.cdday.meet.ThemeDiaryActivity;
import com.melvetro.cdday.meet.entity.DiaryItemEntity;
import com.melvetro.cdday.meet.entity.MediaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The diaries of one day: who wrote each, when, its text and its pictures (one large, two or four
 * two to a row, else three to a row). A picture opens the preview; the entry opens its editor.
 * themeName carries the matter's id, which the editor needs.
 */
public class ThemeDiaryChildAdapter extends BaseMultiItemQuickAdapter<DiaryItemEntity, BaseViewHolder> {
    private final BaseActivity activity;
    private String themeName;

    public ThemeDiaryChildAdapter(BaseActivity activity, String themeName, String matterName, List<DiaryItemEntity> data) {
        super(data);
        this.activity = activity;
        this.themeName = themeName;
        // Every item type from NO_PIC to DEFAULT maps to the same layout; the type only decides
        // the picture columns in convert.
        for (int type = DiaryItemEntity.NO_PIC; type <= DiaryItemEntity.DEFAULT; type++) {
            addItemType(type, R.layout.layout_diary_theme_child);
        }
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DiaryItemEntity item) {
        Glide.with(activity).load(item.avatarUrl).placeholder(R.drawable.icon_meet_user_default1)
                .into((ImageView) holder.getView(R.id.iv_diary_avatar));
        holder.setText(R.id.tv_diary_name, item.name);
        holder.setText(R.id.tv_diary_time, DateUtils3.formatTime(item.cTime));
        holder.setText(R.id.tv_diary_content, item.content);
        holder.setGone(R.id.tv_diary_content, item.content == null || item.content.isEmpty());

        LinearLayout images = holder.getView(R.id.vg_diary_images);
        // A recycled holder still has the rows of the entry it showed before, so they are cleared
        // before new rows are added.
        images.removeAllViews();
        int count = item.images == null ? 0 : item.images.size();
        int columns = item.getItemType() == DiaryItemEntity.ONE_PIC ? 1 : item.getItemType() == DiaryItemEntity.TWO_FOUR_PIC ? 2 : 3;
        // Example: on a 1080 px wide screen where 60dp is 180 px, three columns give cells (1080 -
        // 180) / 3 = 300 px square.
        int size = (ScreenUtil.getWidth() - DensityUtil.dp2px(60f)) / columns;
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            // A new row starts at every multiple of columns: with 2 columns and 4 pictures,
            // indexes 0 and 2 open rows, giving two rows of two.
            if (i % columns == 0) {
                row = new LinearLayout(activity);
                images.addView(row);
            }
            MediaEntity media = item.images.get(i);
            ImageView view = new ImageView(activity);
            view.setPadding(2, 2, 2, 2);
            row.addView(view, new LinearLayout.LayoutParams(size, size));
            MediaImageLoader.load(activity, media.localPath, media.serverPath, view);
            final int index = i;
            // The preview gets a copy of the list and the tapped picture's index.
            view.setOnClickListener(v -> PreviewActivity.start(activity, new ArrayList<>(item.images), index));
        }
        // getAdapterPosition is read at tap time, so the editor receives the entry's current
        // position, not the one it had when bound.
        holder.itemView.setOnClickListener(v -> ThemeDiaryActivity.start(activity, item.uuid, themeName, true,
                holder.getAdapterPosition(), item, item.serverImages));
    }
}
