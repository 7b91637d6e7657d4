/*
 * Hosts a PickerFragment set up to pick a single image with no camera option and a total count of
 * 1. It turns the chosen image into a SingleSelectImageEvent that carries its location. The
 * activity finishes after a selection or a close, while add and onFinish do nothing.
 */
package com.melvetro.cdday.main.adapter

import com.melvetro.cdday.R
import com.melvetro.cdday.base.BaseActivity
import com.melvetro.cdday.event.SingleSelectImageEvent
import com.melvetro.cdday.imagepicker.ImagePickerConfig
import com.melvetro.cdday.imagepicker.MimeType
import com.melvetro.cdday.imagepicker.entity.ImageItem
import com.melvetro.cdday.imagepicker.ui.PickerFragment

class SelectSingleImgActivity : BaseActivity() {
    override fun provideContentView(): Int = R.layout.activity_diary_select_media
    override fun performDataRequest() {}
    override fun onViewInitialized() {
        val configBuilder: ImagePickerConfig.Builder = ImagePickerConfig.Builder()
            .setMimeTypes(MimeType.ofImage())
            .setSingleMode(true)
            .showCamera(false)
            .setTotalCnt(1)
        val config = configBuilder.build()
        val pickerFragment = PickerFragment.newInstance(config)
        pickerFragment.setPickCallback(object : PickerFragment.IPickCallback {
            override fun select(image: ImageItem?) {
                if (image != null) {
                    // A non-null URI is preferred and turned into a string. The plain path is used
                    // only when getUri() returns null.
                    var path = if (image.getUri() != null) {
                        image.getUri().toString()
                    } else {
                        image.path
                    }
                    SingleSelectImageEvent(path).post()
                }
                // finish runs even when image is null. A null selection closes the screen without
                // posting any event.
                finish()
            }

            override fun add(imageItem: ImageItem) {

            }

            override fun close() {
                finish()
            }

            override fun onFinish(images: List<String>?) {
                // no-op
            }
        })
        loadRootFragment(R.id.media_container, pickerFragment)
    }


}
