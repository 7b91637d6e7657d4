/*
 * Adapts one view to the RadioItem interface. Selecting it disables the view and paints its text
 * children in the highlight color; unselecting re-enables the view and restores the common text
 * color. bindView collects the text children once, so color changes reach only the TextViews that
 * were direct children when the view was bound.
 */
package app.bootstrap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarorix.feedback.R;
import com.drarorix.lyb.widget.radio.RadioItem;

import java.util.ArrayList;
import java.util.List;

public class RadioViewItem implements RadioItem {
    private String tag;
    private View view;
    private List<TextView> textViews;

    public RadioViewItem(String tag, View item) {
        this.tag = tag;
        this.bindView(item);
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public View getView() {
        return view;
    }

    public void bindView(View view) {
        this.view = view;
        // A view that is not a ViewGroup, even a TextView itself, gets no list on first binding,
        // so select() and unselect() then change only its enabled state.
        if (view instanceof ViewGroup) {
            textViews = new ArrayList<>();
            ViewGroup cgl = (ViewGroup) view;
            int count = cgl.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = cgl.getChildAt(i);
                if(v == null){
                    continue;
                }
                if(v instanceof TextView){
                    textViews.add((TextView) v);
                }
            }
        }
    }

    @Override
    public void unselect() {
        if(view != null){
            view.setEnabled(true);
        }
        // applyTextColor resolves the color resource through ColorConfigUtil, using each
        // TextView's own context.
        applyTextColor(R.color.lyb_common_text_color);
    }

    private void applyTextColor(int colorRes) {
        if(textViews != null && textViews.size() > 0){
            for (TextView v : textViews) {
                if(v == null){
                    continue;
                }
                v.setTextColor(ColorConfigUtil.getColor(v.getContext(), colorRes));
            }
        }
    }

    @Override
    public void select() {
        if (view != null) {
            // Disabling the selected view also stops it from handling taps while it stays
            // selected.
            view.setEnabled(false);
        }
        applyTextColor(R.color.lyb_color_high_color);
    }
}
