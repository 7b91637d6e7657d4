/*
 * Combines two required classes and an optional third into a value for use as a hash key, with
 * equals and hashCode covering all three. A constructor or setTypes/setTypesWithOptional must set
 * first and second before equals or hashCode is called, because both dereference them.
 */
package app.bootstrap;

import androidx.annotation.NonNull;
import androidx.core.util.ObjectsCompat;
import androidx.annotation.Nullable;

public class MultiClassKey {
    private Class<?> first;
    private Class<?> second;
    private Class<?> third;

    public MultiClassKey() {
    }

    public MultiClassKey(@NonNull Class<?> first, @NonNull Class<?> second) {
        this.setTypes(first, second);
    }

    public MultiClassKey(@NonNull Class<?> first, @NonNull Class<?> second, @Nullable Class<?> third) {
        this.setTypesWithOptional(first, second, third);
    }

    public void setTypes(@NonNull Class<?> first, @NonNull Class<?> second) {
        this.setTypesWithOptional(first, second, null);
    }

    /**
     * Changing the types of a key already stored in a hash-based collection changes its hash code,
     * so it could no longer be found there.
     */
    public void setTypesWithOptional(@NonNull Class<?> first, @NonNull Class<?> second, @Nullable Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || this.getClass() != o.getClass()) return false;

        MultiClassKey that = (MultiClassKey) o;

        if (!this.first.equals(that.first)) return false;
        if (!this.second.equals(that.second)) return false;
        // A null third matches only another null third, so (A, B) and (A, B, null) are equal.
        return ObjectsCompat.equals(this.third, that.third);
    }

    @Override
    public int hashCode() {
        int result = this.first.hashCode();
        result = 31 * result + this.second.hashCode();
        // A null third contributes 0, which keeps the hash consistent with equals for two-class
        // keys.
        result = 31 * result + (this.third != null ? this.third.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MultiClassKey{first=" + this.first + ", second=" + this.second + '}';
    }
}
