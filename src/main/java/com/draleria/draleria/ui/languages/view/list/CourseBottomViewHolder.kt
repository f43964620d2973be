/*
 * Shows a course's content text and, when tapped, reports the bound course's id, name, image URL
 * and rtl flag.
 */
package com.draleria.draleria.ui.languages.view.list

import com.draleria.draleria.databinding.ItemCourseBottomBinding

class CourseBottomViewHolder(val binding: ItemCourseBottomBinding, bottomClick: (String, String, String, Boolean) -> Unit) : CourseViewHolder(binding.root) {
    init {
        // Registered once per holder and reads item at click time, so it reports whichever course
        // was bound last.
        itemView.setOnClickListener {
            bottomClick(item.id, item.name, item.imageUrl, item.rtl)
        }
    }

    override fun bind(item: CourseItem) {
        this.item = item
        binding.content.setText(item.content)
    }
}
