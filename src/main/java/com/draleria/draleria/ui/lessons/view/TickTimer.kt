/*
 * Runs an action on the main thread every interval milliseconds, using a Runnable that runs the
 * action and then reposts itself. onCreate must be called before onResume, because posting and
 * removing do nothing while timerHandler is null. onPause removes the pending Runnable and stops
 * the loop.
 */
package com.draleria.draleria.ui.lessons.view

import android.os.Handler
import android.os.Looper

class TickTimer(
    private val interval: Long = 1000L,
    var action: (() -> Unit)? = null,
) {
    var timerHandler: Handler? = null

    private val timerTickerMethod = object : Runnable {
        override fun run() {
            action?.invoke()

            timerHandler?.postDelayed(this, interval)
        }
    }

    fun onResume() {
        timerHandler?.post(timerTickerMethod)
    }

    fun onPause() {
        timerHandler?.removeCallbacks(timerTickerMethod)
    }

    fun onCreate() {
        timerHandler = Handler(Looper.getMainLooper())
    }
}
