package app.bootstrap

import android.util.Log
import com.melvetro.cdday.helper.UserHelper

/**
 * The home page "我的": every entry of the user from today on, with the past anniversaries; the
 * first top entry heads it. Its rows can be dragged into a new order.
 */
class MainScheduleFragment : BaseScheduleFragment() {

    override fun startGetData() {
        LoadingDialogHelper.dispose(startGetDataDispose)
        startGetDataDispose = ScheduleRepository.getInstance().observeSchedules(UserHelper.getUserId(), DateUtils3.now())
            .subscribe({ updateData(it) }, { Log.e("MainScheduleFragment", "observeSchedules failed", it) })
    }

    override fun appBackToFront() {
        btfDispose = ScheduleRepository.getInstance().observeSchedules(UserHelper.getUserId(), DateUtils3.now())
            .subscribe({
                LoadingDialogHelper.dispose(btfDispose)
                updateData(it)
            }, { LoadingDialogHelper.dispose(btfDispose) })
    }
}
