/*
 * Lists three selectable areas: the language list, the course list and the description.
 */
package com.draleria.draleria.ui.languages.view

enum class LanguagesSelectableView {
    LanguageList,
    CourseList,
    Description
}
