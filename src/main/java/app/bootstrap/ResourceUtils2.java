/*
 * Looks up a drawable resource id by name in the app's own package, returning 0 for an empty name,
 * an unknown name or any exception.
 */
package app.bootstrap;

import android.text.TextUtils;

public class ResourceUtils2 {
    public static int getDrawableId(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return ContextProvider.getContext().getResources().getIdentifier(str, "drawable", ContextProvider.getContext().getPackageName());
        } catch (Exception unused) {
            return 0;
        }
    }
}
