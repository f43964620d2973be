/*
 * Creates PDF rows from the item layout. Every row shares this one listener, which PdfViewHolder
 * calls with the clicked item's url.
 */
package com.draleria.draleria.ui.lessons.view.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.draleria.draleria.base.list.BaseListAdapter
import com.draleria.draleria.databinding.ItemPdfBinding

class PdfAdapter(
    private val listener: (String) -> Unit
) : BaseListAdapter<PdfItem, PdfViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfViewHolder {
        val binding = ItemPdfBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PdfViewHolder(binding, listener)
    }
}
