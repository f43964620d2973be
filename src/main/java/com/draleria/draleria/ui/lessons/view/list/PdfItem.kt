/*
 * Holds one PDF row's state. Rows match by id and count as changed when the name, url or selection
 * differs.
 */
package com.draleria.draleria.ui.lessons.view.list

import com.draleria.draleria.base.list.BaseListItem

class PdfItem(
    val id: String,
    val name: String,
    val url: String,
    val selected: Boolean
) : BaseListItem<PdfItem> {
    override fun areItemsTheSame(newItem: PdfItem) =
        id == newItem.id

    override fun isContentTheSame(newItem: PdfItem) =
        name == newItem.name &&
        url == newItem.url &&
        selected == newItem.selected
}
