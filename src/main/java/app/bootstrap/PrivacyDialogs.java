/*
 * Shows privacy-consent and prefix-permission dialogs as tagged fragments and relays their button
 * and link events to the caller's callback. The dialog class comes from a provider, then a type
 * object, then a default. showPrivacyDialog shows the first consent dialog. Declining it calls
 * showPrivacy2Dialog, which shows a hold dialog under its own tag; that dialog's buttons dismiss
 * both tags and report agree or disagree. On an unusable activity or a build failure, the first
 * consent flow reports agreement, the hold flow reports onError and the prefix flow reports
 * onNegative.
 */
package app.bootstrap;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zhiying.qp.config.QpConfig;
import com.zhiying.qp.dialog.prefix.IPrefixPermissionCallback;
import com.zhiying.qp.dialog.prefix.api.IPrefixPermission;
import com.zhiying.qp.dialog.privacy.api.IPrivacyDialogType;
import com.zhiying.qp.interfaces.IPrivacyCallback;
import com.zhiying.qp.interfaces.InnerPrivacyCallback;

import androidx.fragment.app.FragmentTransaction;

import qp.dialog.provider.PrefixDialogProvider;
import qp.dialog.provider.PrivacyDialogProvider;

public class PrivacyDialogs {

    /**
     * Returns silently when the activity is invalid; no callback is sent in that case.
     */
    public static void showPrefixPermission(FragmentActivity activity, QpConfig qpConfig, IPrefixPermissionCallback prefixCallback, PrefixDialogProvider prefixProvider) {

        if (ActivityChecker.isInvalid( activity )) {
            return;
        }

        showPrefixPermissionDialog( activity.getSupportFragmentManager(), qpConfig, prefixCallback, prefixProvider, null );
    }

    /**
     * Passes a null type, so only an existing fragment, the provider's class or the default dialog
     * can be used.
     */
    public static void showPrivacy(FragmentActivity activity, QpConfig qpConfig, IPrivacyCallback callback, PrivacyDialogProvider privacyProvider) {

        showPrivacyDialog( activity, qpConfig, callback, privacyProvider, null );
    }

    /**
     * Public entry to the hold dialog that normally follows a decline.
     */
    public static void showPrivacyWithType(FragmentActivity activity, QpConfig qpConfig, IPrivacyCallback callback, PrivacyDialogProvider privacyProvider, IPrivacyDialogType sType) {

        showPrivacy2Dialog( activity, qpConfig, callback, privacyProvider, sType );
    }

    /**
     * Variant for callers that hold only a FragmentManager; the null-manager check happens in
     * showPrefixPermissionDialog.
     */
    public static void showPrefixPermissionIn(FragmentManager fm, QpConfig qpConfig, IPrefixPermissionCallback prefixCallback, PrefixDialogProvider prefixProvider) {

        showPrefixPermissionDialog( fm, qpConfig, prefixCallback, prefixProvider, null );
    }

    /**
     * Source order: an existing fragment under the tag, then the provider's class, then the type's
     * class, then DefaultPrefixPermissionDialog. An invalid config returns with no callback.
     */
    public static void showPrefixPermissionDialog(FragmentManager fm, QpConfig qpConfig, IPrefixPermissionCallback prefixCallback, PrefixDialogProvider prefixProvider, IPrefixPermission sType) {
        if (fm == null) {
            return;
        }

        if (qpConfig == null || !qpConfig.isPrefixValid()) {
            // 前置配置有误，则不显示前置弹层
            return;
        }

        // Wraps the caller's callback so each event tolerates a null prefixCallback.
        IPrefixPermissionCallback callback = new IPrefixPermissionCallback() {
            @Override
            public void onPositive(Dialog dialog) {
                if (prefixCallback != null) {
                    prefixCallback.onPositive( dialog );
                }
            }

            @Override
            public void onNegative() {
                if (prefixCallback != null) {
                    prefixCallback.onNegative();
                }
            }

            @Override
            public void onDismiss() {
                if (prefixCallback != null) {
                    prefixCallback.onDismiss();
                }
            }
        };

        try {
            // A fragment already under this tag is kept. If it is showing it is dismissed, then
            // that same instance receives the new callback and is added again. It keeps its
            // earlier config, since setConfig runs only on newly built instances.
            BasePrefixPermissionDialog prefixDialog = (BasePrefixPermissionDialog) fm.findFragmentByTag( "QpPrefixPermissionDialog" );
            if (prefixDialog != null) {
                if (prefixDialog.isShowing()) {
                    prefixDialog.dismissAllowingStateLoss();
                }
            }

            if (prefixDialog == null && prefixProvider != null) {
                Class newClass = prefixProvider.getDialog();
                if (newClass != null) {
                    // newInstance needs a public no-argument constructor. A failure there, or a
                    // class that is not a BasePrefixPermissionDialog, ends in the catch below.
                    prefixDialog = (BasePrefixPermissionDialog) newClass.newInstance();
                    prefixDialog.setConfig( qpConfig );
                }
            }

            if (prefixDialog == null && sType != null) {
                Class sClass = sType.getDialog();
                if (sClass != null) {
                    prefixDialog = (BasePrefixPermissionDialog) sClass.newInstance();
                    prefixDialog.setConfig( qpConfig );
                }
            }

            if (prefixDialog == null) {
                DefaultPrefixPermissionDialog dialog = new DefaultPrefixPermissionDialog();
                dialog.setConfig( qpConfig );
                prefixDialog = dialog;
            }

            prefixDialog.setCallback( callback );
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add( prefixDialog, "QpPrefixPermissionDialog" );
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state, though the transaction may then be lost on restore.
            transaction.commitAllowingStateLoss();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            if (prefixCallback != null) {
                prefixCallback.onNegative();
            }
        }
    }

