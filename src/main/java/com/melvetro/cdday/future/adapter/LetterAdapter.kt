package com.melvetro.cdday.future.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melvetro.cdday.R
import com.melvetro.cdday.future.entity.LetterEntity

/**
 * The sample letters under the letters home page's header: each letter's text and its date.
 */
class LetterAdapter : BaseQuickAdapter<LetterEntity, BaseViewHolder>(R.layout.item_letter) {

    override fun convert(holder: BaseViewHolder, item: LetterEntity) {
        holder.setText(R.id.tv_letter_content, item.content)
            .setText(R.id.tv_letter_time, item.send_time)
    }
}
