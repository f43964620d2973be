package com.draleria.draleria.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * The lessons screen's video player.
 */
class MyVideoView(context: Context, attrs: AttributeSet?) : VideoView(context, attrs)
