/*
 * Pairs a language's image resource and id with its Languages value.
 */
package com.draleria.draleria.persistence.prefs

import com.draleria.draleria.Languages

open class LocalLanguage(
        val imageResource: Int,
        val id: String,
        val lang: Languages
)
