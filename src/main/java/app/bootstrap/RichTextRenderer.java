/*
 * Builds a spannable copy of the reply, colours every occurrence of each word with the highlight
 * colour, then sets it on the view; a null reply shows as empty.
 */
package app.bootstrap;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.drarorix.feedback.R;

/**
 * Shows a reply with the given words in the feedback highlight colour, wherever they stand in it.
 */
public final class RichTextRenderer {

    private RichTextRenderer() {
    }

    public static void render(TextView view, String[] words, String text) {
        SpannableString styled = new SpannableString(text == null ? "" : text);
        int color = ResourceUtils.getColor(view.getContext(), R.color.lyb_color_high_color);
        if (words != null) {
            for (String word : words) {
                // An empty word must be skipped: indexOf of an empty string matches at the start
                // position, so the search below would never move on.
                if (TextUtils.isEmpty(word)) {
                    continue;
                }
                // Each search resumes just past the last match, so matches don't overlap: "aa" in
                // "aaa" is coloured at 0 only.
                for (int at = styled.toString().indexOf(word); at >= 0; at = styled.toString().indexOf(word, at + word.length())) {
                    styled.setSpan(new ForegroundColorSpan(color), at, at + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        view.setText(styled);
    }
}
