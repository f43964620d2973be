/*
 * Shows a language image that Glide loads from an Int resource, marks the row as selected, and
 * reports clicks with the bound id and adapter position.
 */
package com.draleria.draleria.ui.languages.view.list

import com.bumptech.glide.Glide
import com.draleria.draleria.base.list.BaseViewHolder
import com.draleria.draleria.databinding.ItemLanguageBinding

class LanguageViewHolder(val binding: ItemLanguageBinding, listener: (String, Int) -> Unit) : BaseViewHolder<LanguageItem>(binding.root) {
    private lateinit var item: LanguageItem

    init {
        // The listener reads item when clicked, so bind must have run first or the lateinit access
        // throws.
        itemView.setOnClickListener { listener(item.id, adapterPosition) }
    }

    override fun bind(item: LanguageItem) {
        itemView.isSelected = item.selected
        this.item = item
        Glide.with(itemView).load(item.resource).into(binding.image)
    }
}
