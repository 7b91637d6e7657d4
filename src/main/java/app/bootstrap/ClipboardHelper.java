/*
 * Writes and reads plain text on the system clipboard through ClipboardManager. When the context,
 * text, service or clip is missing, writing does nothing and reading returns an empty string.
 */
package app.bootstrap;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardHelper {
    public static void copyText(Context context, String text) {
        if(context == null || text == null){
            return;
        }
        // The label passed here only describes the clip; readText below reads the item text, not
        // the label.
        ClipData clipData = ClipData.newPlainText("url", text);
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if(clipboardManager != null){
            clipboardManager.setPrimaryClip(clipData);
        }
    }

    public static String readText(Context context) {
        String result = "";
        if(context == null){
            return result;
        }
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if(manager == null){
            return result;
        }
        ClipData clipData = manager.getPrimaryClip();
        if(clipData != null && clipData.getItemCount() > 0){
            // Only the first item of the primary clip is read; an item that holds no text gives
            // back the empty string.
            ClipData.Item item = clipData.getItemAt(0);
            if(item != null && item.getText() != null){
                return item.getText().toString();
            }
        }
        return result;
    }
}
