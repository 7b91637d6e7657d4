/*
 * One row view for a share target: bind fills its icon and title from an IShareKit and makes a
 * click call that kit's onActionShare with the kit's own platform name.
 */
package com.melvetro.cdday.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvetro.cdday.R;

import androidx.annotation.Nullable;

public class ShareActionItem extends LinearLayout {
    private TextView title; // 标题
    private ImageView icon;

    public ShareActionItem(Context context) {
        super(context);
    }

    public ShareActionItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareActionItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(final IShareKit kit) {
        // A null kit leaves the previous icon, title and click listener untouched.
        if(kit == null){
            return;
        }
        // icon and title are found only in onFinishInflate, so without XML inflation they stay
        // null and only the click listener is set.
        if(icon != null) {
            icon.setImageResource(kit.getIconRes());
        }
        if(title != null) {
            title.setText(kit.getShareTitle());
        }

        // 设置item点击事件
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                kit.onActionShare(kit.getPlatformName());
            }
        });
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        //初始化视图
        icon = findViewById(R.id.share_action_icon);
        title = findViewById(R.id.share_action_title);
    }

}
