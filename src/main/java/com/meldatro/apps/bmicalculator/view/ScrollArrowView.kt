package com.meldatro.apps.bmicalculator.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The arrow that takes a long screen back to its top; the screen decides when it shows.
 */
class ScrollArrowView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /** View.VISIBLE or View.GONE. */
    fun setVisibleArrow(visibility: Int) {
        this.visibility = visibility
    }
}
