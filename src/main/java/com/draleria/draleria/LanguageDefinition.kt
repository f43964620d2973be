/*
 * Keyed by Languages, WORLD included, these tables give each language a flag drawable, its locale
 * language codes and a welcome string resource, next to the support address constant.
 */
package com.draleria.draleria

import java.util.Locale

const val SUPPORT_EMAIL = "support@company.example"

/**
 * Drawables are referenced through R, so every entry needs a matching image resource or the build
 * fails.
 */
val LANG_FLAG_MAP: Map<Languages, Int> = mapOf(
    Languages.HEBREW to R.drawable.israel,
    Languages.ENGLISH to R.drawable.britain,
    Languages.GERMAN to R.drawable.germany,
    Languages.FRENCH to R.drawable.france,
    Languages.SPANISH to R.drawable.spain,
    Languages.ITALIAN to R.drawable.italy,
    Languages.CHINESE to R.drawable.china,
    Languages.RUSSIAN to R.drawable.russia,
    Languages.JAPANESE to R.drawable.japan,
    Languages.PORTUGUESE to R.drawable.brazil,
    Languages.ARABIC to R.drawable.saudi_arabia,
    Languages.KOREAN to R.drawable.korea,
    Languages.WORLD to R.drawable.world
)

/**
 * Values are lists so one language can match several codes; Hebrew lists both "iw", the legacy
 * code java.util.Locale reports, and "he". Locale constants are used where the JDK defines them,
 * string literals elsewhere.
 */
val LANG_DISPLAY_MAP: Map<Languages, List<String>> = mapOf(
    Languages.HEBREW to listOf("iw", "he"),
    Languages.ENGLISH to listOf(Locale.ENGLISH.language),
    Languages.GERMAN to listOf(Locale.GERMAN.language),
    Languages.FRENCH to listOf(Locale.FRENCH.language),
    Languages.SPANISH to listOf("es"),
    Languages.ITALIAN to listOf(Locale.ITALIAN.language),
    Languages.CHINESE to listOf(Locale.CHINESE.language),
    Languages.RUSSIAN to listOf("ru"),
    Languages.JAPANESE to listOf(Locale.JAPANESE.language),
    Languages.PORTUGUESE to listOf("pt"),
    Languages.ARABIC to listOf("ar"),
    Languages.KOREAN to listOf(Locale.KOREAN.language),
    Languages.WORLD to listOf("he"),
)

/**
 * WORLD reuses the plain English welcome text, while every other language points to its own
 * suffixed string.
 */
val LANG_WELCOME: Map<Languages, Int> = mapOf(
    Languages.HEBREW to R.string.WELCOME_TEXT_TV_IW,
    Languages.ENGLISH to R.string.WELCOME_TEXT_TV,
    Languages.GERMAN to R.string.WELCOME_TEXT_TV_DE,
    Languages.FRENCH to R.string.WELCOME_TEXT_TV_FR,
    Languages.SPANISH to R.string.WELCOME_TEXT_TV_ES,
    Languages.ITALIAN to R.string.WELCOME_TEXT_TV_IT,
    Languages.CHINESE to R.string.WELCOME_TEXT_TV_ZH,
    Languages.RUSSIAN to R.string.WELCOME_TEXT_TV_RU,
    Languages.JAPANESE to R.string.WELCOME_TEXT_TV_JA,
    Languages.PORTUGUESE to R.string.WELCOME_TEXT_TV_PT,
    Languages.ARABIC to R.string.WELCOME_TEXT_TV_AR,
    Languages.KOREAN to R.string.WELCOME_TEXT_TV_KO,
    Languages.WORLD to R.string.WELCOME_TEXT_TV,
)
