/*
 * A bottom share panel built as a view that adds itself to the parent from
 * ViewUtils.getContentParent instead of opening a window. Construction registers it as a lifecycle
 * observer when the context is a LifecycleOwner, and looks up the inflater and parent. show
 * attaches it full-size and fills shareGroup with one ShareActionItem per IShareKit. dismiss
 * detaches it and drops the context and parent, so a dismissed instance no longer attaches on
 * show. shareGroup and the cancel button exist only when the view comes from XML, because
 * onFinishInflate looks them up.
 */
package com.melvetro.cdday.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.melvetro.cdday.R;

import androidx.annotation.Nullable;
import app.bootstrap.ShareDialogHelper;
import androidx.lifecycle.OnLifecycleEvent;
import app.bootstrap.ViewUtils;

import java.util.List;

public class BottomShareDialog extends RelativeLayout implements LifecycleObserver {
    private ViewGroup parentView; // 顶级布局, 用于添加dialog
    private LinearLayout shareGroup; // 分享group
    private TextView cancelButton; // 取消按钮
    private LayoutInflater inflater;
    private Context context;

    private IShareListener listener;

    public interface IShareListener{
        void onCancel();
    }

    public BottomShareDialog(Context context) {
        this(context, null);
    }

    public BottomShareDialog(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomShareDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Only a LifecycleOwner context, such as a FragmentActivity, is observed; with any other
        // context ON_DESTROY never reaches this view.
        if(context instanceof LifecycleOwner){
            try {
                ((LifecycleOwner)context).getLifecycle().addObserver(this);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (context != null) {
            inflater = LayoutInflater.from(context);
            parentView = ViewUtils.getContentParent(context);
        }
    }

    /**
     * Clears context and parentView, after which show no longer attaches the view and isShowing
     * returns false.
     */
    public void dismiss() {
        try {
            ((LifecycleOwner)context).getLifecycle().removeObserver(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        context = null;

        // 移除
        parentView.removeView(this);
        parentView = null;
    }



    public void show(List<IShareKit> data, IShareListener listener) {
        this.listener = listener;

        //添加view 到指定布局
        if (parentView != null) {
            // Removing first lets a repeated show re-add the view without addView throwing for a
            // child that already has a parent.
            parentView.removeView(this);
            parentView.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        // 分享图标
        if (data != null && data.size() > 0 && inflater != null && shareGroup != null) {
            // Items are rebuilt only for a non-empty list with inflater and shareGroup present; a
            // null or empty list leaves the previous items in place.
            shareGroup.removeAllViews();
            for (final IShareKit shareKit : data) {
                // The root of share_layout_bottom_item must be a ShareActionItem, or this cast
                // fails.
                ShareActionItem actionItem = (ShareActionItem) inflater.inflate(R.layout.share_layout_bottom_item, shareGroup, false);
                actionItem.bind(shareKit);
                shareGroup.addView(actionItem);
            }
        }
    }

    public boolean isShowing(){
        // Showing means being a child of parentView; once dismiss has cleared parentView, this is
        // false.
        return parentView != null && parentView.indexOfChild(this) != -1;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        shareGroup = findViewById(R.id.ll_share_group);
        cancelButton = findViewById(R.id.tv_share_dialog_btn_cancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareDialogHelper.dismiss();
                    if(listener != null){
                        listener.onCancel();
                    }
                }
            });
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(){
        ShareDialogHelper.dismiss();
    }

}
