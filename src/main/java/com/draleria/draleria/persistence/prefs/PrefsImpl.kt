/*
 * Persists purchase flags, course strings and lists of languages, courses, PDFs and videos in the
 * app's default SharedPreferences. Each value sits under a prefix joined with an id or sku, so sku
 * "abc" is stored under SKU_BOUGHT_abc. Lists go through saveList, which turns them into JSON with
 * Gson, and are read back by parsing that JSON with a TypeToken for their element type. Missing
 * keys read as false, null or an empty list.
 */
package com.draleria.draleria.persistence.prefs

import android.app.Application
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import javax.inject.Inject

class PrefsImpl @Inject constructor(application: Application): Prefs {

        /**
         * All but LANGUAGE_LIST are prefixes, so PDF_LIST with id "42" gives key "pdfList42".
         */
        companion object {
            private const val SKU_BOUGHT = "SKU_BOUGHT_"
            private const val LANGUAGE_LIST = "languageList"
            private const val LANGUAGE_ID = "LANGUAGE_"
            private const val COURSE_ID = "COURSE_"
            private const val PDF_LIST = "pdfList"
            private const val VIDEO_LIST = "videoList"
        }

        /**
         * The application's default preferences, read and written by every method here.
         */
        private var preferences = PreferenceManager.getDefaultSharedPreferences(application)

        override fun courseBought(sku: String) {
            saveBoolean(SKU_BOUGHT + sku, true)
        }

        /**
         * Any sku never passed to courseBought reads as false.
         */
        override fun isCourseBought(sku: String): Boolean {
            return getBooleanOrFalse(SKU_BOUGHT + sku)
        }

        private fun saveString(key: String, value: String) {
            with(preferences.edit()) {
                putString(key, value)
                // apply updates memory at once and writes to disk in the background, so an
                // immediate read already sees the value.
                apply()
            }
        }

    private fun saveBoolean(key: String, value: Boolean) {
        with(preferences.edit()) {
            putBoolean(key, value)
            // commit writes synchronously, so a purchase flag is on disk before courseBought
            // returns.
            commit()
        }
    }

        /**
         * A missing key reads as "" instead of null.
         */
        private fun getStringOrBlank(key: String) = getStringOrDefault(key, "") ?: ""

    private fun getStringOrNull(key: String) = getStringOrDefault(key, null)

    private fun getBooleanOrFalse(key: String) = preferences.getBoolean(key, false)

        private fun getStringOrDefault(key: String, default: String?) = preferences.getString(key, default)

    override fun languageList(): List<LocalLanguage> {
        val languagesString = getStringOrNull(LANGUAGE_LIST)
        // The anonymous subclass keeps the generic element type, so Gson builds LocalLanguage
        // objects rather than untyped maps.
        val type = object : TypeToken<List<LocalLanguage>>() {}.type

        // A list never saved reads as empty.
        return Gson().fromJson(languagesString, type) ?: emptyList()
    }

    /**
     * Replaces the whole stored list for this language.
     */
    override fun languageCourses(langId: String, courses: List<LocalCourse>) {
        saveList(LANGUAGE_ID + langId, courses)
    }

    override fun languageCourses(langId: String): List<LocalCourse> {
        val coursesString = getStringOrNull(LANGUAGE_ID + langId)
        val type = object : TypeToken<List<LocalCourse>>() {}.type

        // A language whose courses never loaded has none.
        return Gson().fromJson(coursesString, type) ?: emptyList()
    }

    private fun <T> getJsonList(jsonString: String?, type: Class<T>): List<T> {
        val listType = object : TypeToken<List<T>>() {}.type

        return try {
            Gson().fromJson(jsonString, listType)
        } catch (e: Exception) {
            emptyList()
        }
    }

    override fun course(id: String): String? {
        return getStringOrNull(COURSE_ID + id)
    }

    /**
     * A null course is stored as "", so course(id) later returns "" rather than null.
     */
    override fun course(id: String, course: String?) {
        saveString(COURSE_ID + id, course ?: "")
    }

    override fun languageList(list: List<LocalLanguage>) {
        saveList(LANGUAGE_LIST, list)
    }

    override fun coursePdfs(id: String, list: List<LocalPdf>) {
        saveList(PDF_LIST + id, list)
    }

    override fun courseVideos(id: String, list: List<LocalVideo>) {
        saveList(VIDEO_LIST + id, list)
    }

    override fun coursePdfs(id: String): List<LocalPdf> {
        val type = object : TypeToken<List<LocalPdf>>() {}.type

        // Malformed stored JSON makes Gson throw; that is caught and read as an empty list.
        return try {
            Gson().fromJson(getStringOrBlank(PDF_LIST + id), type)
        } catch (e: Exception) {
            emptyList()
        }
    }

    override fun courseVideos(id: String): List<LocalVideo> {
        val type = object : TypeToken<List<LocalVideo>>() {}.type

        return try {
            Gson().fromJson(getStringOrBlank(VIDEO_LIST + id), type)
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Overwrites any earlier list under the key; an empty list is stored as "[]".
     */
    private fun <T> saveList(key: String, list: List<T>) {
            val json = Gson().toJson(list)
            saveString(key, json)
    }
}
