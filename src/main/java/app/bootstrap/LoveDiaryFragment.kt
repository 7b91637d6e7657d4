/*
 * Shows diary entries grouped by record date in a RecyclerView, backed by a ThemeDiaryAdapter
 * whose data list holds ThemeDiaryItemEntity groups with child entries. The parent
 * ThemeMeetFragment pushes lists, names, meet id and start time in through the public setters, and
 * receives reload clicks, downward scrolls and a view-created callback back. EventBus events for
 * added or edited diaries, finished image backups and emptied days change the adapter's groups in
 * place. setParentFragment must be called before the view is created for those callbacks to reach
 * the parent. Calls made before onViewCreated are ignored, because the adapter is still null.
 */
package app.bootstrap

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.melvetro.cdday.CDDayApp
import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseActivity
import com.melvetro.cdday.base.BaseFragment
import com.melvetro.cdday.event.DiaryAddSuccessEvent
import com.melvetro.cdday.event.DiaryBackUpSuccessEvent
import com.melvetro.cdday.event.NoDiaryDataEvent
import com.melvetro.cdday.main.fragment.ThemeMeetFragment
import com.melvetro.cdday.meet.entity.DiaryItemEntity
import com.melvetro.cdday.meet.entity.MediaEntity
import com.melvetro.cdday.meet.entity.ThemeDiaryItemEntity
import com.melvetro.cdday.meet.entity.UploadDiaryResp

import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 恋爱日记
 */
class LoveDiaryFragment : BaseFragment() {
    /**
     * 父fragment
     */
    private var parentFragment: ThemeMeetFragment? = null

    /**
     * 日记列表
     */
    private var diaryAdapter: ThemeDiaryAdapter? = null

    /**
     * 重新加载
     */
    private fun onReloadClick(v: View) {
        // Passes an empty string, false and true to the parent's loader; nothing happens if
        // setParentFragment was never called.
        parentFragment?.loadDiaries("", false, true)
    }

