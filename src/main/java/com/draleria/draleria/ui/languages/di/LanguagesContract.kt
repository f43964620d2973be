/*
 * Declares what the languages screen offers its view model on top of BaseView: filling the flag
 * and course lists, showing, clearing or resetting a course description, moving focus and scroll,
 * sharing, and leaving for a course's lessons.
 */
package com.draleria.draleria.ui.languages.di

import com.draleria.draleria.base.BaseView
import com.draleria.draleria.ui.languages.view.list.CourseItem
import com.draleria.draleria.ui.languages.view.list.LanguageItem

interface LanguagesContract {

    interface View : BaseView {
        fun setLanguages(languages: List<LanguageItem>)

        fun setCourses(courses: List<CourseItem>, animate: Int)

        fun setDescription(content: String, name: String, imageUrl: String, rtl: Boolean, id: String)

        fun setNoDescription()

        fun resetDescription(language: String)

        fun descriptionFocus(focus: Boolean)

        fun scroll(position: Int)

        fun smoothScroll(position: Int)

        fun shareText()

        /**
         * Takes the same five values, in the same order, as
         * LanguagesFragmentDirections.actionLanguagesFragmentToLessonsFragment, with id in the
         * courseId place.
         */
        fun navigateToLessons(id: String, name: String, url: String, rtl: Boolean, imageUrl: String)
    }
}
