/*
 * Maps a D-pad key code to one of the caller's handlers and returns its Boolean result, the form
 * key listeners use to report whether a key was handled.
 */
package com.draleria.draleria.utils.extensions

import android.view.KeyEvent

/**
 * A null result, another key, or center without select returns false.
 */
fun Int.toDirectionAction(
    up: () -> Boolean?,
    right: () -> Boolean?,
    left: () -> Boolean?,
    down: () -> Boolean?,
    select: (() -> Boolean?)? = null,
): Boolean {
    return when (this) {
        KeyEvent.KEYCODE_DPAD_DOWN -> down() ?: false
        KeyEvent.KEYCODE_DPAD_UP -> up() ?: false
        KeyEvent.KEYCODE_DPAD_LEFT -> left() ?: false
        KeyEvent.KEYCODE_DPAD_RIGHT -> right() ?: false
        KeyEvent.KEYCODE_DPAD_CENTER -> select?.invoke() ?: false
        else -> false
    }
}
