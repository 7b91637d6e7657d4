/*
 * Stand-in for the qp privacy and permission kit, whose classes the app names unqualified in
 * app.bootstrap; the registry does not serve the kit.
 */
package app.bootstrap;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the kit's plain dialog: a title, a message whose 《...》 parts are links, and two buttons.
 */
final class QpDialogs {

    interface LinkListener {
        void onLink(String linkText);
    }

    private QpDialogs() {
    }

    static Dialog build(Context context, String title, String content, String positive, String negative,
                        View.OnClickListener onPositive, View.OnClickListener onNegative, LinkListener links,
                        View[] titleAndMessage) {
        Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);

        TextView messageView = new TextView(context);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setPadding(0, pad / 2, 0, pad / 2);
        SpannableStringBuilder text = new SpannableStringBuilder(content == null ? "" : content);
        int start = text.toString().indexOf('《');
        while (links != null && start >= 0) {
            int end = text.toString().indexOf('》', start);
            if (end < 0) {
                break;
            }
            final String linkText = text.subSequence(start, end + 1).toString();
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    links.onLink(linkText);
                }
            }, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.toString().indexOf('《', end);
        }
        messageView.setText(text);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button negativeButton = new Button(context);
        negativeButton.setText(negative);
        negativeButton.setOnClickListener(onNegative);
        Button positiveButton = new Button(context);
        positiveButton.setText(positive);
        positiveButton.setOnClickListener(onPositive);
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        dialog.setContentView(root);
        titleAndMessage[0] = titleView;
        titleAndMessage[1] = messageView;
        return dialog;
    }
}
