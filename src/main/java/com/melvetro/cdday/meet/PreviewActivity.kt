/*
 * Pages through a list of MediaEntity items with a ViewPager2, starting at a given index. start()
 * packs the list and index into intent extras. onHandleArguments reads them into mData and
 * mPosition, and onViewInitialized reads those fields. mData is lateinit, so reading it before it
 * is assigned throws.
 */
package com.melvetro.cdday.meet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import app.bootstrap.StatusBarHelper
import app.bootstrap.PreviewPagerAdapter
import app.bootstrap.ThemeUtil
import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseThemeActivity
import com.melvetro.cdday.meet.entity.MediaEntity

class PreviewActivity : BaseThemeActivity() {

    private lateinit var mData: ArrayList<MediaEntity>

    private var mPosition = 0

    override fun onHandleArguments(extras: Bundle) {
        super.onHandleArguments(extras)
        // Requires the extra that start() sets; a null value fails this non-null cast.
        mData = extras.getParcelableArrayList<MediaEntity>("params_medias") as ArrayList<MediaEntity>
        // Reads 0 when the extra is absent.
        mPosition = extras.getInt("params_position")
    }

    override fun provideContentView(): Int {
        // Theme level 10 and above uses the themed layout
        return if (ThemeUtil.getThemeLevel() >= 10) {
            R.layout.activity_preview_theme
        } else {
            R.layout.activity_preview
        }
    }

    override fun performDataRequest() {

    }

    override fun onViewInitialized() {
        StatusBarHelper.setStatusBarDark(this, false)
        val preview = findViewById<ViewPager2>(R.id.vp_preview)
        preview.adapter = PreviewPagerAdapter(this, mData)
        // Called after the adapter is set, so the index refers to mData, and false jumps to it
        // without a scroll animation.
        findViewById<ViewPager2>(R.id.vp_preview).setCurrentItem(mPosition, false)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, medias: ArrayList<MediaEntity>, position: Int) {
            val intent = Intent(context, PreviewActivity::class.java)
                .putParcelableArrayListExtra("params_medias", medias)
                .putExtra("params_position", position)
            context.startActivity(intent)
        }
    }
}
