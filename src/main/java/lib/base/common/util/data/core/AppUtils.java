package lib.base.common.util.data.core;

import android.content.Context;
import android.graphics.Typeface;

import com.melvetro.cdday.model.CategoryList;

import java.util.List;

import app.bootstrap.UiUtil;

/**
 * The calendar views' helpers under the name the StarTodo views import; UiUtil holds them.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static int getColor(Context context, int colorRes) {
        return UiUtil.getColor(context, colorRes);
    }

    /** The font in the app's assets under that name, or null when it can't be read. */
    public static Typeface loadTypeface(Context context, String assetName) {
        try {
            return Typeface.createFromAsset(context.getAssets(), assetName);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static List<CategoryList> getCategoryLists() {
        return UiUtil.loadCategories();
    }
}
