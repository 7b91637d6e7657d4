package app.bootstrap;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;

/**
 * Loads a picture (an address or a file path) into an image view with Glide, for the feedback
 * screens.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void load(Context context, ImageView view, String source, ImageRequestOptions options) {
        RequestBuilder<Drawable> request = Glide.with(context).load(source);
        if (options != null) {
            request = request.placeholder(options.placeholder).error(options.error);
        }
        request.into(view);
    }

    public static void loadImage(Context context, ImageView view, String source, ImageRequestOptions options) {
        load(context, view, source, options);
    }
}