    /**
     * 设置日记列表
     */
    fun setDiaries(diaries: List<ThemeDiaryItemEntity>?, isInsert: Boolean = false) {
        // The around line is hidden whenever a list is supplied, even a null one.
        view?.findViewById<View>(R.id.view_line_around)?.visibility = View.GONE
        diaryAdapter?.setList(diaries)
        try {
            // Only for inserts with a non-null list is the RecyclerView scrolled down by 100 dp
            // converted to pixels, after setList; any exception thrown here is ignored.
            if (isInsert) {
                diaryAdapter?.run {
                    if (diaries != null) {
                        view?.findViewById<RecyclerView>(R.id.rv_diary)
                            ?.smoothScrollBy(0, DensityUtil.dpToPx(100.0f))
                    }
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * 刷新mId
     */
    fun refreshMeetId(mId: String) {
        // Like the other refresh methods, this is dropped while diaryAdapter is null.
        diaryAdapter?.updateMeetId(mId)
    }

    /**
     * 刷新name
     */
    fun refreshName(name: String) {
        diaryAdapter?.updateName(name)
    }

    /**
     * 刷新所有日记的name
     */
    fun renameDiaryItems(name: String?, url: String?) {
        // Overwrites the name on every child of every group only when name is non-null and
        // non-empty; notifyDiaryChanged still runs otherwise.
        diaryAdapter?.run {
            for (entity in data) {
                for (diaryEnt in entity.childs) {
                    if (name.isNullOrEmpty().not()) {
                        diaryEnt.name = name
                    }
                }
            }
            notifyDiaryChanged()
        }
    }

    /**
     * 刷新开始时间
     */
    fun refreshStartTime(newTime: Long) {
        diaryAdapter?.updateStartTime(newTime)
    }

    /**
     * 隐藏网络错误
     */
    fun hideNetError() {
        view?.findViewById<LinearLayout>(R.id.vg_net_error)?.visibility = View.GONE
    }

    /**
     * 显示网络错误
     */
    fun showNetError() {
        view?.findViewById<View>(R.id.view_line_around)?.visibility = View.GONE
        view?.findViewById<LinearLayout>(R.id.vg_net_error)?.visibility = View.VISIBLE
        // Also drops the adapter's footer views, so the error layout is not followed by a list
        // footer.
        diaryAdapter?.removeAllFooterView()
    }

    /**
     * 设置父fragment
     */
    fun setParentFragment(parent: ThemeMeetFragment) {
        this.parentFragment = parent
    }

    fun clearState() {

    }

    override fun provideLayoutId(): Int {
        return R.layout.fragment_love_diary
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration follows the fragment's lifetime, not the view's, so events can arrive while
        // there is no view; view lookups are null-safe for that reason.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 数据备份之后，更新diaryItem的图片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DiaryBackUpSuccessEvent) {
        val imgsResultList: ArrayList<UploadDiaryResp.DiaryImage>? = event.images
        // A null or empty upload result leaves every entry untouched.
        if (imgsResultList.isNullOrEmpty()) {
            return
        }
        val doId = event.doId
        diaryAdapter?.run {
            var oldDiary: DiaryItemEntity? = null
            // The break only leaves the inner loop, so later groups are still scanned and a later
            // child with the same doId replaces the earlier match.
            if (itemCount > 0) {
                for (index in 0 until data.size) {
                    val item = data[index]
                    for (itemEntity in item.childs) {
                        if (doId == itemEntity.doId) {
                            oldDiary = itemEntity
                            break
                        }
                    }
                }
            }

            oldDiary?.run {
                val images = ArrayList<MediaEntity>()
                // Width and height are copied only for a single image; with several images the
                // entry keeps its previous size.
                if (imgsResultList.size == 1) {
                    imageWidth = imgsResultList[0].w
                    imageHeight = imgsResultList[0].h
                }
                // Each upload result becomes one MediaEntity, in the same order, with lo as the
                // local path and img as the server path.
                for (imgResult in imgsResultList) {
                    val mediaEntity = MediaEntity().apply {
                        localPath = imgResult.lo
                        serverPath = imgResult.img
                    }
                    images.add(mediaEntity)
                }
                this.images = images
                this.serverImages = imgsResultList
                notifyDiaryChanged()
            }
        }
    }

    /**
     * 初始化界面
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On first creation diaryAdapter is still null here, so setters called back from the
        // parent at this point have no effect.
        parentFragment?.onDiaryViewCreated()
        view.findViewById<RecyclerView>(R.id.rv_diary).run {
            isNestedScrollingEnabled = true
            layoutManager = LinearLayoutManager(activity)
            // With no item animator, setList and notify calls redraw the list without change
            // animations.
            itemAnimator = null
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Only downward scrolls (dy > 0) are forwarded; upward and horizontal movement
                    // is ignored.
                    if (dy > 0) {
                        parentFragment?.onDiaryScrolled()
                    }
                }
            })
        }

        // Starts with two empty strings and an empty list; the meet id and name arrive later
        // through refreshMeetId and refreshName.
        diaryAdapter = ThemeDiaryAdapter(
            activity as BaseActivity, "",
            "", ArrayList()
        )
        view.findViewById<RecyclerView>(R.id.rv_diary).adapter = diaryAdapter

        view.findViewById<TextView>(R.id.tv_reload).setOnClickListener { onReloadClick(it) }
    }

    /**
     * 添加或编辑日记后，更新对应日期的分组
     */
    @Subscribe
    fun onEvent(event: DiaryAddSuccessEvent) {
        // An edit moves the entry out of its old group and into the group for its current record
        // date, which may be the same group.
        if (event.isEdit) {
            try {
                diaryAdapter?.run {
                    var removeDateIndex: Int? = null
                    var removePosition: Int? = null
                    var insertIndex: Int? = null

                    if (data.isNotEmpty()) {
                        val size = data.size
                        // Groups with no children are skipped. The scan keeps the last group whose
                        // date matches the edited entry, and the last group and position holding
                        // the same doId.
                        for (index in 0 until size) {
                            val item = data[index]
                            if (item.childs.isNullOrEmpty()) continue

                            if (item.recordDate == event.item.recordDate) {
                                insertIndex = index
                            }

                            val childSize = item.childs.size
                            for (positionIndex in 0 until childSize) {
                                val diaryEntity = item.childs[positionIndex]
                                if (diaryEntity.doId == event.item.doId) {
                                    removeDateIndex = index
                                    removePosition = positionIndex
                                }
                            }
                        }
                    }

                    removeDateIndex?.run {
                        // The old copy is removed before insertion, so the entry is not listed
                        // twice.
                        data[removeDateIndex].childs.removeAt(removePosition!!)
                    }

                    // Without a group for the new date, the old group is removed if it is now
                    // empty, a new type 1 group is appended and the list is re-sorted.
                    if (insertIndex == null) {//没有同一天的分组
                        removeDateIndex?.run {
                            val needDeleteItem = data[removeDateIndex]
                            if (needDeleteItem.childs.isNullOrEmpty()) {
                                removeAt(removeDateIndex)
                            }
                        }
                        //创建item
                        val item = ThemeDiaryItemEntity().apply {
                            itemType = 1
                            recordDate = event.item.recordDate
                            childs = arrayListOf()
                            childs.add(event.item)
                        }
                        data.add(item)
                        ListUtils.sort(data)
                    } else {
                        // Example: an entry moved from group 2 to the date of group 0 goes to the
                        // head of group 0, and group 2 is removed if that left it empty.
                        data[insertIndex].childs.add(0, event.item)
                        removeDateIndex?.run {
                            val needDeleteItem = data[removeDateIndex]
                            if (needDeleteItem.childs.isNullOrEmpty()) {
                                removeAt(removeDateIndex)
                            }
                        }
                    }
                    notifyDataSetChanged()
                    notifyDiaryChanged()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Returning keeps an edit from also running the add path below.
            return
        }
        view?.findViewById<LinearLayout>(R.id.vg_net_error)?.visibility = View.GONE
        diaryAdapter?.run {
            // A lone group of itemType 0 is the empty placeholder and is dropped before the new
            // entry goes in.
            if (data.size == 1 && data[0].itemType == 0) {//说明是空分组
                data.removeAt(0)
            }
            //插入数据到show当天
            var insertedToShowDay: Boolean = false
            if (data.isNullOrEmpty().not()) {
                for (item in data) {
                    // A new entry goes to the head of the first group with the same record date.
                    if (item.recordDate == event.item.recordDate) {
                        item.childs.add(0, event.item)
                        notifyDiaryChanged()
                        insertedToShowDay = true
                        break
                    }
                }

                // With no matching date, a new type 1 group is appended and ListUtils.sort puts it
                // in place.
                if (insertedToShowDay.not()) {
                    //创建item
                    val item = ThemeDiaryItemEntity().apply {
                        itemType = 1
                        recordDate = event.item.recordDate
                        childs = arrayListOf()
                        childs.add(event.item)
                    }
                    data.add(item)
                    ListUtils.sort(data)
                    notifyDataSetChanged()
                }
            } else {
                //创建item
                val item = ThemeDiaryItemEntity().apply {
                    itemType = 1
                    recordDate = event.item.recordDate
                    childs = arrayListOf()
                    childs.add(event.item)
                }
                // Into an empty list a single group is added, so no sort is needed.
                data.add(item)
                notifyDataSetChanged()
            }

            // The footer is inflated only when none is present, so repeated adds create exactly
            // one.
            if (hasFooterLayout().not()) {
                val inflate = LayoutInflater.from(CDDayApp.appContext).inflate(R.layout.diary_footer, null)
                addFooterView(inflate)
            }
        }
    }

    /**
     * 某天没有日记数据时，移除对应分组
     */
    @Subscribe
    fun onEvent(event: NoDiaryDataEvent) {
        diaryAdapter?.run {
            for (item in data) {
                // Dates are compared after normalizeDate; only the first matching group is
                // removed, and the loop stops right away instead of iterating over the list it
                // just changed.
                if (DateUtils3.normalizeDate(item.recordDate) == event.recordDate) {
                    data.remove(item)
                    break
                }
            }
            // When the last group is gone, the list is replaced by one default group, which the
            // add path above removes again when its itemType is 0.
            if (data.size == 0) {
                view?.findViewById<LinearLayout>(R.id.vg_net_error)?.visibility = View.GONE
                val diaries = ArrayList<ThemeDiaryItemEntity>()
                diaries.add(ThemeDiaryItemEntity.createDefault())
                diaryAdapter?.setList(diaries)
            } else {
                notifyDataSetChanged()
            }
        }
    }
}
