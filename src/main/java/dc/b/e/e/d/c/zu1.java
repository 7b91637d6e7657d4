package dc.b.e.e.d.c;

import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.annotations.Nullable;
import io.reactivex.annotations.NonNull;

public abstract class zu1<T> extends Observable<T> implements Observer<T>  {
    /**
     * Returns this when it is already a yu1, so repeated calls never stack wrappers.
     */
    @NonNull
    public final zu1<T> i8() {
        if(this instanceof yu1){
            return this;
        }
        return new yu1<>(this);
    }

    @Nullable
    public abstract Throwable e8();

    public abstract boolean f8();

    public abstract boolean g8();

    public abstract boolean h8();
}