    /**
     * First consent dialog. If the activity is invalid or has no fragment manager, it reports
     * agreement at once without showing anything.
     */
    public static void showPrivacyDialog(final FragmentActivity activity, QpConfig qpConfig, final IPrivacyCallback privacyCallback, PrivacyDialogProvider privacyProvider, IPrivacyDialogType sType) {
        if (ActivityChecker.isInvalid( activity )) {
            if (privacyCallback != null) {
                privacyCallback.onAgreeClick();
            }
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            if (privacyCallback != null) {
                privacyCallback.onAgreeClick();
            }
            return;
        }

        InnerPrivacyCallback callback = new InnerPrivacyCallback() {
            @Override
            public void onPositiveClick(View positiveButton) {
                // Dismissal is guarded so that a failure still lets agreement reach the caller.
                // onAgreeClick always precedes onPrivacyAndProtocolAgreed.
                try {
                    dismissDialog( activity, "QpPrivacyDialog" );
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                if (privacyCallback != null) {
                    privacyCallback.onAgreeClick();
                }

                if (privacyCallback != null) {
                    privacyCallback.onPrivacyAndProtocolAgreed();
                }
            }

            // Declining does not dismiss this dialog here. It opens the hold dialog under its own
            // tag, whose buttons later dismiss both tags.
            @Override
            public void onNegativeClick(View negativeButton) {
                showPrivacyWithType( activity, qpConfig, privacyCallback, privacyProvider, sType );
            }

            @Override
            public void onPrivacyPolicyClick() {
                if (privacyCallback != null) {
                    privacyCallback.onPrivacyPolicyClick();
                }
            }

            @Override
            public void onUserProtocolClick() {
                if (privacyCallback != null) {
                    privacyCallback.onUserProtocolClick();
                }
            }

            @Override
            public void onInitView(View titleView, View messageView) {
                if (privacyCallback != null) {
                    privacyCallback.onInitView( titleView, messageView );
                }
            }
        };

        try {
            // Same reuse rule and source order as the prefix dialog, but it asks providers for
            // getPrivacyDialog and uses DefaultPrivacyDialog as the fallback.
            BasePrivacyDialog mPrivacyDialog = (BasePrivacyDialog) fm.findFragmentByTag( "QpPrivacyDialog" );
            if (mPrivacyDialog != null) {
                if (mPrivacyDialog.isShowing()) {
                    mPrivacyDialog.dismissAllowingStateLoss();
                }
            }

            if (mPrivacyDialog == null && privacyProvider != null) {
                Class newClass = privacyProvider.getPrivacyDialog();
                if (newClass != null) {
                    mPrivacyDialog = (BasePrivacyDialog) newClass.newInstance();
                    mPrivacyDialog.setConfig( qpConfig );
                }
            }

            if (mPrivacyDialog == null && sType != null) {
                Class sClass = sType.getPrivacyDialog();
                if (sClass != null) {
                    mPrivacyDialog = (BasePrivacyDialog) sClass.newInstance();
                    mPrivacyDialog.setConfig( qpConfig );
                }
            }

            if (mPrivacyDialog == null) {
                DefaultPrivacyDialog dialog = new DefaultPrivacyDialog();
                dialog.setConfig( qpConfig );
                mPrivacyDialog = dialog;
            }

            mPrivacyDialog.setOnConfirmClickListener( callback );
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add( mPrivacyDialog, "QpPrivacyDialog" );
            transaction.commitAllowingStateLoss();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            if (privacyCallback != null) {
                privacyCallback.onAgreeClick();
            }
        }

    }

    /**
     * Hold dialog shown after the first one is declined. Unlike the first flow, an invalid
     * activity or missing manager sends no callback.
     */
    private static void showPrivacy2Dialog(final FragmentActivity activity, QpConfig qpConfig, final IPrivacyCallback privacyCallback, PrivacyDialogProvider privacyProvider, IPrivacyDialogType sType) {
        if (ActivityChecker.isInvalid( activity )) {
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            return;
        }

        InnerPrivacyCallback callback = new InnerPrivacyCallback() {
            @Override
            public void onPositiveClick(View positiveButton) {

                // Both tags are dismissed; dismissDialog acts only on a fragment that is showing,
                // so either one or both close.
                dismissDialog( activity, "QpPrivacyDialog" );
                dismissDialog( activity, "QpPrivacy2Dialog" );

                if (privacyCallback != null) {
                    privacyCallback.onAgreeClick();
                }
                if (privacyCallback != null) {
                    privacyCallback.onPrivacyAndProtocolAgreed();
                }
            }


            @Override
            public void onNegativeClick(View negativeButton) {

                // Disagreement closes both dialogs the same way before onDisagreeClick is sent.
                dismissDialog( activity, "QpPrivacyDialog" );
                dismissDialog( activity, "QpPrivacy2Dialog" );

                if (privacyCallback != null) {
                    privacyCallback.onDisagreeClick();
                }
            }

            @Override
            public void onPrivacyPolicyClick() {
                if (privacyCallback != null) {
                    privacyCallback.onPrivacyPolicyClick();
                }
            }

            @Override
            public void onUserProtocolClick() {
                if (privacyCallback != null) {
                    privacyCallback.onUserProtocolClick();
                }
            }

            // View setup is not forwarded for the hold dialog.
            @Override
            public void onInitView(View titleView, View messageView) {
            }
        };

        try {
            // Unlike the other two flows, a fragment already under this tag is only dismissed,
            // never reused; a fresh instance is always built below.
            BasePrivacyDialog outerPrivacyDialog = (BasePrivacyDialog) fm.findFragmentByTag( "QpPrivacy2Dialog" );
            if (outerPrivacyDialog != null) {
                if (outerPrivacyDialog.isShowing()) {
                    outerPrivacyDialog.dismissAllowingStateLoss();
                }
            }


            BasePrivacyDialog mPrivacyDialog = null;
            if (privacyProvider != null) {
                Class newClass = privacyProvider.getPrivacyHoldDialog();
                if (newClass != null) {
                    mPrivacyDialog = (BasePrivacyDialog) newClass.newInstance();
                    mPrivacyDialog.setConfig( qpConfig );
                }
            }

            if (null == mPrivacyDialog && sType != null) {
                Class sClass = sType.getPrivacyHoldDialog();
                if (sClass != null) {
                    mPrivacyDialog = (BasePrivacyDialog) sClass.newInstance();
                    mPrivacyDialog.setConfig( qpConfig );
                }
            }

            // The default hold dialog receives only the second UI config rather than the whole
            // config, and it is skipped when qpConfig is null.
            if (null == mPrivacyDialog) {
                DefaultPrivacyHoldDialog dialog = new DefaultPrivacyHoldDialog();
                if (qpConfig != null) {
                    dialog.setUiConfig( qpConfig.qpUIConfig2 );
                }
                mPrivacyDialog = dialog;
            }

            mPrivacyDialog.setOnConfirmClickListener( callback );
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add( mPrivacyDialog, "QpPrivacy2Dialog" );
            transaction.commitAllowingStateLoss();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            if (privacyCallback != null) {
                privacyCallback.onError();
            }
        }

    }


    /**
     * Dismisses the fragment under the tag only if it is a showing BasePrivacyDialog. An empty tag
     * or an invalid activity does nothing. A fragment of another type throws a ClassCastException,
     * which the catch swallows.
     */
    public static void dismissDialog(FragmentActivity activity, String dialogTag) {
        if (ActivityChecker.isInvalid( activity ) || TextUtils.isEmpty( dialogTag )) {
            return;
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            return;
        }

        try {
            BasePrivacyDialog baseDialog = (BasePrivacyDialog) fm.findFragmentByTag( dialogTag );
            if (baseDialog != null && baseDialog.isShowing()) {
                baseDialog.dismissAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
