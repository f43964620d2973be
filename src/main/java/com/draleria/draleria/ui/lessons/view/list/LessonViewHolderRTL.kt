/*
 * Binds a LessonItem into the right-to-left lesson row and mirrors the left-to-right holder. It
 * shows the name, description, a play or lock icon and the selected state. Its single click
 * listener, set in init, reports the item bound last, with its id, url, name, free flag and
 * adapter position.
 */
package com.draleria.draleria.ui.lessons.view.list

import com.bumptech.glide.Glide
import com.draleria.draleria.R
import com.draleria.draleria.base.list.BaseViewHolder
import com.draleria.draleria.databinding.ItemLessonRtlBinding
import com.draleria.draleria.ui.base.setFocus

class LessonViewHolderRTL(
    val binding: ItemLessonRtlBinding,
    private val purchased: Boolean,
    val listener: (String, String, String, Boolean, Int) -> Unit
) : BaseViewHolder<LessonItem>(binding.root) {

    /**
     * Replaced on every bind; a click before the first bind would throw on this uninitialized
     * property.
     */
    private lateinit var item: LessonItem

    init {
        itemView.setOnClickListener { listener(item.id, item.url, item.name, item.free, adapterPosition) }
    }

    override fun bind(item: LessonItem) {
        this.item = item

        binding.lessonName.text = item.name

        val res = getRes(item.playing, item.free)
        Glide.with(itemView)
            .load(res)
            .into(binding.play)

        binding.content.text = item.description

        itemView.isSelected = item.selected
        itemView.setFocus(item.selected)
    }

    /**
     * For example, free and playing gives the dark play icon, free and not playing gives the gray
     * one, and any locked lesson gives ic_lock.
     */
    private fun getRes(playing: Boolean, free: Boolean): Int {
        return if (free) {
            if (playing) {
                R.drawable.ic_dark_gray_play_circle_filled_24
            } else {
                R.drawable.ic_gray_play_circle_filled_24
            }
        } else {
            R.drawable.ic_lock
        }
    }
}
