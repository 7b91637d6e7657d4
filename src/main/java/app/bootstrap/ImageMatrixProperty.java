package app.bootstrap;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;
import androidx.annotation.NonNull;

/**
 * A property wrapper around the <code>imageMatrix</code> functionality handled by the
 * {@link ImageView#getImageMatrix()} and {@link ImageView#setImageMatrix(Matrix)} methods.
 */
public class ImageMatrixProperty extends Property<ImageView, Matrix> {

    /**
     * Shared by every get call, so each get overwrites the matrix it last returned.
     */
    private final Matrix matrix = new Matrix();

    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
    }

    @Override
    public @NonNull Matrix get(@NonNull ImageView object) {
        // Copies the view's values into the shared matrix rather than returning the view's own
        // instance.
        matrix.set(object.getImageMatrix());
        return matrix;
    }

    @Override
    public void set(@NonNull ImageView object, @NonNull Matrix value) {
        object.setImageMatrix(value);
    }
}
