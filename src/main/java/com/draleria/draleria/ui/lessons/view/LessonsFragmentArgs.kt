/*
 * Reads the lessons screen's five nav arguments from a Bundle into a data class, under the same
 * keys LanguagesFragmentDirections writes.
 */
package com.draleria.draleria.ui.lessons.view

import android.os.Bundle

/**
 * The lessons screen's nav arguments.
 */
data class LessonsFragmentArgs(
    val courseId: String,
    val name: String,
    val url: String,
    val rtl: Boolean,
    val imageUrl: String
) {
    companion object {
        /**
         * Throws IllegalArgumentException when a string argument is missing.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): LessonsFragmentArgs {
            // A missing string key fails with the key in the message, for example "Argument "url"
            // is missing". rtl has no such check, because getBoolean gives false for an absent
            // key.
            fun string(key: String) = requireNotNull(bundle.getString(key)) { "Argument \"$key\" is missing" }
            return LessonsFragmentArgs(
                string("courseId"),
                string("name"),
                string("url"),
                bundle.getBoolean("rtl"),
                string("imageUrl")
            )
        }
    }
}
