/*
 * Holds one lesson row's display state. areItemsTheSame matches rows by id, and isContentTheSame
 * compares every other field, so a change in playing, selected or free counts as changed content.
 */
package com.draleria.draleria.ui.lessons.view.list

import com.draleria.draleria.base.list.BaseListItem

class LessonItem(
    val id: String,
    val name: String,
    val url: String,
    val playing: Boolean,
    val description: String,
    val selected: Boolean,
    val free: Boolean
) : BaseListItem<LessonItem> {
    override fun areItemsTheSame(newItem: LessonItem) =
        id == newItem.id

    override fun isContentTheSame(newItem: LessonItem) =
        name == newItem.name &&
        url == newItem.url &&
        playing == newItem.playing &&
        description == newItem.description &&
        selected == newItem.selected &&
        free == newItem.free
}
