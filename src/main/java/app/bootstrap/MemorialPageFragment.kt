package app.bootstrap

import android.util.Log

/**
 * The home page "节气" (the third page): the solar terms the server supplies (tag 4) from today on.
 */
class MemorialPageFragment : BaseScheduleFragment() {

    override fun startGetData() {
        LoadingDialogHelper.dispose(startGetDataDispose)
        startGetDataDispose = ScheduleRepository.getInstance().observeSchedulesByCreate(DateUtils3.currentDate())
            .subscribe({ updateData(it) }, { Log.e("MemorialPageFragment", "observeSchedulesByCreate failed", it) })
    }

    override fun appBackToFront() {
        btfDispose = ScheduleRepository.getInstance().observeSchedulesByCreate(DateUtils3.currentDate())
            .subscribe({
                LoadingDialogHelper.dispose(btfDispose)
                updateData(it)
            }, { LoadingDialogHelper.dispose(btfDispose) })
    }
}
