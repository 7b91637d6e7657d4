/*
 * Shows a list of theme diary entries with two row types. Type 0 is a default row whose click is
 * posted on EventBus; type 1 is an entry row that holds a nested RecyclerView of child diaries.
 * Each type-1 row gets its own ThemeDiaryChildAdapter, which is kept in childAdapters so
 * theme-name changes and refreshes reach every child list. All rows share matterName and
 * startDate, and changing either through the update methods rebinds the whole list.
 */
package app.bootstrap;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.event.DiaryDefaultItemClickEvent;
import com.melvetro.cdday.meet.entity.ThemeDiaryItemEntity;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import androidx.annotation.NonNull;
import org.greenrobot.eventbus.EventBus;

/**
 * 主题日记列表，每项包含一组子日记
 */
public class ThemeDiaryAdapter extends BaseMultiItemQuickAdapter<ThemeDiaryItemEntity, BaseViewHolder> {

    private BaseActivity activity;
    private String themeName;
    private String matterName = "";
    private long startDate = 0;
    /**
     * Every child adapter created so far, one per nested RecyclerView; the list only grows,
     * because recycled rows reuse their existing adapter.
     */
    private List<ThemeDiaryChildAdapter> childAdapters;

    public ThemeDiaryAdapter(BaseActivity activity, String themeName, String matterName, List<ThemeDiaryItemEntity> data) {
        super(data);
        this.activity = activity;
        this.themeName = themeName;
        this.matterName = matterName;
        addItemType(0, R.layout.layout_diary_default_theme);
        addItemType(1, R.layout.layout_diary_theme_item);
        childAdapters = new ArrayList<>();
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ThemeDiaryItemEntity item) {
        if (holder.getItemViewType() == 0) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new DiaryDefaultItemClickEvent());
                }
            });
        } else {
            View v_item = holder.getView(R.id.vg_item);
            View top_line = holder.getView(R.id.top_line);
            // The connecting top line is hidden on the first row, and the last data row (counted
            // before any footers) gets the closing background shape.
            if (holder.getAdapterPosition() == 0) {
                top_line.setVisibility(View.INVISIBLE);
            } else {
                top_line.setVisibility(View.VISIBLE);
            }
            if (holder.getAdapterPosition() == getItemCount() - getFooterLayoutCount() - 1) {
                v_item.setBackgroundResource(R.drawable.shape_meet_item_bg_1);
            } else {
                v_item.setBackgroundResource(R.drawable.shape_meet_item_bg_0);
            }

            // The day label shows only when a start date is set and the entry is not earlier than
            // it. An entry recorded on the start date itself is still passed to
            // DateUtils3.getDaysBetween, and any exception there blanks the label.
            if(startDate!=0 && startDate<=item.recordDate) {
                try {
                    holder.setText(R.id.tv_total,"第"+ DateUtils3.getDaysBetween(startDate,item.recordDate)+"天");
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.setText(R.id.tv_total,"");
                }
            }else{
                holder.setText(R.id.tv_total,"");
            }

            holder.setText(R.id.tv_matter_name, matterName);

            RecyclerView rv_child = (RecyclerView) holder.getView(R.id.rv_child);
            if (rv_child.getLayoutManager() == null) {
                rv_child.setLayoutManager(new LinearLayoutManager(activity));
            }

            // Sorts the entry's child list in place by its natural ordering before the list is
            // shown.
            Collections.sort(item.childs);

            // A recycled row keeps its nested adapter and only swaps in the new child list; a
            // fresh RecyclerView gets a new adapter, which is also recorded in childAdapters.
            if (rv_child.getAdapter() == null) {
                ThemeDiaryChildAdapter childAdapter = new ThemeDiaryChildAdapter(activity, themeName, matterName, item.childs);
                rv_child.setAdapter(childAdapter);
                childAdapters.add(childAdapter);
            } else {
                ((ThemeDiaryChildAdapter) rv_child.getAdapter()).setNewInstance(item.childs);
            }
        }
    }

    public void notifyDiaryChanged(){
        for(ThemeDiaryChildAdapter adapter : childAdapters){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes the new theme name to every child adapter; the outer rows are not redrawn.
     */
    public void updateMeetId(String themeName) {
        this.themeName = themeName;
        for(ThemeDiaryChildAdapter adapter : childAdapters){
            adapter.setThemeName(themeName);
        }
    }

    public void updateName(String matterName) {
        // Rebinds all rows only when the name actually changes and there is data to show.
        if(!this.matterName.equals(matterName)) {
            this.matterName = matterName;
            if (getData().size() > 0) {
                notifyDataSetChanged();
            }
        }
    }

    public void updateStartTime(long startDate) {
        // A start date of 0 turns the day label off on the next rebind.
        if(this.startDate!=startDate) {
            this.startDate = startDate;
            if (getData().size() > 0) {
                notifyDataSetChanged();
            }
        }
    }
}
