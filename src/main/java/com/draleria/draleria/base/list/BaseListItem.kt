package com.draleria.draleria.base.list

/**
 * A list row that tells BaseListAdapter's diff whether a new row is the same item and whether its
 * content changed.
 */
interface BaseListItem<T> {
    fun areItemsTheSame(newItem: T): Boolean

    fun isContentTheSame(newItem: T): Boolean
}
