/*
 * Preloads language and course data before the splash screen leaves. init saves the language list
 * to Prefs. It then runs one async request per used language alongside a four-second delay, awaits
 * them all, and only then asks the view to navigate. Each request resumes from both its response
 * and error listeners, so a failed request still lets navigation go ahead.
 */
package com.draleria.draleria.ui.splash.viewmodel

import androidx.lifecycle.viewModelScope

import com.draleria.draleria.LANG_COURSES_MAP
import com.draleria.draleria.LANG_FLAG_MAP
import com.draleria.draleria.USED_LANGUAGES
import com.draleria.draleria.base.BaseViewModel
import com.draleria.draleria.network.ServerRequest
import com.draleria.draleria.network.backend.requests.InitialLoadRequest
import com.draleria.draleria.persistence.prefs.LocalCourse
import com.draleria.draleria.persistence.prefs.LocalLanguage
import com.draleria.draleria.persistence.prefs.Prefs
import com.draleria.draleria.ui.splash.di.SplashContract

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SplashViewModel(val prefs: Prefs) : BaseViewModel<SplashContract.View>() {

    override fun init() {
        viewModelScope.launch {
            val deferredList = mutableListOf<Deferred<String>>()
            // The flag falls back to 0 when LANG_FLAG_MAP has no entry for the language.
            val localListLanguage = USED_LANGUAGES.map { key -> LocalLanguage(LANG_FLAG_MAP[key] ?: 0, key.value, key) }
            prefs.languageList(localListLanguage)
            USED_LANGUAGES.forEach { key ->
                deferredList.add(async {
                    // A language with no course ids resolves at once with an empty string, so it
                    // still counts as finished.
                    val courseIds = LANG_COURSES_MAP[key] ?: return@async suspendCoroutine { cont ->
                        cont.resume("")
                    }
                    val nativeLang = key.value
                    suspendCoroutine { cont ->
                        val initialLoadRequest = InitialLoadRequest(courseIds, viewModelName)
                        initialLoadRequest.setListener(object : ServerRequest.ResponseListener<InitialLoadRequest.Response> {
                            override fun onResponse(response: InitialLoadRequest.Response) {

                                // Null entries are dropped, and each kept key becomes the
                                // LocalCourse id alongside its Name, Icon and Makat.
                                val courses = response.languages.keys.map { key ->
                                    response.languages[key]?.let { LocalCourse(key, it.Name, it.Icon, it.Makat) }
                                }.filterNotNull()

                                prefs.languageCourses(nativeLang, courses)
                                cont.resume("")
                            }
                        })
                        initialLoadRequest.setErrorListener(object : ServerRequest.ErrorListener {
                            // The error code and message are ignored, so no courses are saved for
                            // that language.
                            override fun onError(code: Int, error: String) {
                                cont.resume("")
                            }
                        })
                        initialLoadRequest.start()
                    }
                })
            }
            deferredList.add(async {
                delay(4000)
                ""
            })
            // Every deferred is awaited, so the wait lasts as long as the slowest request or the
            // four-second delay, whichever is longer.
            deferredList.forEach { it.await() }
            view.navigateToNextScreen()
        }
    }
}
