/*
 * Drives the MEET tab from one matter, held in matter, and the user it belongs to, held in
 * targetUuid. onViewCreated adds the two child pages once and calls loadData, which picks the
 * matter (local for a guest, from MeetApiManager otherwise, made anew when none exists) and hands
 * it to showMatter. showMatter paints the header, briefs the diary page, starts the love list once
 * that page is ready and loads the diaries. The child pages call back through onChildViewCreated,
 * onDiaryViewCreated and onDiaryScrolled, and EventBus events either patch the held matter in
 * place or reload everything.
 */
package com.melvetro.cdday.main.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.bootstrap.AppConstants
import app.bootstrap.Consts
import app.bootstrap.DateUtils3
import app.bootstrap.JsonUtils
import app.bootstrap.LoveDiaryFragment
import app.bootstrap.LoveListFragment
import app.bootstrap.MatterRepository
import app.bootstrap.PreferenceHelper
import app.bootstrap.SessionHelper
import com.bumptech.glide.Glide
import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseFragment
import com.melvetro.cdday.database.entity.MatterEntity
import com.melvetro.cdday.event.DeleteMatterBgEvent
import com.melvetro.cdday.event.DiaryDefaultItemClickEvent
import com.melvetro.cdday.event.LoginSucEvent
import com.melvetro.cdday.event.LogoutEvent
import com.melvetro.cdday.event.MatterBgChangeEvent
import com.melvetro.cdday.event.MatterTextDateChangeEvent
import com.melvetro.cdday.event.MeetChangeEvent
import com.melvetro.cdday.helper.UserHelper
import com.melvetro.cdday.main.entity.BgEntity
import com.melvetro.cdday.manager.MeetApiManager
import com.melvetro.cdday.meet.ThemeDiaryActivity
import com.melvetro.cdday.meet.ThemeMatterEditActivity
import com.melvetro.cdday.meet.entity.DiaryItemEntity
import com.melvetro.cdday.meet.entity.MediaEntity
import com.melvetro.cdday.meet.entity.ServerDiaryItem
import com.melvetro.cdday.meet.entity.ThemeDiaryItemEntity
import com.melvetro.cdday.meet.entity.UploadDiaryResp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * The MEET tab: the header of the couple's matter (title, days since its date, background) and
 * its two pages, the love list and the love diary. A signed-in user's matter and diaries come
 * from the backend through MeetApiManager; a guest's from the local store, user "0".
 */
class ThemeMeetFragment : BaseFragment() {
    // The pages the child FragmentManager restored after a turn, else new ones.
    private val loveListFragment by lazy { childFragmentManager.findFragmentByTag("love_list") as? LoveListFragment ?: LoveListFragment() }
    private val loveDiaryFragment by lazy { childFragmentManager.findFragmentByTag("love_diary") as? LoveDiaryFragment ?: LoveDiaryFragment() }
    /**
     * Null until the first load has chosen a matter; editing and writing a diary do nothing before
     * then.
     */
    private var matter: MatterEntity? = null
    /**
     * The user whose matter is shown: 0 for a guest, otherwise the signed-in user's id or the id
     * the backend names.
     */
    private var targetUuid = ""
    /**
     * Set once the love list's view exists; the love list is only loaded after that.
     */
    private var loveListReady = false
    /**
     * Kept as one instance so onDiaryScrolled can remove the pending show before posting it again.
     */
    private val showWrite = Runnable { view?.findViewById<View>(R.id.tv_write_diary)?.visibility = View.VISIBLE }

