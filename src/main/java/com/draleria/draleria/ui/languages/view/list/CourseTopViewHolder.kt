/*
 * Binds a course header row with a circular image, short id, name, open arrow and trophy, and
 * reports focus and clicks upward. A click starts the arrow animation from the item's current open
 * state, then calls topClick with the course id and position. The next bind sets the final
 * rotation directly.
 */
package com.draleria.draleria.ui.languages.view.list

import android.util.Log
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.draleria.draleria.databinding.ItemCourseTopBinding

class CourseTopViewHolder(private val binding: ItemCourseTopBinding, topClick: (String, Int) -> Unit, focusedItem: (Int) -> Unit) : CourseViewHolder(binding.root) {
    init {
        // Only gaining focus is reported; losing focus is ignored.
        itemView.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                focusedItem(adapterPosition)
            }
        }
        itemView.setOnClickListener {
            val arrowView = binding.openArrow
            Log.d("TAG", arrowView.rotation.toString())
            val anim = arrowView.animate()
                    .setDuration(400)

            // isOpen still holds the state from before this click, so an open row turns back to 0
            // degrees and a closed one turns to -90 over 400 ms.
            if (item.isOpen) {
                anim.rotation(0f).start()
            }
            else {
                anim.rotation(-90f).start()
            }

            topClick(item.id, adapterPosition)
        }
    }

    override fun bind(item: CourseItem) {
        itemView.isSelected = item.selected
        this.item = item
        Glide.with(itemView)
                .load(item.imageUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(binding.languageImage)
        binding.languageId.text = item.shortId
        binding.languageName.text = item.name
        // Uses the same end values as the click animation: -90 degrees for open, 0 for closed.
        if (item.isOpen) binding.openArrow.rotation = -90f else binding.openArrow.rotation = 0f
        // INVISIBLE keeps the trophy's space, so the row layout does not shift for courses that
        // are not free.
        binding.trophy.visibility = if (item.free) View.VISIBLE else View.INVISIBLE
    }
}
