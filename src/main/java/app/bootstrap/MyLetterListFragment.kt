package app.bootstrap

import android.text.format.DateUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseFragment
import com.melvetro.cdday.future.activity.SendLetterActivity
import com.melvetro.cdday.future.entity.MyLetterEntity
import com.melvetro.cdday.future.entity.SendLetterInfoEntity

/**
 * "我的信箱": the signed-in user's letters from the server. A letter opens in SendLetterActivity,
 * which saves the changes as an update; once its delivery is less than the server's
 * sendTimeBeforeNotModifyDays away it can no longer be changed. The list reloads each time the
 * page shows again, so an update made there is seen on return.
 */
class MyLetterListFragment : BaseFragment() {

    private val adapter = MyLetterAdapter()
    private var notModifyDays = 0

    override fun provideLayoutId(): Int = R.layout.fragment_my_letter_list

    override fun onInitializeView(view: View) {
        val list = view.findViewById<RecyclerView>(R.id.rv_my_letter)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> openLetter(adapter.getItem(position)) }
    }

    override fun onResume() {
        super.onResume()
        loadLetters()
    }

    private fun loadLetters() {
        LetterApi.getMyLetterList2()
            .compose(bindToLifecycle())
            .subscribe({ resp ->
                if (resp.code == Consts.ResponseCode.SUCCESS && resp.data != null) {
                    notModifyDays = resp.data!!.sendTimeBeforeNotModifyDays
                    adapter.setList(resp.data!!.dataLetterList)
                    view?.findViewById<View>(R.id.tv_empty)?.visibility =
                        if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
                } else {
                    ToastUtils2.show("信件加载失败，请重试")
                }
            }, {
                ToastUtils2.show("信件加载失败，请重试")
            })
    }

    private fun openLetter(letter: MyLetterEntity) {
        val info = letterInfo(letter)
        if (info.send_time - System.currentTimeMillis() < notModifyDays * DateUtils.DAY_IN_MILLIS) {
            ToastUtils2.show("临近收信日期，信件不能再修改")
            return
        }
        SendLetterActivity.start(activity, info.letterType, info.letterStartDate, letter.content, letter.author, info)
    }

    private class MyLetterAdapter : BaseQuickAdapter<MyLetterEntity, BaseViewHolder>(R.layout.item_my_letter) {
        override fun convert(holder: BaseViewHolder, item: MyLetterEntity) {
            val info = letterInfo(item)
            holder.setText(R.id.tv_receiver, "寄给 ${info.receivePeople}")
                .setText(R.id.tv_send_date, "${info.send_date_str}${info.send_date_tip_str ?: ""}")
                .setText(R.id.tv_letter_content, item.content)
        }
    }

    companion object {
        /** The address form saved with the letter, as SendLetterActivity reads it back to update it. */
        private fun letterInfo(letter: MyLetterEntity): SendLetterInfoEntity {
            val info = JsonUtils.fromJson(letter.addressContent, SendLetterInfoEntity::class.java)
            info.letterId = letter.letterId
            return info
        }
    }
}
