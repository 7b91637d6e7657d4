/*
 * Shows an age string as a row of LiveTextItemView children, one per character, inside
 * item_container from layout_age_view. setUserAge passes each character to its item through
 * setPendingItem. When the number of characters matches the existing children it reuses them;
 * otherwise it rebuilds the row.
 */
package com.melvetro.cdday.ld.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.melvetro.cdday.R
import kotlinx.android.synthetic.main.layout_age_view.view.*

open class AgeView : LinearLayout {


    constructor(context: Context) : this(context, null) {
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        addView(LayoutInflater.from(context).inflate(R.layout.layout_age_view, null))
    }

    // Synchronized on this view, so two calls cannot remove and add children at the same time.
    @Synchronized fun setUserAge(age: String) {
        val itemStrings = age.toCharArray()
        val itemCount = itemStrings.size
        var animateReuse = false
        // Example: "98" to "99" keeps both items and updates them; "99" to "100" removes all items
        // and adds three new ones.
        if (item_container.childCount != itemCount) {
            item_container.removeAllViews()
        } else {
            animateReuse = true
        }

        for (i in 0 until itemCount) {
            val strItem = itemStrings[i].toString()
            if (animateReuse) {
                (item_container.getChildAt(i) as LiveTextItemView).setPendingItem(strItem)
            } else {
                val itemView = LiveTextItemView(getContext())
                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                itemView.setPendingItem(strItem)
                item_container.addView(itemView, lp)
            }
        }
    }
}
