/*
 * Shows a PDF's name and selected state. The click handler is set once in init and sends the url
 * of whichever item was bound last.
 */
package com.draleria.draleria.ui.lessons.view.list

import com.draleria.draleria.base.list.BaseViewHolder
import com.draleria.draleria.databinding.ItemPdfBinding
import com.draleria.draleria.ui.base.setFocus

class PdfViewHolder(
    val binding: ItemPdfBinding,
    listener: (String) -> Unit
) : BaseViewHolder<PdfItem>(binding.root) {

    private lateinit var item: PdfItem

    init {
        itemView.setOnClickListener { listener(item.url) }
    }

    override fun bind(item: PdfItem) {
        this.item = item

        binding.text.text = item.name

        // Both selection and focus follow item.selected, so the highlighted row matches the list
        // data.
        itemView.isSelected = item.selected
        itemView.setFocus(item.selected)
    }
}
