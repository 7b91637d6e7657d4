/*
 * Builds a vertical feedback form from an inflated layout and keeps its submit button in step with
 * what the user has entered. init looks up the type radio, message, image, contact and weather
 * child views and registers a callback on each, so each edit runs refreshCommitState. The host
 * hands over the button through setCommitView, which wires clicks to submit. submit packs the
 * fields into a Bundle through FeedbackParams and passes it to the EditCallback set with
 * setEditCallback. Any child may be missing from the layout, so every access to one is
 * null-checked.
 */
package com.drarorix.lyb.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarorix.feedback.R;
import com.drarorix.lyb.callback.EditCallback;
import com.drarorix.lyb.callback.EditViewListener;
import com.drarorix.lyb.callback.ImageCallback;
import com.drarorix.lyb.entity.ImageEntity;
import com.drarorix.lyb.widget.contact.ContactCallback;
import com.drarorix.lyb.widget.contact.LybContactView;
import com.drarorix.lyb.widget.message.LybImageView;
import com.drarorix.lyb.widget.message.LybMessageView;
import com.drarorix.lyb.widget.radio.RadioCallback2;
import com.drarorix.lyb.widget.radio.type.LybTypeRadio;
import com.drarorix.lyb.widget.weather.LybWeatherView;

import app.bootstrap.ClickGuard;
import app.bootstrap.ColorHelper;
import app.bootstrap.FeedbackParams;
import androidx.annotation.Nullable;
import app.bootstrap.ToastHelper;
import app.bootstrap.TypeSelectHandler;

import java.util.ArrayList;

import lyb.l.y.b.MessageCallback;

/**
 * Implements EditViewListener so a host can add images, reset the form, show loading and set the
 * callback and button without reaching into the child views.
 */
public class EditView extends LinearLayout implements EditViewListener {

    private LybTypeRadio typeRadio;
    private LybMessageView messageView;
    private LybImageView imageView;
    private LybContactView contactView;
    private LybWeatherView weatherView;
    private TextView commitView;
    /**
     * Receives the Bundle built by submit; while it is null, a submit that passes every check has
     * no further effect.
     */
    private EditCallback editCallback;

    public EditView(Context context) {
        this(context, null);
    }