    override fun provideLayoutId(): Int = R.layout.fragment_meet_theme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loveListFragment.setParentFragment(this)
        loveDiaryFragment.setParentFragment(this)
        // After a restore the tagged pages are already attached, so they are added only once;
        // commitNow makes them exist before showPage hides and shows them.
        if (!loveListFragment.isAdded) {
            childFragmentManager.beginTransaction()
                .add(R.id.meet_child_container, loveListFragment, "love_list")
                .add(R.id.meet_child_container, loveDiaryFragment, "love_diary")
                .hide(loveDiaryFragment)
                .commitNow()
        }
        view.findViewById<View>(R.id.tv_tab_love_list).setOnClickListener { showPage(false) }
        view.findViewById<View>(R.id.tv_tab_diary).setOnClickListener { showPage(true) }
        view.findViewById<View>(R.id.iv_matter_edit).setOnClickListener {
            matter?.let { ThemeMatterEditActivity.start(requireContext(), targetUuid, it) }
        }
        view.findViewById<View>(R.id.tv_write_diary).setOnClickListener { writeDiary() }
        showPage(false)
        loadData("", false, false)
    }

    override fun onResume() {
        super.onResume()
        // A guest's edits are written to the local store without events: the flags tell.
        val keys = arrayOf(AppConstants.PrefKeys.MATTER_EDITED, AppConstants.PrefKeys.MATTER_DELETED,
            Consts.PrefKeys.MATTER_BG_CHANGED, AppConstants.Pref.DIARY_CHANGED)
        // Any one flag being set clears all four. For a guest only, it also reloads from the local
        // store; a signed-in user just has the flags cleared.
        if (keys.any { PreferenceHelper.getBoolean(it, false) }) {
            keys.forEach { PreferenceHelper.putBoolean(it, false) }
            if (!UserHelper.isLoggedIn()) {
                loadData("", true, true)
            }
        }
    }

    private fun showPage(diary: Boolean) {
        // commitNow finishes the swap before the tab marks and the write button change.
        childFragmentManager.beginTransaction()
            .hide(if (diary) loveListFragment else loveDiaryFragment)
            .show(if (diary) loveDiaryFragment else loveListFragment)
            .commitNow()
        view?.findViewById<TextView>(R.id.tv_tab_love_list)?.isSelected = !diary
        view?.findViewById<TextView>(R.id.tv_tab_diary)?.isSelected = diary
        view?.findViewById<View>(R.id.tv_write_diary)?.visibility = if (diary) View.VISIBLE else View.GONE
    }

    private fun writeDiary() {
        matter?.let { ThemeDiaryActivity.start(requireContext(), targetUuid, it.mId, false) }
    }

    fun onChildViewCreated() {
        loveListReady = true
        val m = matter
        // The love list is loaded by whichever arrives second, its view or the matter: here if the
        // matter is already held, otherwise from showMatter. Neither path loads it for a guest.
        if (m != null && UserHelper.isLoggedIn()) {
            loveListFragment.initAndLoad(m.mId, targetUuid, false)
        }
    }

    fun onDiaryViewCreated() {
        // Before any matter is held there is nothing to list; showMatter loads the diaries once
        // one is held.
        if (matter != null) {
            loadDiaries(targetUuid, false, false)
        }
    }

    /** Hides the write button while the diary scrolls, and brings it back once it stops. */
    fun onDiaryScrolled() {
        val write = view?.findViewById<View>(R.id.tv_write_diary) ?: return
        write.visibility = View.GONE
        write.removeCallbacks(showWrite)
        // Each scroll event pushes the show back by 800 ms, so the button returns 800 ms after the
        // last scroll.
        write.postDelayed(showWrite, 800)
    }

    /**
     * Loads the matter of [uuid] (empty: the signed-in user, or the guest), then both pages;
     * [force] asks the backend again instead of the matter kept from the last time.
     */
    fun loadData(uuid: String, isRefresh: Boolean, force: Boolean) {
        // A guest never touches the backend; the matter is the local one of user 0.
        if (!UserHelper.isLoggedIn()) {
            showMatter("0", guestMatter(), isRefresh)
            return
        }
        if (force) {
            MeetApiManager.clearCache()
        }
        val me = uuid.ifEmpty { UserHelper.getUserId() }
        MeetApiManager.getMatterList(me).compose(bindToLifecycle()).subscribe({ resp ->
            if (resp.code != Consts.Http.CODE_OK) {
                showNetError()
                return@subscribe
            }
            val server = resp.data?.dataMeetingSid?.firstOrNull()
            if (server != null) {
                // The backend's matter is shown under its own userId, falling back to the
                // requested id when that is empty.
                showMatter(if (server.userId.isNullOrEmpty()) me else server.userId, server, isRefresh)
            } else {
                showMatter(me, newUserMatter(me), isRefresh)
            }
        }, { showNetError() })
    }

    private fun showNetError() {
        loveListFragment.showErrorView()
        loveDiaryFragment.showNetError()
    }

    /** The guest's matter, made as a sign-out makes it when there is none yet. */
    private fun guestMatter(): MatterEntity {
        val repository = MatterRepository.getInstance()
        return repository.database.matterDao().getMatter2("0") ?: MatterEntity().also {
            // Dated now, given a fresh mId and stored, so the next call finds it instead of making
            // another.
            it.date = System.currentTimeMillis()
            it.mId = SessionHelper.newId()
            it.title = "和TA在一起"
            it.userId = "0"
            repository.insertMatter(it)
        }
    }

    /** A user whose matter the backend lacks gets the guest's, kept locally and sent up. */
    private fun newUserMatter(me: String): MatterEntity {
        val repository = MatterRepository.getInstance()
        val matter = repository.database.matterDao().getMatter2(me) ?: guestMatter().also {
            // The copy gets id 0, the user's id and a fresh mId, and is marked unsynced with
            // isSyncSuccess 0 before syncMeet sends it.
            it.id = 0
            it.userId = me
            it.mId = SessionHelper.newId()
            it.isSyncSuccess = 0
            repository.insertMatter(it)
        }
        MeetApiManager.syncMeet()
        return matter
    }

    private fun showMatter(uuid: String, m: MatterEntity, isRefresh: Boolean) {
        // matter and targetUuid are set first because showHeader, the love list and loadDiaries
        // all read them.
        matter = m
        targetUuid = uuid
        showHeader()
        loveDiaryFragment.refreshMeetId(m.mId)
        loveDiaryFragment.refreshName(m.title ?: "")
        loveDiaryFragment.refreshStartTime(m.date)
        if (loveListReady && UserHelper.isLoggedIn()) {
            loveListFragment.initAndLoad(m.mId, uuid, isRefresh)
        }
        // force is false, so loadDiaries lists the diaries instead of calling loadData again.
        loadDiaries(uuid, isRefresh, false)
    }

    private fun showHeader() {
        val root = view ?: return
        val m = matter ?: return
        val title = root.findViewById<TextView>(R.id.tv_matter_title)
        val interval = root.findViewById<TextView>(R.id.tv_interval)
        title.text = if (m.title.isNullOrBlank()) getString(R.string.meet_matter_empty) else m.title
        interval.text = getString(R.string.meet_interval, DateUtils3.calcDayOffset(m.date, System.currentTimeMillis()))
        val background = root.findViewById<ImageView>(R.id.iv_matter_background)
        val bg = if (m.bgData.isNullOrEmpty()) null else JsonUtils.fromJson(m.bgData, BgEntity::class.java)
        val local = m.localBgPath
        // A local picture is used only if its file still exists; otherwise the server path is
        // used, and an empty one counts as no picture.
        val picture: Any? = if (!local.isNullOrEmpty() && File(local).exists()) local else m.serverBgPath?.ifEmpty { null }
        if (picture != null) {
            Glide.with(this).load(picture).centerCrop().into(background)
            // The stored progress dims the picture: progress 30 gives alpha 0.7, and no background
            // data gives full opacity.
            background.alpha = 1 - (bg?.progress ?: 0) / 100f
        } else {
            background.setImageResource(R.drawable.shape_meet_header_bg)
            background.alpha = 1f
        }
        // Text is white over a picture unless isDark is 1, which gives black; the default shape
        // also gets black.
        val color = if (picture != null && bg?.isDark != 1) Color.WHITE else Color.BLACK
        title.setTextColor(color)
        interval.setTextColor(color)
    }

    /** Loads the diaries of the matter shown, by day, newest day first ([force]: the matter too). */
    fun loadDiaries(uuid: String, isRefresh: Boolean, force: Boolean) {
        val m = matter
        // With no matter yet, or when forced, the full load runs instead; it returns here through
        // showMatter with force false.
        if (m == null || force) {
            loadData(uuid, isRefresh, force)
            return
        }
        if (!UserHelper.isLoggedIn()) {
            // A guest's diaries come from the local rows of user 0, with their images parsed from
            // JSON; a row with no image JSON gets an empty list.
            val infos = MatterRepository.getInstance().database.diaryDao().listDiary2("0")
            showDiaries(infos.map { info ->
                DiaryItemEntity().also {
                    it.uuid = info.uuid
                    it.doId = info.doId
                    it.content = info.content
                    it.cTime = info.cTime
                    it.recordDate = info.recordDate
                    it.images = if (info.images.isNullOrEmpty()) ArrayList() else
                        JsonUtils.fromJsonList(info.images, MediaEntity::class.java).toMutableList()
                }
            })
            return
        }
        // The request goes by targetUuid and the matter's mId; a failed code or an error shows the
        // diary page's network error.
        MeetApiManager.getLoveList(targetUuid, m.mId, 0, "1", "").compose(bindToLifecycle()).subscribe({ resp ->
            if (resp.code == Consts.Http.CODE_OK) {
                showDiaries(resp.data?.dataMeetingDoList.orEmpty().map { toDiary(it) })
            } else {
                loveDiaryFragment.showNetError()
            }
        }, { loveDiaryFragment.showNetError() })
    }

    private fun toDiary(item: ServerDiaryItem): DiaryItemEntity = DiaryItemEntity().also {
        it.uuid = item.uuid
        it.uuid_operator = item.uuid_operater
        it.doId = item.doId
        it.content = item.content
        it.cTime = item.ctime
        it.recordDate = item.dayValue
        // The name and avatar are looked up by the operator's id, so each diary shows who wrote
        // it.
        it.name = UserHelper.getShowUserNameById(item.uuid_operater)
        it.avatarUrl = UserHelper.getHeaderUrlById(item.uuid_operater)
        val images: ArrayList<UploadDiaryResp.DiaryImage> = item.image_or_video ?: ArrayList()
        it.serverImages = images
        it.images = images.map { image -> MediaEntity().apply { localPath = image.lo; serverPath = image.img } }.toMutableList()
        // Only a one-picture diary carries the picture's width and height.
        if (images.size == 1) {
            it.imageWidth = images[0].w
            it.imageHeight = images[0].h
        }
    }

    private fun showDiaries(diaries: List<DiaryItemEntity>) {
        // Diaries are grouped by their normalised record date. Three diaries written over two days
        // give two day items, each holding its diaries in the order received; sorted() then orders
        // the days by ThemeDiaryItemEntity's own comparison.
        val days = diaries.groupBy { DateUtils3.normalizeDate(it.recordDate) }.map { (day, items) ->
            ThemeDiaryItemEntity().also {
                it.itemType = ThemeDiaryItemEntity.ITEM
                it.recordDate = day
                it.childs = items.toMutableList()
            }
        }.sorted().toMutableList()
        if (days.isEmpty()) {
            // With no diaries a single default item is shown; its DiaryDefaultItemClickEvent leads
            // to writeDiary.
            days.add(ThemeDiaryItemEntity.createDefault())
        }
        loveDiaryFragment.hideNetError()
        loveDiaryFragment.setDiaries(days)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginSucEvent) {
        // Signing in or out changes whose matter applies, so the cache is dropped and everything
        // reloads.
        loadData("", false, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LogoutEvent) {
        loadData("", false, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MatterTextDateChangeEvent) {
        // The held matter is patched in place and the header and diary page are repainted, with no
        // reload.
        val m = matter ?: return
        m.title = event.title
        m.date = event.date
        m.isLunar = if (event.isLunar) 1 else 0
        showHeader()
        loveDiaryFragment.refreshName(event.title)
        loveDiaryFragment.refreshStartTime(event.date)
    }

    /** MeetHelper filed a past meeting event as the matter: shown afresh. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MeetChangeEvent) {
        loadData("", true, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MatterBgChangeEvent) {
        val m = matter ?: return
        // Only the local picture and its data change. The server path stays, but showHeader
        // prefers the local file while it exists.
        m.localBgPath = event.path
        m.bgData = event.bgData
        showHeader()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DeleteMatterBgEvent) {
        val m = matter ?: return
        // All three are blanked, so showHeader falls back to the default shape with black text at
        // full opacity.
        m.localBgPath = ""
        m.serverBgPath = ""
        m.bgData = ""
        showHeader()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DiaryDefaultItemClickEvent) {
        writeDiary()
    }
}
