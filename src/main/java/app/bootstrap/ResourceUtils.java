package app.bootstrap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

/**
 * Resources of the app, by id or by name, read through the application context. A name that
 * matches no resource gives id 0, and colour 0 by name.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    private static Context context() {
        return ContextProvider.getContext();
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(context(), colorRes);
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static String getString(int stringRes) {
        return context().getString(stringRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(context(), drawableRes);
    }

    /**
     * A drawable that is not a bitmap, such as a shape, is drawn into a bitmap of its own size.
     */
    public static Bitmap getBitmap(int drawableRes) {
        Drawable drawable = getDrawable(drawableRes);
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The id of the resource of that type and name in the app's package, or 0.
     */
    public static int getIdentifier(String name, String type) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        return context().getResources().getIdentifier(name, type, context().getPackageName());
    }

    public static int getIdentifier(String drawableName) {
        return getIdentifier(drawableName, "drawable");
    }

    public static int getDrawableId(String drawableName) {
        return getIdentifier(drawableName, "drawable");
    }

    public static int getDrawableIdByName(String drawableName) {
        return getDrawableId(drawableName);
    }

    public static int getResId(String drawableName) {
        return getDrawableId(drawableName);
    }

    public static int getResIdByName(String drawableName) {
        return getDrawableId(drawableName);
    }

    public static int getResourceId(String drawableName) {
        return getDrawableId(drawableName);
    }

    /**
     * The id of a view id resource such as "tv_imei".
     */
    public static int getId(String idName) {
        return getIdentifier(idName, "id");
    }

    /**
     * The colour value of the colour resource with that name, such as "main_color3".
     */
    public static int getColorByName(String colorName) {
        int id = getIdentifier(colorName, "color");
        return id == 0 ? 0 : getColor(id);
    }

    public static int getColorId(String colorName) {
        return getColorByName(colorName);
    }
}
