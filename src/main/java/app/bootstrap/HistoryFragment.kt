/*
 * Supplies the history schedule list by querying the repository for the current user's schedules,
 * using the current time as the period argument. startGetData subscribes through bindToLifecycle,
 * so the subscription is tied to the fragment's lifecycle; it sends results to updateData and logs
 * failures. appBackToFront runs the same query, stores its disposable in the inherited btfDispose,
 * and hides loadingDialog on both success and error before updating the list.
 */
package app.bootstrap

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import com.melvetro.cdday.R
import com.melvetro.cdday.database.entity.ScheduleEntity
import com.melvetro.cdday.helper.UserHelper

/**
 * 历史
 */
class HistoryFragment : BaseScheduleFragment() {

    companion object {
        fun newInstance() = HistoryFragment()
    }

    override fun onHandleArguments(extras: Bundle) {
        super.onHandleArguments(extras)
    }

    /**
     * 获取数据
     */
    override fun startGetData() {
        // The current time is read once here and passed as the period argument for this
        // subscription.
        ScheduleRepository.getInstance()
                .observeSchedulesByPeriod(UserHelper.getUserId(), DateUtils3.currentTime())
                .compose(bindToLifecycle())
                .subscribe({
                    onDataLoaded(it)
                }, {
                    onLoadFailed(it)
                })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hides the second no-result label from the base layout after the base class has set up
        // the view.
        this.view!!.findViewById<TextView>(R.id.tv_no_result2).visibility = View.GONE
    }

    private fun onDataLoaded(list: MutableList<ScheduleEntity>) {
        updateData(list)
    }

    private fun onLoadFailed(throwable: Throwable) {
        Log.e("HistoryFragment", "observeSchedulesByPeriod failed", throwable)
    }

    override fun appBackToFront() {
        // Unlike startGetData, this subscription is not lifecycle-bound; its disposable is kept in
        // btfDispose instead.
        val dispose = ScheduleRepository.getInstance()
                .observeSchedulesByPeriod(UserHelper.getUserId(), DateUtils3.currentTime())
                .subscribe({
                    onDataLoadedHideLoading(it)
                }, {
                    onDataLoadError(it)
                })
        btfDispose = dispose
    }

    private fun onDataLoadedHideLoading(list: MutableList<ScheduleEntity>) {
        LoadingDialogHelper.hide(loadingDialog)
        updateData(list)
    }

    private fun onDataLoadError(throwable: Throwable) {
        LoadingDialogHelper.hide(loadingDialog)
    }

}
