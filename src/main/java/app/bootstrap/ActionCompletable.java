package app.bootstrap;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import app.bootstrap.qi1;
import app.bootstrap.ru1;
import app.bootstrap.si1;
import app.bootstrap.xh1;

public final class ActionCompletable extends xh1 {
    public final Action action;

    public ActionCompletable(Action action) {
        this.action = action;
    }

    @Override
    public void E0(CompletableObserver observer) {
        // The observer receives d before the action runs, so it can dispose during the run.
        Disposable d = qi1.b();
        observer.onSubscribe(d);
        try {
            action.run();
        } catch (Throwable ex) {
            si1.b(ex);
            // An error raised after disposal goes to ru1.Y instead of the observer.
            if (!d.isDisposed()) {
                observer.onError(ex);
            } else {
                ru1.Y(ex);
            }
            return;
        }
        // Completion is likewise suppressed once disposed.
        if (!d.isDisposed()) {
            observer.onComplete();
        }
    }
}
