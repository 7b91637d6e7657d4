package lyb.list.view.binder;

import android.view.View;

import com.drarorix.lyb.entity.LeaveMessageEntity;

import app.bootstrap.BaseHolder;

/**
 * Makes and fills the rows of the user's messages (LeaveMessageAdapter).
 */
public interface MessageItemBinder<VH extends BaseHolder> {
    int getLayoutId();

    VH createViewHolder(View itemView);

    void bindViewHolder(BaseHolder holder, LeaveMessageEntity entity, int position);

    void setHighlightWords(String[] words);
}
