/*
 * Holds app-wide flags and lookup tables: ad and rate-prompt thresholds, the ordered list of
 * offered languages, and a per-language string of course ids.
 */
package com.draleria.draleria

const val ENABLE_IN_APP_PURCHASES = true

const val MINIMUM_DAYS_BEFORE_RATE_US_POPUP = 2
const val MINIMUM_DAYS_BEFORE_RATE_US_POPUP_AFTER_CLICKED_LATER = 2
const val MINIMUM_OPEN_TIMES_BEFORE_RATE_US_POPUP = 2
const val AD_MOB_INTERVAL = 40

val SHOW_ADS = false

/**
 * WORLD is left out of this list, though the maps in LanguageDefinition do cover it.
 */
val USED_LANGUAGES = listOf(
    Languages.HEBREW,
    Languages.ENGLISH,
    Languages.GERMAN,
    Languages.FRENCH,
    Languages.SPANISH,
    Languages.ITALIAN,
    Languages.CHINESE,
    Languages.RUSSIAN,
    Languages.JAPANESE,
    Languages.PORTUGUESE,
    Languages.ARABIC,
    Languages.KOREAN,
)

/**
 * Each value is one comma-separated string of ids rather than a list, e.g. ITALIAN maps to
 * "65,274"; a key missing here yields null from the map.
 */
val LANG_COURSES_MAP = mapOf(
    Languages.HEBREW to "190,261",
    Languages.ENGLISH to "35,264,192,160,165,236,265",
    Languages.GERMAN to "36,263,191,161,166,237,266",
    Languages.FRENCH to "45,270,193,162,167,238,267",
    Languages.SPANISH to "55,271,194,163,168,239,268",
    Languages.ITALIAN to "65,274",
    Languages.CHINESE to "75,264",
    Languages.RUSSIAN to "85,272,195,164,169,269",
    Languages.JAPANESE to "95,264",
    Languages.PORTUGUESE to "105,273",
    Languages.ARABIC to "152,275",
    Languages.KOREAN to "35,264",
)

/**
 * Base URL of the catalog server and the video host. Here it names this machine, where the
 * stand-in servers of stubs/server answer.
 */
const val SERVER_URL = "http://localhost:18089/"
