/*
 * Loads this page's entries from ScheduleRepository for the current user and the current time, and
 * hands each emitted list to updateData.
 */
package app.bootstrap

import android.util.Log
import com.melvetro.cdday.helper.UserHelper

/**
 * The home page "纪念日": upcoming anniversaries (tag 2) and past days counted up (tag 1).
 */
class AnniversaryFragment : BaseScheduleFragment() {

    override fun startGetData() {
        // The earlier subscription is disposed first, so repeated loads do not leave two streams
        // feeding updateData.
        LoadingDialogHelper.dispose(startGetDataDispose)
        startGetDataDispose = ScheduleRepository.getInstance().observeSortedSchedules(UserHelper.getUserId(), DateUtils3.now())
            .subscribe({ updateData(it) }, { Log.e("AnniversaryFragment", "observeSortedSchedules failed", it) })
    }

    override fun appBackToFront() {
        btfDispose = ScheduleRepository.getInstance().observeSortedSchedules(UserHelper.getUserId(), DateUtils3.now())
            .subscribe({
                LoadingDialogHelper.dispose(btfDispose)
                updateData(it)
            }, { LoadingDialogHelper.dispose(btfDispose) })
    }
}
