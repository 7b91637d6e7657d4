package app.bootstrap;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * Equality and hash code follow the wrapped object, so two keys match exactly when their objects
 * are equal.
 */
public final class ObjectKey implements Key {
    private final Object object;

    public ObjectKey(@NonNullParam Object object) {
        this.object = NullChecks.checkNotNull(object);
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
    public void updateDiskCacheKey(@NonNullParam MessageDigest messageDigest) {
        // The disk key is built from toString, so unequal objects that print the same text share
        // one disk cache entry.
        messageDigest.update(this.object.toString().getBytes(Key.CHARSET));
    }
}
