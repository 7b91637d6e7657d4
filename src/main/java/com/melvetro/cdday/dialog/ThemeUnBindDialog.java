/*
 * Shows the current partner's avatar and name from UserHelper, with a close icon and an unbind
 * button that hands off to ThemeUnBindConfirmDialog.
 */
package com.melvetro.cdday.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melvetro.cdday.R;
import com.melvetro.cdday.base.BaseActivity;
import com.melvetro.cdday.helper.UserHelper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.bumptech.glide.Glide;

public class ThemeUnBindDialog extends BaseDialog {

    /**
     * Passed to Glide and to the confirm dialog.
     */
    private BaseActivity activity;

    public ThemeUnBindDialog(BaseActivity context) {
        super(context, 0);
        this.activity = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_dialog_unbind_theme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RoundedImageView icAvatar = findViewById(R.id.ic_avatar);
        // Glide is tied to the host activity's lifecycle and shows a default user image while the
        // avatar loads.
        Glide.with(activity)
                .load(UserHelper.getPartnerAvatar())
                .placeholder(R.drawable.user_default1)
                .into(icAvatar);

        TextView nameTextView = findViewById(com.melvetro.login.R.id.tv_name);
        nameTextView.setText(UserHelper.getPartnerName());

        TextView unbindTextView = findViewById(R.id.tv_unbind);
        unbindTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog gets the same host activity, which it needs for its loading
                // dialog; this dialog closes right after showing it.
                new ThemeUnBindConfirmDialog(activity).show();
                dismiss();
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

}
