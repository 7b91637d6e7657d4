/*
 * Lets the user address a letter (sender, recipient, region, street and a delivery date) and then
 * either saves changes to an existing letter or starts payment for a new one. Extras from start
 * are read in onHandleArguments before onViewInitialized wires the click handlers and, when
 * editing, pre-fills the form from the passed SendLetterInfoEntity. Two option pickers, one for
 * region and one for receive date, write their choice into on-screen text views and into activity
 * fields such as mReceiveTime and mIsLunar. The finish button later reads those values back,
 * checks them in a fixed order and packs them into a new SendLetterInfoEntity for the network
 * call.
 */
package com.melvetro.cdday.future.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.bootstrap.AnalyticsUtil
import app.bootstrap.AssetUtils
import app.bootstrap.Consts
import app.bootstrap.DateUtils3
import app.bootstrap.JsonUtils
import app.bootstrap.KeyboardUtil
import app.bootstrap.LetterApi
import app.bootstrap.LetterDateItem
import app.bootstrap.LetterDateUtils
import app.bootstrap.LunarCalendar
import app.bootstrap.MapBuilder
import app.bootstrap.PayApiManager
import app.bootstrap.ResourceUtils
import app.bootstrap.ThemeUtil
import app.bootstrap.ToastUtils2
import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseActivity
import com.melvetro.cdday.browser.WebViewActivity
import com.melvetro.cdday.browser.WebViewFragment
import com.melvetro.cdday.dialog.SelectStampDialog
import com.melvetro.cdday.dialog.SendLetterPayDialog
import com.melvetro.cdday.future.entity.SendLetterInfoEntity
import com.melvetro.cdday.helper.UserHelper
import com.melvetro.cdday.main.entity.CityEntity
import com.melvetro.cdday.meet.PreviewActivity
import com.melvetro.cdday.meet.entity.MediaEntity
import com.contrarywind.view.WheelView
import com.google.android.material.tabs.TabLayout
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import java.util.Calendar
import kotlin.jvm.JvmStatic

/**
 * Holds the form state between picker callbacks and the finish click, so its fields live as long
 * as the screen does.
 */
class SendLetterActivity : BaseActivity() {
    /**
     * Both pickers are rebuilt on every click of their trigger view; these fields let each
     * picker's own finish button and select callback reach the current instance.
     */
    private var mAddrPickerView: OptionsPickerView<String>? = null
    private var mReceiveTimePickerView: OptionsPickerView<String>? = null

    /**
     * Raw JSON for the province/city/district picker, read from assets on the first address click
     * and reused on later clicks.
     */
    private var cityStr: String? = null

    /**
     * Types 1 and 2 use reminder dates; 3, 4 and 5 use anniversary dates; every other value uses
     * the default dates. Types 3 to 5 also add different label wording to the date text.
     */
    private var mType = 0 // 信件类型
    private var mLetterName: String? = null

    /**
     * Stays null until a date is chosen or restored from an existing letter, and the finish
     * handler refuses to continue while it is null.
     */
    private var mReceiveTime: Long? = null

    /**
     * Stamp number counted from 1; null means no stamp was chosen, and then stampId on the saved
     * entity is left untouched.
     */
    private var mStampPosId: Int? = null

    /**
     * Non-null only when editing an existing letter. It decides both the pre-fill at the end of
     * onViewInitialized and whether finish sends an update or opens the pay dialog.
     */
    private var mLetterInfoEntity: SendLetterInfoEntity? = null

    /**
     * Shared by the date picker tabs, its label building and the saved entity. It keeps its value
     * between picker openings, so a reopened picker starts on the last chosen calendar.
     */
    private var mIsLunar = false

    /**
     * With the -1 default this value is still passed unchanged to the LetterDateUtils date
     * generators.
     */
    private var mStartDate:Long = -1 //日程开始时间
    /**
     * Letter body passed in from the previous screen; this screen never edits it and only forwards
     * it to the update call or the pay dialog.
     */
    private var mLetterText = ""

    override fun provideContentView(): Int {
        return R.layout.activity_send_letter
    }

    /**
     * Key strings must match the ones written by start in the companion object; missing keys fall
     * back to type 0, date -1 and empty text.
     */
    override fun onHandleArguments(extras: Bundle) {
        super.onHandleArguments(extras)
        mType = extras.getInt("params_letter_type",0)
        mStartDate = extras.getLong("params_schedule_start_date",-1)
        mLetterText = extras.getString("params_letter_text","")
        mLetterName = extras.getString("params_letter_name")
        // The nullable cast lets a missing extra become null, which start produces when info is
        // left at its default.
        mLetterInfoEntity = extras.getSerializable("params_letter_info") as SendLetterInfoEntity?
    }

