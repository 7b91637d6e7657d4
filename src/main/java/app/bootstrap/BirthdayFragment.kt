/*
 * Loads the current user's schedules for the date DateUtils3.now() from ScheduleRepository and
 * passes each result to updateData from BaseScheduleFragment. startGetData hands its previous
 * subscription to LoadingDialogHelper.dispose before storing a new one. appBackToFront instead
 * hands btfDispose to it from inside its own callbacks.
 */
package app.bootstrap

import android.util.Log
import com.melvetro.cdday.helper.UserHelper

class BirthdayFragment : BaseScheduleFragment() {

    override fun startGetData() {
        LoadingDialogHelper.dispose(startGetDataDispose)
        startGetDataDispose = ScheduleRepository.getInstance().observeSchedulesByDate(
                UserHelper.getUserId(),
                DateUtils3.now()
        ).subscribe(
                { result ->
                    updateData(result)
                },
                { error ->
                    // errors are logged here
                    Log.e("BirthdayFragment", "Failed to load schedules by date", error)
                }
        )
    }

    override fun appBackToFront() {
        // Unlike startGetData, a failure here is not logged; both callbacks only pass btfDispose
        // to LoadingDialogHelper.dispose.
        btfDispose = ScheduleRepository.getInstance().observeSchedulesByDate(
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
