/*
 * Holds a stored video's id, name, current URL, description and nullable free flag.
 */
package com.draleria.draleria.persistence.prefs

data class LocalVideo(
    val id: String,
    val name: String,
    val urlCurrent: String,
    val description: String,
    val isFree: Boolean?
)
