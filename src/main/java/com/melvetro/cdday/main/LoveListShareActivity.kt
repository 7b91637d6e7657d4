/*
 * Shows one diary item as a share card and lets the user share it as an image. The item comes in
 * as a Serializable extra set by start and is stored by onHandleArguments; onViewInitialized then
 * fills the card's image and text views from it. performDataRequest opens a bottom share dialog
 * with four platform entries that all use one action: it renders the card layout into a bitmap,
 * saves it as a JPEG file and passes it to ShareHelper for the chosen platform. Cancelling the
 * dialog finishes the activity.
 */
package com.melvetro.cdday.main

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.melvetro.cdday.CDDayApp
import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseActivity
import com.melvetro.cdday.meet.entity.ServerDiaryItem
import com.melvetro.cdday.share.BottomShareDialog
import com.melvetro.cdday.share.IShareAction
import com.melvetro.cdday.share.IShareKit
import com.melvetro.cdday.share.SharePlatform
import com.bumptech.glide.Glide

import app.bootstrap.ResourceUtils
import app.bootstrap.DateUtils3
import app.bootstrap.BitmapUtils
import app.bootstrap.ShareHelper
import app.bootstrap.ShareKit

import kotlin.jvm.JvmStatic

class LoveListShareActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, item: ServerDiaryItem) {
            context.startActivity(Intent(context, LoveListShareActivity::class.java).apply {
                putExtra("item", item)
            })
        }
    }

    /**
     * Lateinit, so onHandleArguments must set it before onViewInitialized or performDataRequest
     * reads it, or the read throws.
     */
    private lateinit var mItem: ServerDiaryItem
    /**
     * Filled with the four platform entries in performDataRequest and passed whole to the share
     * dialog.
     */
    private val mShareKits = mutableListOf<IShareKit>()

    override fun finish() {
        super.finish()
        // Zero for both animations turns off the closing transition, matching onCreate.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns off the opening transition.
        overridePendingTransition(0, 0)
    }

    override fun provideContentView(): Int {
        return R.layout.activity_love_list_share
    }

    override fun onHandleArguments(extras: Bundle) {
        super.onHandleArguments(extras)
        // The cast throws if the extra is missing or holds another type.
        mItem = extras.getSerializable("item") as ServerDiaryItem
    }

    override fun onViewInitialized() {
        // Only the first entry is used, and its URL picks the target view, e.g.
        // ".../Default_bg.png" lowercases to contain "default" and goes to iv_default_img. A null
        // or empty list shows the bundled drawable in iv_default_img instead.
        mItem.image_or_video?.let {
            if (it.size > 0) {
                val img = mItem.image_or_video[0].img
                if (img.lowercase().contains("default")) {
                    Glide.with(mContext).load(img).into(findViewById<ImageView>(R.id.iv_default_img))
                } else {
                    Glide.with(mContext).load(img).into(findViewById<ImageView>(R.id.iv_custom_img))
                }
            } else {
                Glide.with(this@LoveListShareActivity).load(R.drawable.icon_love_list_default)
                    .into(findViewById<ImageView>(R.id.iv_default_img))
            }
        } ?: Glide.with(this@LoveListShareActivity).load(R.drawable.icon_love_list_default)
            .into(findViewById<ImageView>(R.id.iv_default_img))
        findViewById<TextView>(R.id.tv_date).text = DateUtils3.formatDate(mItem.dayValue)
        findViewById<TextView>(R.id.tv_location).text = mItem.location
        findViewById<TextView>(R.id.tv_title).text = mItem.title
        // Null or empty content falls back to the default string resource.
        if (TextUtils.isEmpty(mItem.content)) {
            findViewById<TextView>(R.id.tv_content).text = ResourceUtils.getString(R.string.love_list_default)
        } else {
            // Every "{default}" marker is removed, e.g. "{default}Picnic" shows as "Picnic".
            if (mItem.content.contains("{default}")) {
                findViewById<TextView>(R.id.tv_content).text =
                    mItem.content.replace(
                        oldValue = "{default}",
                        newValue = "",
                    )
            } else {
                findViewById<TextView>(R.id.tv_content).text = mItem.content
            }
        }
    }

    override fun performDataRequest() {
        val shareAction = object : IShareAction {
            override fun onShare(platform: String) {
                // The card is captured when a platform is tapped, so the image matches what
                // vg_share_content shows at that moment.
                val bitmap: Bitmap = BitmapUtils.createViewBitmap(findViewById<RelativeLayout>(R.id.vg_share_content))
                ShareHelper.share(
                    BitmapUtils.saveBitmap(CDDayApp.appContext, "share.jpg", bitmap),
                    SharePlatform.valueOf(platform),
                    ""
                )
            }

        }

        // All four entries share one action, which tells the platforms apart only by the name
        // passed to onShare.
        mShareKits.add(
            ShareKit(
                SharePlatform.Wechat.name,
                ResourceUtils.getString(R.string.share_we_chat_friend),
                R.mipmap.share_we_chat_friend,
                shareAction
            )
        )
        mShareKits.add(
            ShareKit(
                SharePlatform.QQ.name,
                ResourceUtils.getString(R.string.share_qq_friend),
                R.mipmap.share_qq_friend,
                shareAction
            )
        )
        mShareKits.add(
            ShareKit(
                SharePlatform.WechatMoments.name,
                ResourceUtils.getString(R.string.share_moments),
                R.mipmap.share_we_chat_moment,
                shareAction
            )
        )
        mShareKits.add(
            ShareKit(
                SharePlatform.QZone.name,
                ResourceUtils.getString(R.string.share_qq_moments),
                R.mipmap.share_qq_zone,
                shareAction
            )
        )

        ShareHelper.showShareDialog(this, mShareKits, object : BottomShareDialog.IShareListener {
            override fun onCancel() {
                // Dismissing the sheet also closes this activity.
                finish()
            }
        })
    }

}
