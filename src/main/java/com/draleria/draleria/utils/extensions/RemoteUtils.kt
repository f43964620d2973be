package com.draleria.draleria.utils.extensions

import android.view.KeyEvent

/**
 * Left calls actionStart and right calls actionEnd. A null result, another key, or center without
 * actionConfirm returns false.
 */
fun Int.toDirectionAction(
    actionUp: () -> Boolean?,
    actionEnd: () -> Boolean?,
    actionStart: () -> Boolean?,
    actionDown: () -> Boolean?,
    actionConfirm: (() -> Boolean?)? = null,
): Boolean {
    return when (this) {
        KeyEvent.KEYCODE_DPAD_DOWN -> actionDown() ?: false
        KeyEvent.KEYCODE_DPAD_UP -> actionUp() ?: false
        KeyEvent.KEYCODE_DPAD_LEFT -> actionStart() ?: false
        KeyEvent.KEYCODE_DPAD_RIGHT -> actionEnd() ?: false
        KeyEvent.KEYCODE_DPAD_CENTER -> actionConfirm?.invoke() ?: false
        else -> false
    }
}
