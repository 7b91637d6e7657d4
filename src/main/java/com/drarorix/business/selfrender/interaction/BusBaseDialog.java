/*
 * Subclasses supply a layout id, and onCreate inflates it as the dialog's whole content with no
 * title and a transparent window background, so only the layout's own drawing shows. The three
 * static helpers each scan one kind of picture list (Kuaishou images, OPPO ad files, plain
 * strings) and return the first non-empty address, or null when the list is null or has none.
 */
package com.drarorix.business.selfrender.interaction;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.kwad.sdk.api.KsImage;

import java.util.List;

/**
 * Base of the self-render ad dialogs: shows getLayoutId() as the whole dialog (kept in mRootView) on
 * a clear background; the statics pick the first usable picture address of an ad.
 */
public abstract class BusBaseDialog extends Dialog {
    public View mRootView;

    public BusBaseDialog(Activity activity) {
        super(activity);
    }

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a null parent, the root view's own layout params are dropped. mRootView stays null
        // until onCreate has run.
        mRootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        setContentView(mRootView);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static String getKsImageUrl(List<KsImage> images) {
        if (images != null) {
            for (KsImage image : images) {
                // A Kuaishou image counts only when it is not null, isValid reports true and its
                // URL is not empty.
                if (image != null && image.isValid() && !TextUtils.isEmpty(image.getImageUrl())) {
                    return image.getImageUrl();
                }
            }
        }
        return null;
    }

    public static String getOppoImageUrl(List<INativeAdFile> files) {
        if (files != null) {
            for (INativeAdFile file : files) {
                if (file != null && !TextUtils.isEmpty(file.getUrl())) {
                    return file.getUrl();
                }
            }
        }
        return null;
    }

    public static String getStrImageUrl(List<String> urls) {
        if (urls != null) {
            for (String url : urls) {
                // Null and empty entries are skipped alike: for "", null, "a" this returns "a".
                if (!TextUtils.isEmpty(url)) {
                    return url;
                }
            }
        }
        return null;
    }
}
