/*
 * Holds one course row and tells the list differ whether two rows match and whether their shown
 * data is unchanged.
 */
package com.draleria.draleria.ui.languages.view.list

import com.draleria.draleria.base.list.BaseListItem

class CourseItem(
    val id: String,
    val shortId: String,
    val name: String,
    val imageUrl: String,
    val content: String?,
    val rtl: Boolean,
    val free: Boolean,
    val isTop: Boolean,
    val isOpen: Boolean,
    var selected: Boolean
) : BaseListItem<CourseItem> {
    override fun areItemsTheSame(newItem: CourseItem): Boolean {
        // Identity includes isTop, so a course's top and bottom rows are different items even
        // though they share an id.
        return id == newItem.id && isTop == newItem.isTop
    }

    override fun isContentTheSame(newItem: CourseItem): Boolean {
        // rtl and isOpen are not compared, so a change to only one of them is not treated as a
        // content change.
        return shortId == newItem.shortId
                && name == newItem.name
                && imageUrl == newItem.imageUrl
                && content == newItem.content
                && free == newItem.free
                && selected == newItem.selected
    }
}
