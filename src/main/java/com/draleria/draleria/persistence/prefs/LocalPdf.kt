/*
 * Holds a stored PDF's id, display name and full file name.
 */
package com.draleria.draleria.persistence.prefs

data class LocalPdf(
        val id: String,
        val name: String,
        val fullFileName: String
)
