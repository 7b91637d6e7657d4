/*
 * Hosts an image picker that allows several images to be picked, with no camera, and a limit read
 * from the "select_count" extra. When the picker finishes with a non-null list of strings, the
 * list goes out on the default EventBus as a SelectMediaFinishEvent and the activity closes.
 * Cancelling only closes it.
 */
package com.melvetro.cdday.meet

import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseActivity
import com.melvetro.cdday.event.SelectMediaFinishEvent
import com.melvetro.cdday.imagepicker.ImagePickerConfig
import com.melvetro.cdday.imagepicker.MimeType
import com.melvetro.cdday.imagepicker.entity.ImageItem
import com.melvetro.cdday.imagepicker.ui.PickerFragment
import org.greenrobot.eventbus.EventBus

class DiarySelectMediaActivity : BaseActivity() {
    override fun provideContentView(): Int {
        return R.layout.activity_diary_select_media
    }

    override fun onViewInitialized() {
        // Falls back to 9 when the caller sets no "select_count" extra.
        val selectCount = intent.getIntExtra("select_count", 9)
        val config = ImagePickerConfig.Builder()
            .setMimeTypes(MimeType.ofImage())
            .setSingleMode(false)
            .showCamera(false)
            .setTotalCnt(selectCount).build()
        val pickerFragment = PickerFragment.newInstance(config)
        pickerFragment.setPickCallback(object : PickerFragment.IPickCallback {
            override fun add(imageItem: ImageItem) {
            }

            override fun select(item: ImageItem?) {
            }

            override fun onFinish(list: List<String>?) {
                if (list != null) {
                    // Hand the picked media to subscribers before closing
                    EventBus.getDefault().post(SelectMediaFinishEvent(list))
                }
                // Runs for a null list too, so the screen closes without posting anything.
                finish()
            }

            override fun close() {
                finish()
            }
        })
        // Places the configured picker into the media_container view.
        loadRootFragment(R.id.media_container, pickerFragment)
    }

    override fun performDataRequest() {
    }
}
