/*
 * Holds one course's id, name, image URL and catalog number.
 */
package com.draleria.draleria.persistence.prefs

data class LocalCourse(
        val id: String,
        val name: String,
        val imageUrl: String,
        val catalogNum: String
)
