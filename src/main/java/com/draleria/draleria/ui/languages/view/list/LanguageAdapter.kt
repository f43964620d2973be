/*
 * Creates a single kind of language row and gives every holder the same click callback, which
 * receives the language id and the row position.
 */
package com.draleria.draleria.ui.languages.view.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.draleria.draleria.base.list.BaseListAdapter
import com.draleria.draleria.databinding.ItemLanguageBinding

class LanguageAdapter(private val itemClickListener: (String, Int) -> Unit) : BaseListAdapter<LanguageItem, LanguageViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding = ItemLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LanguageViewHolder(binding, itemClickListener)
    }
}
