package app.bootstrap;

import androidx.recyclerview.widget.RecyclerView;

import com.drarorix.lyb.base.recyclerview.LybMultiViewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of rows of several kinds; each row's view type is its bean's.
 */
public abstract class LybMultiViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<LybMultiViewBean> items = new ArrayList<>();

    /** Replaces the rows; call notifyDataSetChanged after. */
    public void setItems(List<LybMultiViewBean> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
    }

    public List<LybMultiViewBean> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }
}
