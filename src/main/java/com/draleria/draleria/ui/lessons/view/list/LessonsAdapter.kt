/*
 * Creates lesson rows for the shared list adapter, and the rtl flag decides which layout and
 * holder each row uses. Both holder types get the same purchased flag and click listener. The
 * listener takes the lesson id, url, name, free flag and position.
 */
package com.draleria.draleria.ui.lessons.view.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.draleria.draleria.base.list.BaseListAdapter
import com.draleria.draleria.base.list.BaseViewHolder
import com.draleria.draleria.databinding.ItemLessonBinding
import com.draleria.draleria.databinding.ItemLessonRtlBinding

class LessonsAdapter(
    val rtl: Boolean,
    private val purchased: Boolean,
    private val listener: (String, String, String, Boolean, Int) -> Unit
) : BaseListAdapter<LessonItem, BaseViewHolder<LessonItem>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            BaseViewHolder<LessonItem> {
        // viewType is ignored, so every row in one adapter has the same direction. Because rtl is
        // a val, switching direction needs a new adapter.
        if (rtl) {
            // attachToParent is false because the RecyclerView attaches the returned view itself.
            val binding = ItemLessonRtlBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return LessonViewHolderRTL(binding, purchased, listener)
        } else {
            val binding = ItemLessonBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return LessonViewHolder(binding, purchased, listener)
        }
    }
}
