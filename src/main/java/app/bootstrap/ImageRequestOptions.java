package app.bootstrap;

/**
 * What ImageLoader shows while a picture loads and when it cannot be loaded.
 */
public class ImageRequestOptions {
    final int placeholder;
    int error;

    private ImageRequestOptions(int placeholder) {
        this.placeholder = placeholder;
    }

    public static ImageRequestOptions placeholderOf(int drawableRes) {
        return new ImageRequestOptions(drawableRes);
    }

    public ImageRequestOptions error(int drawableRes) {
        error = drawableRes;
        return this;
    }

    public ImageRequestOptions build() {
        return this;
    }
}
