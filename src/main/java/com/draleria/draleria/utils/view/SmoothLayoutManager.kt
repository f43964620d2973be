package com.draleria.draleria.utils.view

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical list whose smooth scrolls run at a set speed and bring the target item to the top.
 */
class SmoothLayoutManager(context: Context?) : LinearLayoutManager(context) {

    private var millisecondsPerInch = 25f

    /**
     * Milliseconds a smooth scroll takes per inch; larger is slower.
     */
    fun setSpeedOfSmooth(millisecondsPerInch: Int): SmoothLayoutManager {
        this.millisecondsPerInch = millisecondsPerInch.toFloat()
        return this
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = object : LinearSmoothScroller(recyclerView.context) {
            override fun getVerticalSnapPreference() = SNAP_TO_START

            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics) =
                millisecondsPerInch / displayMetrics.densityDpi
        }
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
}
