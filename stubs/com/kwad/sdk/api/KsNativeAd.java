/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves and whose ad service is not rebuilt here: a native ad as the self-render dialog reads it; nothing here loads one.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface KsNativeAd {
    String getAdDescription();

    int getInteractionType();

    String getAppName();

    String getProductName();

    String getAppIconUrl();

    String getAdSource();

    String getAdSourceLogoUrl(int type);

    int getMaterialType();

    List<KsImage> getImageList();

    View getVideoView(Context context, KsAdVideoPlayConfig config);

    void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }
}
