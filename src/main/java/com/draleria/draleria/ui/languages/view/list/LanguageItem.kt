/*
 * Represents a language row; the differ treats rows with the same id as the same item and redraws
 * them when resource or selected changes.
 */
package com.draleria.draleria.ui.languages.view.list

import com.draleria.draleria.base.list.BaseListItem

data class LanguageItem(val id: String, val resource: Int, val selected: Boolean) : BaseListItem<LanguageItem> {
    override fun areItemsTheSame(newItem: LanguageItem): Boolean {
        return id == newItem.id
    }

    override fun isContentTheSame(newItem: LanguageItem): Boolean {
        return (resource == newItem.resource) && (selected == newItem.selected)
    }
}
