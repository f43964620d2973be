package com.draleria.draleria.base.list

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * Diffs submitted lists through the items' own BaseListItem checks and binds each row's holder.
 */
abstract class BaseListAdapter<T : BaseListItem<T>, VH : BaseViewHolder<T>> :
    ListAdapter<T, VH>(object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem.areItemsTheSame(newItem)

        override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem.isContentTheSame(newItem)
    }) {

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
    }
}
