package lyb.list.item.binder;

import android.view.View;

import com.drarorix.lyb.entity.LeaveMessageEntity;

import app.bootstrap.BaseHolder;

/**
 * Makes and fills the rows of the message history (LeaveMessageAdapter2).
 */
public interface ItemHolderBinder<VH extends BaseHolder> {
    int getLayoutId();

    VH createViewHolder(View itemView);

    void bindViewHolder(BaseHolder holder, LeaveMessageEntity entity, int position);

    void setEmojiNames(String[] names);
}
