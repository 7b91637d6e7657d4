/*
 * Fills the base schedule list from a query of the signed-in user's entries timed from now. The
 * query runs when data is first loaded and again when the app returns to the foreground.
 */
package app.bootstrap

import android.util.Log
import com.melvetro.cdday.helper.UserHelper

/**
 * The home page "日常" (the last page): daily entries (tag 8) from today on.
 */
class FestivalPageFragment : BaseScheduleFragment() {

    override fun startGetData() {
        // Passes the previous subscription to LoadingDialogHelper.dispose before subscribing
        // again, so a repeated start does not stack queries.
        LoadingDialogHelper.dispose(startGetDataDispose)
        startGetDataDispose = ScheduleRepository.getInstance().observeSchedulesByTime(UserHelper.getUserId(), DateUtils3.now())
            .subscribe({ updateData(it) }, { Log.e("FestivalPageFragment", "observeSchedulesByTime failed", it) })
    }

    override fun appBackToFront() {
        // Unlike startGetData, this subscription is handed to LoadingDialogHelper.dispose from its
        // own callbacks, on the first result or on an error.
        btfDispose = ScheduleRepository.getInstance().observeSchedulesByTime(UserHelper.getUserId(), DateUtils3.now())
            .subscribe({
                LoadingDialogHelper.dispose(btfDispose)
                updateData(it)
            }, { LoadingDialogHelper.dispose(btfDispose) })
    }
}
