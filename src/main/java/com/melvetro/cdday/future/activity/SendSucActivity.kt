/*
 * Confirmation screen shown once a letter is sent. start() passes a delivery time, a type and a
 * start date as extras, and onHandleArguments reads them back with defaults. onViewInitialized
 * then fills in the delivery text, themes the write-again button and wires two exits. Both exits
 * post a CloseWriteEvent on the default EventBus, and the write-again path also forwards type and
 * startDate to WriteLetterActivity.
 */
package com.melvetro.cdday.future.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseActivity
import com.melvetro.cdday.future.event.CloseWriteEvent

import app.bootstrap.DateUtils3
import app.bootstrap.ResourceUtils
import app.bootstrap.ThemeUtil

import org.greenrobot.eventbus.EventBus

class SendSucActivity : BaseActivity() {
    /**
     * -1 marks that no delivery time was given; onViewInitialized then leaves the delivery text as
     * the layout sets it.
     */
    private var receiveTime = -1L
    private var type = 0
    private var startDate = System.currentTimeMillis()
    override fun onHandleArguments(extras: Bundle) {
        super.onHandleArguments(extras)
        receiveTime = extras.getLong("params_time", -1L)
        type = extras.getInt("params_type", 0)
        startDate = extras.getLong("params_date", System.currentTimeMillis())
    }

    override fun provideContentView(): Int {
        return R.layout.activity_send_letter_suc
    }

    override fun onViewInitialized() {
        if (receiveTime != -1L) {
            val date = DateUtils3.formatDate(receiveTime)
            findViewById<TextView>(R.id.tv_receive_time).text = "将于${date}为您送达~"
        }
        val theme = ThemeUtil.getThemeStyle()
        // For themes below 10 the drawable is looked up by name, so theme 3 asks for
        // "button_main_color3"; other themes keep the layout's own background.
        if (theme < 10) {
            findViewById<TextView>(R.id.tv_write_again)
                .setBackgroundResource(ResourceUtils.getDrawableIdByName("button_main_color$theme"))
        }
        findViewById<ImageView>(R.id.iv_back_letter).setOnClickListener {
            finish()
            EventBus.getDefault().post(CloseWriteEvent())
        }

        findViewById<TextView>(R.id.tv_write_again).setOnClickListener {
            EventBus.getDefault().post(CloseWriteEvent())
            // type and startDate come from the extras, or fall back to 0 and the time of creation
            // when they are missing.
            WriteLetterActivity.start(this, type, startDate)
            finish()
        }
    }


    override fun performDataRequest() {
    }

    companion object {
        @JvmStatic
        fun start(context: Context, time: Long, type: Int, startDate: Long) {
            val intent = Intent(context, SendSucActivity::class.java)
                .putExtra("params_time", time)
                .putExtra("params_type", type)
                .putExtra("params_date", startDate)
            context.startActivity(intent)
        }
    }
}
