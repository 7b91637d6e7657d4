/*
 * Makes a set of views act as a single-choice group. Each added view gets a click listener that
 * marks the clicked view selected and the rest unselected, recolors their text, optionally swaps
 * backgrounds, stores the clicked position and notifies the callback. addItem fills the view list
 * and tag list in step, so that position indexes both and getSelectedTag can map a selection back
 * to its tag. Colors are fixed at construction, while backgrounds and the callback can be set at
 * any time before a click.
 */
package app.bootstrap;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cys.widget.radio.RadioCallback;

import java.util.ArrayList;
import java.util.List;

public class RadioGroupHelper {
    private int selectedTextColor;
    private int normalTextColor;
    private Drawable selectedBackground;
    private Drawable normalBackground;
    private RadioCallback callback;
    private final List<View> views = new ArrayList<>();
    private final List<String> tags = new ArrayList<>();
    /**
     * -1 means nothing has been clicked yet; the selection changes only through clicks, never
     * through a method call.
     */
    private int selectedIndex = -1;

    public RadioGroupHelper() {
        // Default normal and selected text colors, in the order the two-argument constructor
        // expects.
        this(Color.parseColor("#222222"), Color.parseColor("#ff5000"));
    }

    public RadioGroupHelper(int normalTextColor, int selectedTextColor) {
        this.normalTextColor = normalTextColor;
        this.selectedTextColor = selectedTextColor;
        // Here this only clears the still-empty lists, the callback and the selection; the colors stay as passed.
        reset();
    }

    /**
     * 添加选项视图
     * @param item 视图项
     * @param tag 视图项标签
     */
    public void addItem(View item, String tag) {
        // Null views are rejected before either list grows, so the two lists stay aligned.
        if (item == null) {
            return;
        }
        views.add(item);
        tags.add(tag);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = null;
                int index = 0;
                // Walks every registered view on each click; index counts positions in the list,
                // so it matches the tag at the same place.
                for (View i : views) {
                    if (i != null) {
                        tv = null;
                        i.setSelected(i == v);
                        if (i instanceof ViewGroup) {
                            ViewGroup cgl = (ViewGroup) i;
                            int count = cgl.getChildCount();
                            // Only direct children are scanned, and the last TextView found wins,
                            // so in a row holding two labels only the second one is recolored.
                            for (int k = 0; k < count; k++) {
                                View cv = cgl.getChildAt(k);
                                if (cv instanceof TextView) {
                                    tv = (TextView) cv;
                                }
                            }
                        } else if (i instanceof TextView) {
                            tv = (TextView) i;
                        }
                        if (tv != null) {
                            tv.setTextColor(i == v ? selectedTextColor : normalTextColor);
                        }
                        if (v != null) {
                            if (i == v) {
                                // A null drawable leaves that view's current background as it is.
                                if (selectedBackground != null) {
                                    i.setBackground(selectedBackground);
                                }
                            } else {
                                if (normalBackground != null) {
                                    i.setBackground(normalBackground);
                                }
                            }
                        }
                        // The callback fires on every click of an item, including a click on the
                        // item already selected.
                        if (i == v) {
                            selectedIndex = index;
                            if (callback != null) {
                                callback.onSelect(v);
                            }
                        }
                    }
                    index++;
                }
            }
        });
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedTag(){
        // Gives an empty string when nothing is selected; a tag added as null comes back as null.
        if(selectedIndex < 0 || selectedIndex > tags.size() - 1){
            return "";
        }
        return tags.get(selectedIndex);
    }

    /**
     * Also run by the constructor; it drops the views, tags, callback and selection but leaves the
     * colors and backgrounds as they are.
     */
    public void reset() {
        views.clear();
        tags.clear();
        callback = null;
        selectedIndex = -1;
    }

    public void setNormalBackground(Drawable normalBackground) {
        this.normalBackground = normalBackground;
    }

    public void setCallback(RadioCallback callback) {
        this.callback = callback;
    }

    public void setSelectedBackground(Drawable selectedBackground) {
        this.selectedBackground = selectedBackground;
    }
}
