/*
 * Enumerates the supported languages with string codes and maps a code back to its entry.
 */
package com.draleria.draleria

enum class Languages(val value: String) {
    HEBREW("0"),
    ENGLISH("1"),
    GERMAN("2"),
    FRENCH("3"),
    SPANISH("4"),
    ITALIAN("5"),
    CHINESE("6"),
    RUSSIAN("7"),
    JAPANESE("8"),
    PORTUGUESE("9"),
    ARABIC("11"),
    KOREAN("12"),
    WORLD("13");

    companion object {
        /**
         * Unknown codes, such as "10", fall back to HEBREW, the first entry.
         */
        fun getByValue(value: String): Languages {

            return values().firstOrNull { it.value == value }
            ?: values().first()
        }
    }
}
