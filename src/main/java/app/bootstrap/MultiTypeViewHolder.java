/*
 * Binds a multi-type list row. The row is hidden when BeanUtils rejects the wrapper bean;
 * otherwise it is shown and the wrapped object, cast to T, goes to the subclass's bindItem.
 */
package app.bootstrap;

import android.view.View;

import com.cys.core.repository.INoProguard;
import com.cys.widget.recyclerview.multi.CysBaseMultiTypeBean;

public abstract class MultiTypeViewHolder<T extends INoProguard> extends BaseViewHolder2<CysBaseMultiTypeBean> {
    public MultiTypeViewHolder(View itemView) {
        super(itemView);
    }

    public MultiTypeViewHolder(MultiTypeAdapter<? extends BaseViewHolder2<CysBaseMultiTypeBean>, CysBaseMultiTypeBean> adapter, View itemView) {
        super(adapter, itemView);
    }

    @Override
    public void bind(CysBaseMultiTypeBean item) {
        if(!BeanUtils.isValid(item)) {
            // 数据无效时隐藏条目
            ViewUtils.setVisibility(View.GONE, getItemView());
            return;
        }
        // Visibility is set on every valid bind, undoing a GONE left by an earlier invalid bind of
        // this view.
        ViewUtils.setVisibility(View.VISIBLE, getItemView());
        //noinspection unchecked
        bindItem((T) item.getInternal());
    }

    public abstract void bindItem(T item);
}
