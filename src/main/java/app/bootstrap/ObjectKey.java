/*
 * Glide cache key that wraps any non-null object, uses that object's equals and hashCode, and
 * feeds the bytes of its toString, in Key.CHARSET, to the disk-cache digest.
 */
package app.bootstrap;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;
import androidx.annotation.NonNull;
import com.bumptech.glide.util.Preconditions;

public final class ObjectKey implements Key {
    private final Object object;

    public ObjectKey(@NonNull Object object) {
        this.object = Preconditions.checkNotNull(object);
    }

    @Override // com.bumptech.glide.load.Key
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return this.object.equals(other.object);
        }
        return false;
    }

    @Override // com.bumptech.glide.load.Key
    public int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{object=" + this.object + '}';
    }

    @Override // com.bumptech.glide.load.Key
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Two objects with equal toString text give the same disk-cache key even when equals
        // differs, so toString must identify the object.
        messageDigest.update(this.object.toString().getBytes(Key.CHARSET));
    }
}
