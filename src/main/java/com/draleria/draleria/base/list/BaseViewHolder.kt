/*
 * RecyclerView holder base whose subclasses fill the view in bind.
 */
package com.draleria.draleria.base.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: T)
}
