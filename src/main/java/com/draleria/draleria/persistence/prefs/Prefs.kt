package com.draleria.draleria.persistence.prefs

/**
 * Purchases and the cached catalog: languages, each language's courses, and each course's
 * description, PDFs and videos.
 */
interface Prefs {
    fun courseBought(sku: String)

    fun isCourseBought(sku: String): Boolean

    fun languageList(): List<LocalLanguage>

    fun languageList(list: List<LocalLanguage>)

    fun languageCourses(langId: String, courses: List<LocalCourse>)

    fun languageCourses(langId: String): List<LocalCourse>

    fun course(id: String): String?

    fun course(id: String, course: String?)

    fun coursePdfs(id: String, list: List<LocalPdf>)

    fun coursePdfs(id: String): List<LocalPdf>

    fun courseVideos(id: String, list: List<LocalVideo>)

    fun courseVideos(id: String): List<LocalVideo>
}
