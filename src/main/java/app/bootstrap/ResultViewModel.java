/*
 * Base ViewModel that reports its outcome through a single result holder. Subclasses implement
 * fetch and call postLoading, postSuccess or postError. Each of these builds a StatusResult
 * carrying a CysStatus and the tag from getTag, then passes it to the holder's p method. Observers
 * get the holder from getResultLiveData.
 */
package app.bootstrap;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.cys.container.viewmodel.CysStatus;
import com.cys.core.exception.CysBaseException;

import app.bootstrap.te;

public abstract class ResultViewModel<T> extends ViewModel {
    private final te<StatusResult<T>> resultLiveData = new te<>();

    /**
     * Returns the cls instance held in the owner's store, creating it with NewInstanceFactory only
     * if absent; the class therefore needs a public no-argument constructor, and repeated calls
     * with one owner return the same instance.
     */
    public static <T extends ViewModel> T create(@NonNull ViewModelStoreOwner viewModelStoreOwner, @NonNull Class<T> cls) {
        return new ViewModelProvider(viewModelStoreOwner, new ViewModelProvider.NewInstanceFactory()).get(cls);
    }

    public te<StatusResult<T>> getResultLiveData() {
        return this.resultLiveData;
    }

    public void postError(CysBaseException cysBaseException) {
        if (getResultLiveData() != null) {
            getResultLiveData().p(new StatusResult().setStatus(CysStatus.ERROR).setException(cysBaseException).setTag(getTag()));
        }
    }

    public void postSuccess(T t) {
        if (getResultLiveData() != null) {
            getResultLiveData().p(StatusResult.of(t).setStatus(CysStatus.SUCCESS).setTag(getTag()));
        }
    }

    /**
     * Overriding this changes the tag attached to every posted result.
     */
    public String getTag() {
        return "";
    }

    public void postLoading() {
        if (getResultLiveData() != null) {
            getResultLiveData().p(new StatusResult().setStatus(CysStatus.LOADING).setTag(getTag()));
        }
    }

    public abstract void fetch(String... strArr);
}
