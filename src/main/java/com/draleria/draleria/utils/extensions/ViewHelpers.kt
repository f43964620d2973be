package com.draleria.draleria.utils.extensions

import android.view.View

/**
 * Shows the view, or hides it without keeping its space.
 */
fun View.setVisibilityWithGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