    /**
     * Only wires listeners and pre-fills fields; no network work happens until the finish button
     * is clicked.
     */
    override fun onViewInitialized() {
        findViewById<FrameLayout>(R.id.vg_select_stamp).setOnClickListener { v ->
            SelectStampDialog(this, object :SelectStampDialog.ISelectStampCallback{
                override fun onSelect(index: Int, iconRes: Int) {
                    // Dialog indexes start at 0 while stored stamp ids start at 1. For example
                    // index 0 becomes id 1, which the edit pre-fill below shows again as
                    // icon_stamp_nor.
                    mStampPosId = index + 1
                    findViewById<ImageView>(R.id.iv_stamp).setBackgroundResource(iconRes)
                }
            }).show()
        }
        findViewById<TextView>(R.id.tv_view_standard).setOnClickListener { v ->
            WebViewActivity.start(this,WebViewFragment::class.java, MapBuilder.create().put("URL", Consts.WebUrl.CONTENT_STANDARD).put("Title","内容规范").build())
        }

        //预览照片
        findViewById<ImageView>(R.id.iv_img1).setOnClickListener { v ->
            previewImg(0)
        }
        findViewById<ImageView>(R.id.iv_img2).setOnClickListener { v ->
            previewImg(1)
        }
        findViewById<ImageView>(R.id.iv_img3).setOnClickListener { v ->
            previewImg(2)
        }
        findViewById<ImageView>(R.id.iv_img4).setOnClickListener { v ->
            previewImg(3)
        }
        findViewById<ImageView>(R.id.iv_img5).setOnClickListener { v ->
            previewImg(4)
        }
        findViewById<ImageView>(R.id.iv_img6).setOnClickListener { v ->
            previewImg(5)
        }

        // Builds the picker's three parallel lists from the asset JSON: index i of each list
        // belongs to the i-th province, so option indexes can go through them in step.
        findViewById<TextView>(R.id.tv_address).setOnClickListener { v ->
            KeyboardUtil.hideKeyboard(this)

            val options1Items = ArrayList<String>()
            val options2Items = ArrayList<List<String>>()
            val options3Items = ArrayList<List<List<String>>>()
            // 条件选择器初始化
            mAddrPickerView = OptionsPickerBuilder(
                this
            ) { options1, option2, options3, v ->
                val tx =
                    ((options1Items[options1]
                        + options2Items[options1][option2])
                            + options3Items[options1][option2][options3])
                // The shown address is the three names joined with no separator. Options (2, 0, 1)
                // give options1Items[2] + options2Items[2][0] + options3Items[2][0][1], and finish
                // later uses this text as addressSummary.
                findViewById<TextView>(R.id.tv_address).setText(tx)
                mAddrPickerView!!.dismiss()
            }
                .setLayoutRes(R.layout.pickerview_options_custom) { v, giveRoadSubmit ->
                    val finishTv = v.findViewById<TextView>(R.id.tv_finish)
                    finishTv.setTextColor(ResourceUtils.getColorByName("main_color" + ThemeUtil.getThemeIndex()))
                    // returnData hands the current wheel positions to the select callback above,
                    // which sets the text and dismisses the picker.
                    finishTv.setOnClickListener { mAddrPickerView!!.returnData() }
                }
                .isCenterLabel(false)
                .setDividerColor(Color.parseColor("#FFd8d8d8"))
                .setTextColorCenter(Color.parseColor("#FF000000"))
                .setTextColorOut(Color.parseColor("#A4A4A4"))
                .setLineSpacingMultiplier(2.3f)
                .setBgColor(Color.WHITE)
                .setItemVisibleCount(5)
                .setGravity(Gravity.CENTER)
                .isDialog(true)
                .setCyclic(false)
                .setDividerType(WheelView.DividerType.FILL)
                .setOutSideCancelable(false)
                .build()


            //  条件选择器选项数据的初始化
            if (cityStr == null) {
                // Cached so the asset file is read only once per activity instance.
                this.cityStr = AssetUtils.readAssetText(this, "ssq_data.json")
            }


            val province = JsonUtils.fromJsonList(
                cityStr,
                CityEntity::class.java
            )

            // When parsing gives null the picker is built but never filled or shown, so the click
            // does nothing visible.
            if (province != null) {
                for (cityEntity in province) {
                    val provice = cityEntity.provice
                    options1Items.add(provice)
                    options2Items.add(cityEntity.citys)
                    options3Items.add(cityEntity.district)
                }
                // The three list levels are given together so the picker can link its city and
                // district wheels to the selected province.
                mAddrPickerView!!.setPicker(options1Items, options2Items, options3Items)
                mAddrPickerView!!.show()
            }
        }
        // 收信日期选择
        findViewById<RelativeLayout>(R.id.vg_date).setOnClickListener { v ->
            KeyboardUtil.hideKeyboard(this)

            // This one list is captured by both the tab listener and the fill loop below. The tab
            // listener clears and refills it, so the picker always shows labels from a single
            // calendar mode.
            val options1Items: ArrayList<String> = ArrayList<String>()
            val dataList: List<LetterDateItem>
            // Each branch gets its candidate dates from mStartDate. The chosen list is fixed for
            // this picker instance, and option indexes map straight into it.
            when (mType){
                1,2->{
                    dataList = LetterDateUtils.getReminderDates(mStartDate)
                }
                3->{
                    dataList = LetterDateUtils.getAnniversaryDates(mStartDate)
                }
                // Types 4 and 5 use the same anniversary dates as 3; only their label wording
                // differs.
                4, 5->{
                    dataList = LetterDateUtils.getAnniversaryDates(mStartDate)
                }
                else ->{
                    dataList = LetterDateUtils.getDefaultDates(mStartDate)
                }
            }
            mReceiveTimePickerView = OptionsPickerBuilder(
                this
            ) { options1, option2, options3, v ->
                var data = dataList.get(options1!!)
                // Stores the raw millisecond time. The shown text may be lunar or Gregorian, but
                // the sent time is this same value in both modes.
                mReceiveTime = data.time
                val calendar = Calendar.getInstance()
                calendar.setTimeInMillis(data.time)
                // The displayed date follows whichever tab was active when the choice was made.
                // Finish copies this exact text into send_date_str.
                findViewById<TextView>(R.id.tv_date).setText(if (mIsLunar) LunarCalendar(calendar).toString() else DateUtils3.formatDate(data.time))
                // Type 4 with desc "X" gives a tip of "（在一起X）". Types outside 1 to 5 get an empty
                // tip, which is stored as send_date_tip_str.
                val tipStr = when(mType){
                    1,2->
                        "（"+data.desc+"）"
                    3->
                        "（认识TA"+data.desc+"）"
                    4->
                        "（在一起"+data.desc+"）"
                    5->
                        "（喜欢TA"+data.desc+"）"
                    else -> ""
                }
                findViewById<TextView>(R.id.tv_date_tip).setText(tipStr)
                mReceiveTimePickerView!!.dismiss()
            }
                .setLayoutRes(R.layout.pickerview_options_custom) { v, giveRoadSubmit ->
                    val tabLayout = v.findViewById<TabLayout>(R.id.tab_layout)
                    val finishTv = v.findViewById<TextView>(R.id.tv_finish)
                    finishTv.setTextColor(ResourceUtils.getColorByName("main_color" + ThemeUtil.getThemeIndex()))
                    finishTv.setOnClickListener { mReceiveTimePickerView!!.returnData() }
                    tabLayout.setSelectedTabIndicatorColor(ThemeUtil.getThemeColor(ThemeUtil.getThemeIndex()))
                    tabLayout.setTabTextColors(
                        Color.parseColor("#999999"),
                        ThemeUtil.getThemeColor(ThemeUtil.getThemeIndex())
                    )
                    tabLayout.addTab(tabLayout.newTab().setText("公历"))
                    // The lunar tab starts selected when mIsLunar is already true, so a reopened
                    // picker matches the last mode.
                    tabLayout.addTab(tabLayout.newTab().setText("农历"), mIsLunar)
                    tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab?) {
                            // Position 1 is the lunar tab added above; any other tab, or a null
                            // tab, turns lunar mode off.
                            mIsLunar = tab?.position == 1
                            if (mIsLunar) {
                                // Clears the list first because it already holds the labels from
                                // the initial fill; without this the entries would double and
                                // indexes would stop matching dataList.
                                options1Items.clear()
                                for (data in dataList) {
                                    val calendar = Calendar.getInstance()
                                    calendar.setTimeInMillis(data.time)
                                    when(mType){
                                        1,2 ->
                                            options1Items.add(LunarCalendar(calendar).toString()+"（"+ data.desc+"）")
                                        3 ->
                                            options1Items.add(LunarCalendar(calendar).toString()+"（认识TA"+ data.desc+"）")
                                        4 ->
                                            options1Items.add(LunarCalendar(calendar).toString()+"（在一起"+ data.desc+"）")
                                        5 ->
                                            options1Items.add(LunarCalendar(calendar).toString()+"（喜欢TA"+ data.desc+"）")
                                        else ->
                                            options1Items.add(LunarCalendar(calendar).toString())
                                    }
                                }
                                // Replacing the options only relabels the wheel. Index i still
                                // refers to dataList[i], so the select callback keeps reading the
                                // right time.
                                mReceiveTimePickerView!!.setPicker(options1Items)
                            } else {
                                options1Items.clear()
                                for (data in dataList) {
                                    when(mType){
                                        1,2 ->
                                            options1Items.add(DateUtils3.formatDate(data.time)+"（"+ data.desc+"）")
                                        3 -> {
                                            options1Items.add(DateUtils3.formatDate(data.time)+"（认识TA"+ data.desc+"）")
                                        }
                                        4-> {
                                            options1Items.add(DateUtils3.formatDate(data.time)+"（在一起"+ data.desc+"）")
                                        }
                                        5 -> {
                                            options1Items.add(DateUtils3.formatDate(data.time)+"（喜欢TA"+ data.desc+"）")
                                        }
                                        else ->
                                            options1Items.add(DateUtils3.formatDate(data.time))
                                    }
                                }
                                mReceiveTimePickerView!!.setPicker(options1Items)
                            }
                        }
                        override fun onTabUnselected(tab: TabLayout.Tab?) {
                        }
                        override fun onTabReselected(tab: TabLayout.Tab?) {
                        }
                    })
                }
                .isCenterLabel(false)
                .setDividerColor(Color.parseColor("#FFd8d8d8"))
                .setTextColorCenter(Color.parseColor("#FF000000"))
                .setTextColorOut(Color.parseColor("#A4A4A4"))
                .setLineSpacingMultiplier(2.3f)
                .setBgColor(Color.WHITE)
                .setItemVisibleCount(5)
                .setGravity(Gravity.CENTER)
                .isDialog(true)
                .setCyclic(false)
                .setDividerType(WheelView.DividerType.FILL)
                .setOutSideCancelable(false)
                .build()

            // Initial fill uses the same label rules as the tab listener, picking lunar or
            // Gregorian text from the current mIsLunar.
            for (data in dataList){
                val calendar = Calendar.getInstance()
                calendar.setTimeInMillis(data.time)
                when(mType){
                    1,2->
                        options1Items.add((if (mIsLunar) LunarCalendar(calendar).toString() else DateUtils3.formatDate(data.time)) +"（"+ data.desc+"）")
                    3->
                        options1Items.add((if (mIsLunar) LunarCalendar(calendar).toString() else DateUtils3.formatDate(data.time)) +"（认识TA"+ data.desc+"）")
                    4->
                        options1Items.add((if (mIsLunar) LunarCalendar(calendar).toString() else DateUtils3.formatDate(data.time)) +"（在一起"+ data.desc+"）")
                    5->
                        options1Items.add((if (mIsLunar) LunarCalendar(calendar).toString() else DateUtils3.formatDate(data.time)) +"（喜欢TA"+ data.desc+"）")
                    else ->
                        options1Items.add(if (mIsLunar) LunarCalendar(calendar).toString() else DateUtils3.formatDate(data.time))
                }
            }
            // Runs after build(), once the custom layout with its tabs has been set up, and before
            // show so the wheel has data when it appears.
            mReceiveTimePickerView!!.setPicker(options1Items)
            mReceiveTimePickerView!!.show()
        }
        // Checks each field in screen order and stops at the first problem with a toast. Login is
        // checked only after all fields pass, so an unfilled form never triggers a sign-in.
        findViewById<ImageView>(R.id.iv_finish).setOnClickListener { v ->
            val sendPeople = findViewById<EditText>(R.id.et_send_people).text.toString().trim()
            if (sendPeople.isEmpty()) {
                ToastUtils2.show("请填写寄信人姓名")
                return@setOnClickListener
            }

            val sendPhone = findViewById<EditText>(R.id.et_send_phone).text.toString().trim()
            // Any trimmed number that is not exactly 11 characters long is rejected; the
            // characters themselves are not checked.
            if (sendPhone.isEmpty() || sendPhone.length != 11) {
                ToastUtils2.show("请填写正确的寄信人电话")
                return@setOnClickListener
            }

            val receivePeople = findViewById<EditText>(R.id.et_receive_people).text.toString().trim()
            if (receivePeople.isEmpty()) {
                ToastUtils2.show("请填写收信人姓名")
                return@setOnClickListener
            }

            val receivePhone = findViewById<EditText>(R.id.et_receive_phone).text.toString().trim()
            if (receivePhone.isEmpty() || receivePhone.length != 11) {
                ToastUtils2.show("请填写正确的收信人电话")
                return@setOnClickListener
            }

            // The region text comes only from the address picker or the edit pre-fill, so it is
            // empty until one of them has run.
            val addressSummary = findViewById<TextView>(R.id.tv_address).text.toString()
            if (addressSummary.isEmpty()) {
                ToastUtils2.show("请选择省市区")
                return@setOnClickListener
            }

            val addressDetail = findViewById<EditText>(R.id.et_address_detail).text.toString().trim()
            if (addressDetail.isEmpty()) {
                ToastUtils2.show("请选择详细地址")
                return@setOnClickListener
            }

            // Checks the field and not the date text, so a restored or picked time is required
            // even if the label looks filled.
            if (mReceiveTime == null) {
                ToastUtils2.show("请选择收信日期")
                return@setOnClickListener
            }

            // Stops here after starting WeChat login through UserHelper; the user has to click
            // finish again once signed in.
            if (!UserHelper.isLoggedIn()){
                UserHelper.loginWithWx(null, this)
                return@setOnClickListener
            }

            AnalyticsUtil.onEvent("save_write_letter")

            // A new entity is built every time, so on update anything not set below is not carried
            // over from mLetterInfoEntity.
            var letterEntity = SendLetterInfoEntity()

            letterEntity.send_time = mReceiveTime!!
            // Date and tip are saved as displayed strings so the edit pre-fill can show them again
            // without recomputing them.
            letterEntity.send_date_str = findViewById<TextView>(R.id.tv_date).text.toString()
            letterEntity.send_date_tip_str = findViewById<TextView>(R.id.tv_date_tip).text.toString()

            letterEntity.letterType = mType
            letterEntity.letterStartDate = mStartDate

            letterEntity.addressSummary = addressSummary
            letterEntity.addressDetail = addressDetail

            letterEntity.sendPeople = sendPeople
            letterEntity.sendPhone = sendPhone
            letterEntity.receivePeople = receivePeople
            letterEntity.receivePhone = receivePhone

            // Saves the calendar mode so a later edit restores both the labels and the picker's
            // starting tab.
            letterEntity.isLunar = mIsLunar
            //邮票
            if (mStampPosId != null) {
                // Only set when a stamp was chosen or restored; otherwise the entity keeps its
                // default stampId.
                letterEntity.stampId = this.mStampPosId!!
            }

            // Edit path: sends an "update" for the existing letterId, with the body text, the
            // entity as JSON and the letter name.
            if (mLetterInfoEntity != null){
                showLoadingDialog("")
                // bindToLifecycle ties the request to this activity, and the loading dialog is
                // dismissed in both the success and error branches.
                LetterApi.letterOpreate2("update",this.mLetterInfoEntity!!.letterId,mLetterText,JsonUtils.toJson(letterEntity),this.mLetterName).compose(this.bindToLifecycle()).subscribe({res->
                    dismissLoadingDialog()
                    // Only the SUCCESS code closes the screen; any other code shows a retry toast
                    // and keeps the form as it is.
                    if (res.code == Consts.Code.SUCCESS){
                        finish()
                        ToastUtils2.show("修改成功")
                    }else{
                        ToastUtils2.show("发生错误，请重试")
                    }
                },{ err->
                    dismissLoadingDialog()
                    ToastUtils2.show("发生错误，请重试")
                })
            }else{
                showLoadingDialog("")
                // New-letter path: asks for the price with arguments "4" and -1 before any payment
                // dialog appears.
                PayApiManager.getPayPrice("4",-1).compose(this.bindToLifecycle()).subscribe({ res->
                    if (res.code == Consts.Code.SUCCESS){
                        dismissLoadingDialog()
                        // Passes the first commodity entry of the response along with the built
                        // entity, body and name, so the pay dialog gets everything it needs to
                        // create the letter.
                        SendLetterPayDialog(this,res.data!!.dataCommoditySid[0],letterEntity,mLetterText,mLetterName).show()
                    }else{
                        dismissLoadingDialog()
                        ToastUtils2.show("请求失败，请重试")
                    }
                },{
                    dismissLoadingDialog()
                    ToastUtils2.show("请求失败，请重试")
                })

            }
        }

        // Pre-fill for editing runs after the listeners are set, so later picks overwrite these
        // restored values.
        mLetterInfoEntity?.let {
            findViewById<EditText>(R.id.et_send_people).setText(it.sendPeople)
            findViewById<EditText>(R.id.et_send_phone).setText(it.sendPhone)
            findViewById<EditText>(R.id.et_receive_people).setText(it.receivePeople)
            findViewById<EditText>(R.id.et_receive_phone).setText(it.receivePhone)

            findViewById<TextView>(R.id.tv_address).setText(it.addressSummary)
            findViewById<EditText>(R.id.et_address_detail).setText(it.addressDetail)

            mReceiveTime = it.send_time
            findViewById<TextView>(R.id.tv_date).setText(it.send_date_str)
            findViewById<TextView>(R.id.tv_date_tip).setText(it.send_date_tip_str)

            // Restoring the mode here makes the date picker open on the matching tab.
            mIsLunar = it.isLunar

            //邮票
            if (it.stampId > 0){
                // Keeping the restored id means an update without a new stamp choice still sends
                // the old stamp.
                mStampPosId = it.stampId
                // Ids 1 to 7 match the stamp dialog's index plus one. Other positive ids keep the
                // id but show no stamp image.
                when(it.stampId){
                    1->findViewById<ImageView>(R.id.iv_stamp).setBackgroundResource(R.drawable.icon_stamp_nor)
                    2->findViewById<ImageView>(R.id.iv_stamp).setBackgroundResource(R.drawable.icon_stamp_birthday)
                    3->findViewById<ImageView>(R.id.iv_stamp).setBackgroundResource(R.drawable.icon_stamp_loveyou)
                    4->findViewById<ImageView>(R.id.iv_stamp).setBackgroundResource(R.drawable.icon_stamp_love)
                    5->findViewById<ImageView>(R.id.iv_stamp).setBackgroundResource(R.drawable.icon_stamp_family)
                    6->findViewById<ImageView>(R.id.iv_stamp).setBackgroundResource(R.drawable.icon_stamp_friendsboy)
                    7->findViewById<ImageView>(R.id.iv_stamp).setBackgroundResource(R.drawable.icon_stamp_friendsgirl)
                }
            }
        }
    }

    override fun performDataRequest() {
    }

    /**
     * Builds six fixed MediaEntity entries flagged fromLetter and opens the preview at the tapped
     * position, which the click handlers give as 0 to 5.
     */
    private fun previewImg(position:Int){
        //图片预览
        val imgList = ArrayList<MediaEntity>()
        imgList.add(MediaEntity().apply { fromLetter = true;localPath = "2131231210" })
        imgList.add(MediaEntity().apply { fromLetter = true;localPath = "2131231211" })
        imgList.add(MediaEntity().apply { fromLetter = true;localPath = "2131231216" })
        imgList.add(MediaEntity().apply { fromLetter = true;localPath = "2131231212" })
        imgList.add(MediaEntity().apply { fromLetter = true;localPath = "2131231214" })
        imgList.add(MediaEntity().apply { fromLetter = true;localPath = "2131231215" })
        PreviewActivity.start(this, imgList, position)
    }

    companion object {
        @JvmStatic
        fun start(context: Context,type:Int,startDate:Long, text: String,name:String?,info: SendLetterInfoEntity?=null) {
            // Writes the same extra keys that onHandleArguments reads. A null info starts a new
            // letter, and a non-null info opens the screen in edit mode.
            context.startActivity(Intent(context,SendLetterActivity::class.java)
                .putExtra("params_letter_text",text)
                .putExtra("params_letter_name",name)
                .putExtra("params_schedule_start_date",startDate)
                .putExtra("params_letter_type",type)
                .putExtra("params_letter_info",info))
        }
    }
}
