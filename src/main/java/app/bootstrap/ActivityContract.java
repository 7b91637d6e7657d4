package app.bootstrap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An operation that can be run for result.
 *
 * @param <I> The type of the input required to run this operation.
 * @param <O> The parsed type of the result returned by this operation.
 */
public abstract class ActivityContract<I, O> {

    /**
     * Create an intent for the given input.
     */
    @NonNull
    public abstract Intent createIntent(@NonNull Context context,
                                        @SuppressLint("UnknownNullness") I input);

    /**
     * Convert the result code and the returned intent to the result type of this contract.
     *
     * @param resultCode the integer result code
     * @param intent     the returned Intent; may be {@code null}
     */
    @SuppressLint("UnknownNullness")
    public abstract O parseResult(int resultCode, @Nullable Intent intent);

    /**
     * Returns a result that is available without launching, or {@code null}.
     * The default implementation returns {@code null}.
     */
    @Nullable
    public SynchronousResult<O> getSynchronousResult(@NonNull Context context,
                                                     @SuppressLint("UnknownNullness") I input) {
        // With a null result, the caller has to go through createIntent and parseResult instead.
        return null;
    }

    /**
     * Holder of a synchronously available result.
     *
     * @param <T> The type of the held result value.
     */
    public static final class SynchronousResult<T> {

        /**
         * The value may itself be null. A non-null holder is what marks a result as available,
         * unlike getSynchronousResult returning null.
         */
        @SuppressLint("UnknownNullness")
        private final T value;

        public SynchronousResult(@SuppressLint("UnknownNullness") T value) {
            this.value = value;
        }

        @SuppressLint("UnknownNullness")
        public T getValue() {
            return value;
        }
    }
}
