package com.draleria.draleria.utils.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

/**
 * A horizontal list whose items shrink with their distance from the centre, so the centred item
 * stands out. A smooth scroll brings its item to the centre.
 */
class CenterZoomLinearLayoutManager(context: Context?) :
    LinearLayoutManager(context, HORIZONTAL, false) {

    private var pendingScroll: Pair<RecyclerView, Int>? = null

    /**
     * Asked before anything is laid out, while the screen is being built, the scroll runs once the
     * first layout is done.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        if (childCount == 0) {
            pendingScroll = recyclerView to position
            return
        }
        startSmoothScroll(object : LinearSmoothScroller(recyclerView.context) {
            override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int) =
                (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2
        }.apply { targetPosition = position })
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
        scaleChildren()
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        val (list, position) = pendingScroll?.takeIf { childCount > 0 } ?: return
        pendingScroll = null
        list.post { list.smoothScrollToPosition(position) }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        scaleChildren()
        return scrolled
    }

    private fun scaleChildren() {
        val middle = width / 2f
        // An item one half width away from the centre or more is drawn at SHRINK_MIN of its size.
        val reach = middle.takeIf { it > 0 } ?: return
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childMiddle = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
            val scale = 1f - (1f - SHRINK_MIN) * min(1f, abs(middle - childMiddle) / reach)
            child.scaleX = scale
            child.scaleY = scale
        }
    }

    companion object {
        private const val SHRINK_MIN = 0.6f
    }
}
