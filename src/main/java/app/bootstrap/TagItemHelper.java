/*
 * Records which tag was tapped and then notifies one shared callback, which can read getText to
 * learn the tag.
 */
package app.bootstrap;

import android.view.View;
import android.widget.TextView;

import com.drarorix.lyb.callback.ViewClickCallback;

/**
 * Makes the complaint tags clickable; getText is the text of the tag tapped last.
 */
public class TagItemHelper {
    private ViewClickCallback callback;
    private String text;

    public void setCallback(ViewClickCallback callback) {
        this.callback = callback;
    }

    public void bind(TextView view, final String tag) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the callback runs, so getText inside onClick already returns this
                // tag; it stays null until the first tap.
                text = tag;
                if (callback != null) {
                    callback.onClick(v);
                }
            }
        });
    }

    public String getText() {
        return text;
    }
}
