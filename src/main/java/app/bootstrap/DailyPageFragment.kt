/*
 * The list is filled from the repository's schedules for the current user from the start of today,
 * on first load and again when the app comes back to the front.
 */
package app.bootstrap

import android.util.Log
import com.melvetro.cdday.helper.UserHelper

/**
 * The home page "考试" (the sixth page): exams (tag 6) from today on.
 */
class DailyPageFragment : BaseScheduleFragment() {

    override fun startGetData() {
        // The previous load is disposed first, so only the newest subscription updates the list.
        LoadingDialogHelper.dispose(startGetDataDispose)
        startGetDataDispose = ScheduleRepository.getInstance().observeSchedulesByGroup(UserHelper.getUserId(), DateUtils3.now())
            .subscribe({ updateData(it) }, { Log.e("DailyPageFragment", "observeSchedulesByGroup failed", it) })
    }

    override fun appBackToFront() {
        btfDispose = ScheduleRepository.getInstance().observeSchedulesByGroup(UserHelper.getUserId(), DateUtils3.now())
            .subscribe({
                LoadingDialogHelper.dispose(btfDispose)
                updateData(it)
            }, { LoadingDialogHelper.dispose(btfDispose) })
    }
}
