/*
 * Builds the NavDirections that take the languages screen to the lessons screen. The factory wraps
 * its five values in a private data class, which reports the graph's action id and packs the
 * values into a Bundle under the keys that LessonsFragmentArgs.fromBundle reads back.
 */
package com.draleria.draleria.ui.languages.view

import android.os.Bundle
import androidx.navigation.NavDirections
import com.draleria.draleria.R

/**
 * The nav graph's actions from the languages screen, with the lessons screen's arguments.
 */
class LanguagesFragmentDirections private constructor() {
    /**
     * Being a data class, two directions built from the same five values are equal.
     */
    private data class ActionLanguagesFragmentToLessonsFragment(
        val courseId: String,
        val name: String,
        val url: String,
        val rtl: Boolean,
        val imageUrl: String
    ) : NavDirections {
        override fun getActionId() = R.id.action_languagesFragment_to_lessonsFragment

        /**
         * Each call builds a new Bundle, and rtl goes in as a boolean while the other four go in
         * as strings.
         */
        override fun getArguments() = Bundle().apply {
            putString("courseId", courseId)
            putString("name", name)
            putString("url", url)
            putBoolean("rtl", rtl)
            putString("imageUrl", imageUrl)
        }
    }

    companion object {
        fun actionLanguagesFragmentToLessonsFragment(
            courseId: String,
            name: String,
            url: String,
            rtl: Boolean,
            imageUrl: String
        ): NavDirections = ActionLanguagesFragmentToLessonsFragment(courseId, name, url, rtl, imageUrl)
    }
}
