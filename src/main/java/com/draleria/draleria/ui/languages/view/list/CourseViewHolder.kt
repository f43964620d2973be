/*
 * Shared base for course row holders; subclasses must assign item in bind before their click
 * listeners read it.
 */
package com.draleria.draleria.ui.languages.view.list

import android.view.View
import com.draleria.draleria.base.list.BaseViewHolder

abstract class CourseViewHolder(view: View) : BaseViewHolder<CourseItem>(view) {
    protected lateinit var item: CourseItem

    companion object
}
