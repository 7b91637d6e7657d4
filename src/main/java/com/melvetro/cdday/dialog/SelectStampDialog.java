/*
 * Shows a bottom-anchored, full-width sheet with a four-column grid of seven stamp drawables and
 * reports the tapped stamp to a callback. onCreate sets the layout itself rather than relying on
 * getLayoutId, which returns 0.
 */
package com.melvetro.cdday.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import androidx.annotation.NonNull;
import app.bootstrap.common.core.support.util.StampAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择印章
 */

public class SelectStampDialog extends BaseDialog {

    private BaseActivity activity;
    private ISelectStampCallback callback;

    public SelectStampDialog(@NonNull BaseActivity activity, ISelectStampCallback callback) {
        super(activity, 0);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_stamp);
        // Full width and content height, then the window is anchored to the bottom center, with a
        // guard in case the attributes are null.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (lp != null) {
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(lp);
        }
        RecyclerView rcvList = findViewById(R.id.rv_stamp);
        rcvList.setLayoutManager(new GridLayoutManager(activity, 4));
        // Removing the item animator turns off change animations in the grid.
        rcvList.setItemAnimator(null);
        // List order defines the reported position: 0 is icon_stamp_nor, 1 is icon_stamp_birthday,
        // and so on up to 6 for icon_stamp_friendsgirl.
        final List<Integer> stampIcons=new ArrayList<>();
        stampIcons.add(R.drawable.icon_stamp_nor);
        stampIcons.add(R.drawable.icon_stamp_birthday);
        stampIcons.add(R.drawable.icon_stamp_loveyou);
        stampIcons.add(R.drawable.icon_stamp_love);
        stampIcons.add(R.drawable.icon_stamp_family);
        stampIcons.add(R.drawable.icon_stamp_friendsboy);
        stampIcons.add(R.drawable.icon_stamp_friendsgirl);
        BaseQuickAdapter<Integer, BaseViewHolder> adapter = new StampAdapter(stampIcons);
        rcvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The dialog closes before the callback runs, and the callback gets both the grid
                // position and the drawable resource id at that position.
                dismiss();
                if(callback!=null){
                    callback.onSelect(position, stampIcons.get(position));
                }
            }
        });
    }

    /**
     * A null callback is allowed, in which case a tap only closes the dialog.
     */
    public interface ISelectStampCallback{
        void onSelect(int position, int res);
    }
}
