/*
 * Glide data fetcher base that opens an asset path through the AssetManager when loadData runs. It
 * passes the result to the callback, or reports an IOException as a load failure. Subclasses
 * supply openData and closeData. cleanup closes whatever loadData last opened, and the data source
 * is always reported as local.
 */
package app.bootstrap;

import android.content.res.AssetManager;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;

import androidx.annotation.NonNull;

public abstract class AssetFetcher<T> implements DataFetcher<T> {
    private static final String TAG = "AssetPathFetcher";

    private final String assetPath;

    private final AssetManager assetManager;
    /**
     * Holds the value from the last successful openData so cleanup can close it. It stays null if
     * opening failed or loadData never ran.
     */
    private T data;

    public AssetFetcher(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback) {
        try {
            data = openData(assetManager, assetPath);
            callback.onDataReady(data);
        } catch (IOException e) {
            // Logging is gated on the tag's debug level, but the failure reaches the callback
            // either way.
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Failed to load data from asset manager", e);
            }
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        if (data == null) {
            return;
        }
        try {
            // A failure while closing is dropped, since cleanup returns nothing to its caller.
            closeData(data);
        } catch (IOException e) {
            // Ignored.
        }
    }

    @Override
    public void cancel() {
        // Nothing to do.
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    public abstract T openData(AssetManager assetManager, String path) throws IOException;

    public abstract void closeData(T data) throws IOException;
}
