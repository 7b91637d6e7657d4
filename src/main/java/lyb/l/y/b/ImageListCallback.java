package lyb.l.y.b;

/**
 * Marks the form's picture list (LybImageView); nothing calls it through this type.
 */
public interface ImageListCallback {
}
