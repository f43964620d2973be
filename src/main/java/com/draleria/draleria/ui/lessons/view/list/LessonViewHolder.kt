/*
 * Binds a LessonItem into the left-to-right lesson row: name, description, a play or lock icon,
 * and the selected state. The click listener is attached once in init and reads the item bound
 * last, so a click reports that lesson's id, url, name, free flag and current adapter position.
 */
package com.draleria.draleria.ui.lessons.view.list

import com.bumptech.glide.Glide
import com.draleria.draleria.R
import com.draleria.draleria.base.list.BaseViewHolder
import com.draleria.draleria.databinding.ItemLessonBinding
import com.draleria.draleria.ui.base.setFocus

class LessonViewHolder(
    val binding: ItemLessonBinding,
    private val purchased: Boolean,
    val listener: (String, String, String, Boolean, Int) -> Unit
) : BaseViewHolder<LessonItem>(binding.root) {

    /**
     * Set by bind(); a click before the first bind would read an uninitialized property and throw.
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
     * Free lessons get a play icon, darker while playing; lessons that are not free show the lock
     * whatever playing is.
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