    public EditView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from the constructor, before any other method; an id missing from the layout leaves its
     * field null and no callback is registered for it.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.lyb_edit_view, this);
        typeRadio = findViewById(R.id.lyb_type_radio);
        if (typeRadio != null) {
            typeRadio.setRadioCallback(new RadioCallback2() {
                @Override
                public void onSelected(String tag, View itemView) {
                    // The chosen type decides which optional rows are shown. Hiding the contact
                    // row also makes LybContactView.isContactValid return true, so a hidden
                    // contact field cannot hold the button disabled.
                    if (weatherView != null) {
                        weatherView.setVisibility((typeRadio != null && typeRadio.needsWeather()) ? View.VISIBLE : View.GONE);
                    }
                    if (contactView != null) {
                        contactView.setVisibility((typeRadio != null && typeRadio.needsContact()) ? View.VISIBLE : View.GONE);
                    }
                    // Special types get extra handling from TypeSelectHandler in addition to the
                    // visibility changes above.
                    if (typeRadio != null && typeRadio.isSpecialType()) {
                        TypeSelectHandler.onSpecialTypeSelected(getContext());
                    }
                    // Rechecked after the visibility changes because the contact rule reads the
                    // contact view's visibility.
                    refreshCommitState();
                }
            });
        }
        messageView = findViewById(R.id.lyb_message_view);
        if (messageView != null) {
            messageView.setCallback(new MessageCallback() {
                @Override
                public void onMessageChanged() {
                    refreshCommitState();
                }
            });
        }
        imageView = findViewById(R.id.lyb_image_view);
        if (imageView != null) {
            imageView.setCallback(new ImageCallback() {
                @Override
                public void onImagesChanged() {
                    refreshCommitState();
                }
            });
        }
        contactView = findViewById(R.id.user_contact_view);
        if (contactView != null) {
            contactView.setCallback(new ContactCallback() {
                @Override
                public void onContactChanged() {
                    refreshCommitState();
                }
            });
        }
        weatherView = findViewById(R.id.vg_current_weather);
        if (weatherView != null) {
            weatherView.setCallback(new RadioCallback2() {
                @Override
                public void onSelected(String tag, View itemView) {
                    refreshCommitState();
                }
            });
        }
    }

    /**
     * 是否有内容
     *
     * @return true有内容
     */
    private boolean hasContent() {
        // The message is tested untrimmed, so text made only of spaces counts as content here and
        // is trimmed only later in submit; images count when the upload list string is non-empty.
        boolean msgContentValid = messageView != null && !TextUtils.isEmpty(messageView.getMessage());
        boolean imageValid = imageView != null && imageView.getUploadImageList() != null && imageView.getUploadImageList().length() != 0;
        return msgContentValid || imageValid;
    }

    /**
     * 尝试提交内容
     */
    public void submit() {
        // Pending uploads are checked before content, so the user sees the uploading tip rather
        // than the no-content tip while images are still in progress.
        if (imageView != null && imageView.hasPendingImages()) {
            ToastHelper.show(getContext(), R.string.lyb_uploading_image_tip);
            return;
        }
        String message = messageView != null ? messageView.getMessage() : "";
        if (!hasContent()) {
            ToastHelper.show(getContext(), R.string.lyb_no_content_commit_tip);
            return;
        }
        String editMsg = message.trim();
        String imgMsg = imageView != null ? imageView.getUploadImageList() : "";
        String weatherTag = weatherView != null ? weatherView.getSelectTag() : "";
        String contactInfo = contactView != null ? contactView.getContactInfo() : "";
        // A missing child view puts an empty string in its slot instead of its value.
        Bundle issueData = FeedbackParams.build(editMsg, typeRadio != null ? typeRadio.getSelectTag() : "", imgMsg, weatherTag, contactInfo);
        // With no callback set, the built Bundle is dropped.
        if (editCallback != null) {
            editCallback.onCommit(issueData);
        }
    }

    /**
     * 刷新发送按钮的状态
     */
    public void refreshCommitState() {
        // The checks form a chain: a type must be selected, then the weather choice must be valid
        // or the view absent, then the contact, then hasContent. For example, a selected type with
        // a message but an empty required contact field leaves commitValid false.
        String typeTag = typeRadio != null ? typeRadio.getSelectTag() : "";
        boolean typeValid = !TextUtils.isEmpty(typeTag);
        boolean weatherValid = typeValid && (weatherView == null || weatherView.isSelectValid());
        boolean contactValid = weatherValid && (contactView == null || contactView.isContactValid());
        boolean commitValid = contactValid && hasContent();
        if (imageView != null) {
            imageView.getUploadImageList();
        }
        // Without a button from setCommitView only the checks run.
        if (commitView != null) {
            commitView.setEnabled(commitValid);
            int commitBtnColor = ColorHelper.getColor(getContext(), R.color.lyb_commit_btn_color);
            // A zero from ColorHelper is taken as no configured color, so the button's current
            // text color is used instead.
            if (commitBtnColor == 0) {
                commitBtnColor = commitView.getCurrentTextColor();
            }
            String curTextColor = ColorHelper.toColorString(commitBtnColor);
            // Putting 66 after the '#' turns a #RRGGBB string into #66RRGGBB, the same color with
            // partial alpha; a configured disable color, if nonzero, replaces it.
            String disableTextColor = curTextColor.replace("#", "#66");
            int disableBtnTextColor = ColorHelper.getColor(getContext(), R.color.lyb_commit_btn_disable_text_color);
            if (disableBtnTextColor != 0) {
                disableTextColor = ColorHelper.toColorString(disableBtnTextColor);
            }
            // Colors go back through strings because the disabled shade is built by editing the
            // color string.
            commitView.setTextColor(Color.parseColor(commitValid ? curTextColor : disableTextColor));
        }
    }

    @Override
    public void setImages(ArrayList<ImageEntity> images) {
        if (imageView != null) {
            imageView.addImages(images);
        }
        // Refreshed because newly added images can make hasContent true.
        refreshCommitState();
    }

    @Override
    public void reset() {
        if (typeRadio != null) {
            typeRadio.resetSelection();
        }
        if (imageView != null) {
            imageView.clearImages();
        }
        if (messageView != null) {
            messageView.clearMessage();
        }
        if (contactView != null) {
            contactView.clearInput();
        }
        if (weatherView != null) {
            weatherView.clearSelection();
        }
    }

    @Override
    public void setEditCallback(EditCallback callback) {
        editCallback = callback;
    }

    @Override
    public void setCommitView(TextView commitView) {
        // Refreshes at once so a newly set button starts with the right enabled state and color.
        // Clicks that ClickGuard.isFastClick reports are dropped before submit.
        this.commitView = commitView;
        if (this.commitView != null) {
            refreshCommitState();
            this.commitView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    submit();
                }
            });
        }
    }

    @Override
    public void setLoading(boolean enabled) {
        if (commitView != null) {
            commitView.setEnabled(enabled);
            if (enabled) {
                commitView.setText(R.string.lyb_commit_lm);
            } else {
                commitView.setText(R.string.lyb_commit_ing);
            }
        }
    }
}
