package dc.b.e.e.d.c;

import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.annotations.Nullable;
import io.reactivex.annotations.NonNull;

public abstract class Subject<T> extends Observable<T> implements Observer<T>  {
    /**
     * Returns this when it is already a SerializedSubject, so repeated calls never stack wrappers.
     */
    @NonNull
    public final Subject<T> toSerialized() {
        if(this instanceof SerializedSubject){
            return this;
        }
        return new SerializedSubject<>(this);
    }

    @Nullable
    public abstract Throwable getThrowable();

    public abstract boolean f8();

    public abstract boolean g8();

    public abstract boolean h8();
}
