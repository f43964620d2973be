/*
 * Builds course rows of two kinds, a top header row and a bottom content row, and picks the holder
 * from each item's isTop flag. Clicks on either row go to the matching constructor callback. Top
 * rows also report focus, so the adapter can remember the last focused position.
 */
package com.draleria.draleria.ui.languages.view.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.draleria.draleria.R
import com.draleria.draleria.base.list.BaseListAdapter
import com.draleria.draleria.databinding.ItemCourseBottomBinding
import com.draleria.draleria.databinding.ItemCourseTopBinding

class CourseAdapter(private val topClickListener: (String, Int) -> Unit,
                    private val bottomClickListener: (String, String, String, Boolean) -> Unit) : BaseListAdapter<CourseItem, CourseViewHolder>() {
    /**
     * Adapter position of the last top row that gained focus; it stays null until one does, and
     * bottom rows never change it.
     */
    var lastFocus: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
        val holder = if (viewType == R.layout.item_course_top) {
            val binding = ItemCourseTopBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            CourseTopViewHolder(binding, topClickListener){ position -> lastFocus = position }
        } else {
            val binding = ItemCourseBottomBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            CourseBottomViewHolder(binding, bottomClickListener)
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // The layout resource id doubles as the view type, and onCreateViewHolder compares against
        // it to pick the holder.
        return if (getItem(position).isTop) R.layout.item_course_top else R.layout.item_course_bottom
    }
}
