package app.bootstrap;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * One tab of MainActivity's bottom bar; HomeTabLayout binds its icon and text views.
 */
public class HomeTab {
    public int type;
    public String name;
    public int textColor;
    public int iconRes;
    public int selectedColor;
    public boolean selected;
    public ImageView iconView;
    public TextView textView;

    public HomeTab(int type, String name, int iconRes, int textColor, int selectedColor) {
        this.type = type;
        this.name = name;
        this.iconRes = iconRes;
        this.textColor = textColor;
        this.selectedColor = selectedColor;
    }

    /**
     * Colours the text and icon with the selected colour, or the plain one.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        int color = selected ? selectedColor : textColor;
        if (textView != null) {
            textView.setTextColor(color);
        }
        if (iconView != null) {
            iconView.setColorFilter(color);
        }
    }
}
