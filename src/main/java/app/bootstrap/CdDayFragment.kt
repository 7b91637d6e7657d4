/*
 * Loads the current user's schedules by range from DateUtils3.now() through ScheduleRepository and
 * passes each result to updateData from BaseScheduleFragment. startGetData hands its previous
 * subscription to LoadingDialogHelper.dispose before storing a new one. appBackToFront does the
 * same for btfDispose, but from inside its callbacks.
 */
package app.bootstrap

import android.util.Log
import com.melvetro.cdday.helper.UserHelper

class CdDayFragment : BaseScheduleFragment() {

    override fun startGetData() {
        LoadingDialogHelper.dispose(startGetDataDispose)
        startGetDataDispose = ScheduleRepository.getInstance().observeSchedulesByRange(
                UserHelper.getUserId(),
                DateUtils3.now()
        ).subscribe(
                { result ->
                    updateData(result)
                },
                { e ->
                    // errors are logged here
                    Log.e("CdDayFragment", "observeSchedulesByRange failed", e)
                }
        )
    }

    override fun appBackToFront() {
        // Errors on this path are not logged; the failure callback only passes btfDispose to
        // LoadingDialogHelper.dispose.
        btfDispose = ScheduleRepository.getInstance().observeSchedulesByRange(
                UserHelper.getUserId(),
                DateUtils3.now()
        ).subscribe(
                { result ->
                    LoadingDialogHelper.dispose(btfDispose)
                    updateData(result)
                },
                {
                    LoadingDialogHelper.dispose(btfDispose)
                }
        )
    }
}
