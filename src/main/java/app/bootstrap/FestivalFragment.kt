/*
 * Shows today's schedule entries in two ways. startGetData keeps a subscription tied to the
 * lifecycle, and every emission goes into updateData. appBackToFront opens a separate
 * subscription, kept in btfDispose, which is disposed after its first result or error, and refresh
 * errors are only logged.
 */
package app.bootstrap

import android.util.Log
import com.melvetro.cdday.database.entity.ScheduleEntity

class FestivalFragment : BaseScheduleFragment() {

    override fun startGetData() {
        ScheduleRepository.getInstance().observeScheduleById(DateUtils3.currentDate())
            .compose(bindToLifecycle())
            .subscribe({ onRefreshedData(it) }, { onRefreshError(it) })
    }

    override fun appBackToFront() {
        btfDispose = ScheduleRepository.getInstance().observeScheduleById(DateUtils3.currentDate())
            .subscribe({ onFestivalsLoaded(it) }, { onFestivalsLoadFailed(it) })
    }

    /**
     * Disposing here means the back-to-front query applies one result and does not follow later
     * changes.
     */
    private fun onFestivalsLoaded(list: MutableList<ScheduleEntity>?) {
        LoadingDialogHelper.dispose(btfDispose)
        updateData(list)
    }

    private fun onFestivalsLoadFailed(t: Throwable) {
        LoadingDialogHelper.dispose(btfDispose)
    }

    private fun onRefreshedData(list: MutableList<ScheduleEntity>?) {
        updateData(list)
    }

    private fun onRefreshError(t: Throwable) {
        Log.e("FestivalFragment", "observeScheduleById failed", t)
    }
}
