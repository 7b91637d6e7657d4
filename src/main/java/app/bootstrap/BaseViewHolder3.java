/*
 * Base RecyclerView holder that looks up child views by id on its item view and sends clicks on
 * the whole item to onItemClick, together with the item stored by setData. bind only forwards to
 * bindData and never stores the item, so the click data stays null or stale unless setData is also
 * called.
 */
package app.bootstrap;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.IdRes;

/**
 * 基础的holder
 */

public abstract class BaseViewHolder3<T> extends RecyclerView.ViewHolder {

    private final View view;
    private T data;

    public BaseViewHolder3(View view) {
        super(view);
        this.view = view;
        // initViews runs inside this constructor, before the subclass's own field initializers, so
        // an explicit initializer on a field that initViews assigns would overwrite it.
        initViews();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // data is read at click time, so the click reports whatever setData stored last,
                // or null if setData was never called.
                onItemClick(view, data);
            }
        });
    }

    public abstract void initViews();

    public void onRecycled() {
    }
    /**
     * 找到view
     */
    public <V extends View> V findView(@IdRes int id) {
        return view.findViewById(id);
    }


    public void bind(T data, int position) {
        bindData(data);
    }

    public abstract void bindData(T data);

    public abstract void onItemClick(View view, T data);

    public void onDetached() {
    }

    /**
     * 设置可见性
     */
    public void setViewVisibility(int hidden) {
        if (view != null) {
            view.setVisibility(hidden);
        }
    }

    public void setData(T data) {
        this.data = data;
    }
}
