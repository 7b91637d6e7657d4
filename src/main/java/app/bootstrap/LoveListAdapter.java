package app.bootstrap;

import android.app.Activity;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvetro.cdday.R;
import com.melvetro.cdday.meet.entity.ServerDiaryItem;

/**
 * The love list's cells: the item's picture (the first one checked in with, else the default
 * art), its title, and for a finished item its day and a done mark.
 */
public class LoveListAdapter extends BaseQuickAdapter<ServerDiaryItem, BaseViewHolder> {
    private final Activity activity;

    public LoveListAdapter(Activity activity) {
        super(R.layout.item_love_list);
        this.activity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ServerDiaryItem item) {
        ImageView picture = holder.getView(R.id.iv_love_list_img);
        if (item.image_or_video != null && !item.image_or_video.isEmpty()) {
            Glide.with(activity).load(item.image_or_video.get(0).img).centerCrop().into(picture);
        } else {
            Glide.with(activity).load(R.drawable.icon_love_list_default).into(picture);
        }
        holder.setText(R.id.tv_love_list_title, item.title);
        holder.setText(R.id.tv_love_list_date, item.isFinish() ? DateUtils3.formatDay(item.dayValue) : "");
        holder.setVisible(R.id.iv_love_list_done, item.isFinish());
    }
}
