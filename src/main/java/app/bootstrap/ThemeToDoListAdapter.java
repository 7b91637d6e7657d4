package app.bootstrap;

import android.app.Activity;
import android.graphics.Paint;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvetro.cdday.R;
import com.melvetro.cdday.database.entity.SubTaskDetailEntity;
import com.melvetro.cdday.edit.NewAddToDoActivity;
import com.melvetro.cdday.edit.ThemeNewAddToDoActivity;

/**
 * The sub-tasks of an event, each with the day it was written; a finished one is struck through.
 * Tapping one opens it for editing in the sub-task screen of the current skin.
 */
public class ThemeToDoListAdapter extends BaseQuickAdapter<SubTaskDetailEntity, BaseViewHolder> {

    public ThemeToDoListAdapter(Activity activity) {
        super(R.layout.item_todo);
        setOnItemClickListener((adapter, view, position) -> {
            SubTaskDetailEntity entity = getItem(position);
            if (ThemeUtil.getThemeStyle() < 10) {
                NewAddToDoActivity.start(activity, entity);
            } else {
                ThemeNewAddToDoActivity.start(activity, entity);
            }
        });
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SubTaskDetailEntity item) {
        TextView content = holder.getView(R.id.tv_todo_content);
        content.setText(item.content);
        content.setPaintFlags(item.isFinished == 1
                ? content.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG
                : content.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        holder.setText(R.id.tv_todo_time, DateTextFormatter.formatDateWithWeekday(item.createTime));
    }
}
