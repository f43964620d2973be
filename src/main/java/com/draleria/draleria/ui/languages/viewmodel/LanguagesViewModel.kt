/*
 * Drives a screen that lists languages and, for the selected language, its courses with expandable
 * descriptions, for both touch and key navigation. Language and course data come from Prefs. On
 * first open, a course's description, PDFs and videos are fetched with GetCourseRequest and stored
 * in Prefs, and the rows are then rebuilt from Prefs. Most actions end in sendCoursesToView, which
 * rebuilds the course rows from openedIds, lastIdClicked and the focus fields and pushes them to
 * the view. init must run before the other calls because it loads the languages list they index
 * into; resumed runs it again.
 */
package com.draleria.draleria.ui.languages.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.draleria.draleria.LANG_COURSES_MAP
import com.draleria.draleria.LANG_DISPLAY_MAP
import com.draleria.draleria.Languages
import com.draleria.draleria.USED_LANGUAGES
import com.draleria.draleria.base.BaseViewModel
import com.draleria.draleria.network.ServerRequest
import com.draleria.draleria.network.backend.requests.GetCourseRequest
import com.draleria.draleria.network.billing.BillingProvider
import com.draleria.draleria.persistence.prefs.LocalLanguage
import com.draleria.draleria.persistence.prefs.LocalPdf
import com.draleria.draleria.persistence.prefs.LocalVideo
import com.draleria.draleria.persistence.prefs.Prefs
import com.draleria.draleria.ui.languages.di.LanguagesContract
import com.draleria.draleria.ui.languages.view.LanguagesSelectableView
import com.draleria.draleria.ui.languages.view.list.CourseItem
import com.draleria.draleria.ui.languages.view.list.LanguageItem
import com.draleria.draleria.utils.extensions.toDirectionAction
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LanguagesViewModel(
        val prefs: Prefs,
        private val billingProvider: BillingProvider
) : BaseViewModel<LanguagesContract.View>() {

    /**
     * Course rows of the selected language as last built by sendCoursesToView, sorted and without
     * the inserted description rows; null while no language is selected. selectedCoursePosition
     * indexes this list.
     */
    private var courses: List<CourseItem>? = null
    private lateinit var languages: List<LocalLanguage>
    /**
     * Ids of expanded courses. In landscape topClicked clears it before adding, so it holds at
     * most one id there; in portrait several can be open at once.
     */
    private val openedIds = mutableSetOf<String>()
    /**
     * Id of the course whose description the view shows. Null means none, and the landscape close
     * path sets an empty string instead.
     */
    private val lastIdClicked = MutableLiveData<String?>(null)
    /**
     * Id of the language whose courses are shown, taken from LocalLanguage.id.
     */
    private var selectedLanguage = MutableLiveData<String?>(null)
    /**
     * This field and the next two are key-navigation focus indexes; null means no row is focused.
     */
    private val selectedLanguagePosition =  MutableLiveData<Int?>(null)
    private val selectedCoursePosition =  MutableLiveData<Int?>(null)
    private val descriptionPosition =  MutableLiveData<Int?>(null)
    /**
     * Which pane has key focus. It stays null until the first key press, and that press only
     * selects the language list.
     */
    val selectedView = MutableLiveData<LanguagesSelectableView?>(null)

    /**
     * Order matters: getLanguage loads languages, setSelectedLanguage reads it, and topScrolled
     * then sets selectedLanguage from the chosen index. With an empty language list the indexing
     * in topScrolled throws, and the catch only logs it.
     */
    override fun init() {
        val language = getLanguage()
        selectedLanguagePosition.value = setSelectedLanguage(language)
        resendAll()
        try {
            view.smoothScroll((selectedLanguagePosition.value)?:0)
            topScrolled((selectedLanguagePosition.value)?:0)
            resetLanguage()
        } catch (e: Exception) {
            Log.e(LanguagesViewModel::class.simpleName, e.message, e)
        }
    }

    /**
     * A language chosen earlier in this instance wins over the locale result, so resuming keeps
     * the current choice. When nothing matches, indexOfFirst gives -1, which is stored and
     * returned as 0.
     */
    private fun setSelectedLanguage(initLanguage: Any?): Int {

        var selectedLanguagePosition = if (selectedLanguage.value !== null) {
            languages.indexOfFirst { it.lang.value == selectedLanguage.value }
        } else {
            languages.indexOfFirst { it.lang == initLanguage }
        }
        selectedLanguagePosition = if (selectedLanguagePosition != -1) selectedLanguagePosition else 0
        this.selectedLanguagePosition.value = selectedLanguagePosition
        return selectedLanguagePosition;
    }

    // First used language shown for the device locale, or 0 when none matches
    private fun getLanguage(): Any {
        // languages is loaded inside the predicate, so it is initialised only when USED_LANGUAGES
        // has at least one entry.
        val language = USED_LANGUAGES.firstOrNull {
            languages = prefs.languageList()
            val localLanguage = LANG_DISPLAY_MAP[it] ?: emptyList()
            localLanguage.contains(Locale.getDefault().language)
        }
        return language ?: 0
    }

    /**
     * Pushes the whole screen state; keyDown calls it after every key so focus highlights follow
     * the new positions. A language item is highlighted only when it is at
     * selectedLanguagePosition and the language list has focus.
     */
    fun resendAll() {
        val items = languages.mapIndexed{ i, it ->
            LanguageItem(it.id, it.imageResource, i == selectedLanguagePosition.value && selectedView.value === LanguagesSelectableView.LanguageList)
        }
        view.setLanguages(items)
        view.scroll((selectedLanguagePosition.value?.plus(1)) ?: 0)
        // Uses the focused course index as the animation position, or 0 when no course is focused.
        sendCoursesToView(selectedCoursePosition.value ?: 0)
        view.descriptionFocus(selectedView.value === LanguagesSelectableView.Description )
    }

    private fun sendCoursesToView(animateViewPosition: Int) {
        // Hebrew and Arabic courses are marked right-to-left. With no selected language courses is
        // null, so an empty list and no description are sent.
        courses = selectedLanguage.value?.let { getCoursesFromPrefs(it, it == Languages.HEBREW.value || it == Languages.ARABIC.value) }
        val newCourses = mutableListOf<CourseItem>()
        // When an opened course has no content stored yet, nothing is sent and the view keeps its old
        // list until the course response calls this again.
        if (!addOpenCourseDescriptions(courses, newCourses)) return
        view.setCourses(newCourses, animateViewPosition)
        val lastId = lastIdClicked.value
        if (lastId != null) {
            // The description is looked up in courses, not newCourses, so it also works in
            // landscape, where no description rows are inserted; an id that matches no course
            // shows the no-description state.
            courses?.find { course -> course.id == lastId }?.apply {
                view.setDescription(
                        content ?: "",
                        name,
                        imageUrl,
                        rtl,
                        id
                )
            } ?: view.setNoDescription()
        } else view.setNoDescription()
        // Runs on every complete rebuild, which is how the spinner started in topClicked stops
        // once the response has been stored.
        view.disableSpinner()
    }

    /**
     * Copies courses into newCourses and, in portrait only, inserts after each opened course a
     * second non-top row carrying its content. For courses [A, B] with B open, the result is [A,
     * B, B-open]. It also sets each course's selected flag from the course focus index. It returns
     * false as soon as an opened course has no content, and the caller then drops the partial
     * list.
     */
    private fun addOpenCourseDescriptions(
            courses: List<CourseItem>?,
            newCourses: MutableList<CourseItem>
    ): Boolean {
        courses?.forEachIndexed { i, course ->
            newCourses.add(course)
            course.selected = i == selectedCoursePosition.value && selectedView.value === LanguagesSelectableView.CourseList
            val opened = course.id in openedIds && !view.isLandscape()
            if (opened) {
                if (course.content == null) return false
                newCourses.add(
                        CourseItem(
                                id = course.id,
                                shortId = course.shortId,
                                name = course.name,
                                imageUrl = course.imageUrl,
                                content = course.content,
                                rtl = course.rtl,
                                free = course.free,
                                isTop = false,
                                isOpen = true,
                                selected = false
                        )
                )
            }
        }
        return true
    }

    /**
     * Content is read only for opened courses, so closed rows carry null. The free flag comes from
     * the billing provider for each course.
     */
    private fun getCoursesFromPrefs(
            language: String,
            rtl: Boolean
    ): List<CourseItem> {
        return mutableListOf<CourseItem>().apply {
            prefs.languageCourses(language).forEach { course ->
                val shortId = course.catalogNum
                val expandable = course.id in openedIds
                val content = if (expandable) prefs.course(course.id) else null
                add(CourseItem(
                        id = course.id,
                        shortId = shortId,
                        name = course.name,
                        imageUrl = course.imageUrl,
                        content = content,
                        rtl = rtl,
                        isTop = true,
                        isOpen = expandable,
                        free = billingProvider.isCourseFreeOrPurchased(course.id),
                        selected = false
                ))
            }
            // This return sits inside apply but exits the function, so callers get the sorted
            // copy.
            return sortListByConstantCourseOrder(this, language)
        }
    }

    /**
     * LANG_COURSES_MAP gives a comma-separated id order for the language. With the order "a,b,c"
     * and items [c, x, a], a and c map to 0 and 2 while x maps to null. sortedBy puts nulls first
     * and keeps equal items in place, which gives [x, a, c]. For a language missing from the map
     * every key is null, so the order is unchanged.
     */
    private fun sortListByConstantCourseOrder(courseItems: List<CourseItem>, language: String): List<CourseItem> {
        val constCoursesStr = Languages.values().find { it.value == language }?.let { LANG_COURSES_MAP[it] }
        val constCourses = constCoursesStr?.split(",")?.withIndex()?.associate { it.value to it.index }
        return courseItems.sortedBy { constCourses?.get(it.id) }

    }

    /**
     * Toggles a course open or closed and shows stored content at once. It then requests the
     * course again; the response replaces the stored data and rebuilds the list.
     */
    fun topClicked(id: String, position: Int) {

        // A click on the course held in lastIdClicked goes to its lessons instead of toggling it.
        if ( handleLandscape(id) ) return;

        var animateViewPosition = position
        val clicked = id in openedIds
        // Landscape keeps a single open course: openedIds is cleared before the new id is added.
        if (view.isLandscape()) {
            openedIds.clear()
            if (clicked) {
                lastIdClicked.value = ""
                animateViewPosition = -1
            } else {
                openedIds.add(id)
                lastIdClicked.value = id
            }
        } else {
            if (clicked) {
                openedIds.remove(id)
                animateViewPosition = -1
                lastIdClicked.value = null
            } else {
                openedIds.add(id)
                lastIdClicked.value = id
            }
        }

        // Without stored content the rows cannot be built, so only a spinner is shown until the
        // response arrives. With content the list is sent now and the position is reset to -1. The
        // listener captures this var, so the later rebuild does not animate again.
        if (prefs.course(id) == null) view.enableSpinner()
        else {
            sendCoursesToView(animateViewPosition)
            animateViewPosition = -1
        }

        val request = GetCourseRequest(id, viewModelName)
        viewModelScope.launch {
            request.listener = object : ServerRequest.ResponseListener<GetCourseRequest.Response> {

                override fun onResponse(response: GetCourseRequest.Response) {
                    try {
                        // Content is saved before the rebuild because sendCoursesToView reads it
                        // from prefs. If any save throws, the rebuild is skipped and the error is
                        // only logged.
                        prefs.course(id, response.ProductDescription)
                        prefs.coursePdfs(id, getPdfsFromResponse(response))
                        prefs.courseVideos(id, getVideosFromResponse(response))
                        // The response may arrive off the main thread, so the rebuild is moved to
                        // Main.
                        viewModelScope.launch(Dispatchers.Main) {
                            sendCoursesToView(animateViewPosition)
                        }
                    } catch (e: Exception) {
                        Log.e(LanguagesViewModel::class.simpleName, e.message, e)
                    }
                }
            }
            request.errorListener = object: ServerRequest.ErrorListener {
                // An error only stops the spinner; openedIds and lastIdClicked keep the changes
                // made by the click.
                override fun onError(code: Int, error: String) { viewModelScope.launch(Dispatchers.Main) {
                    view.disableSpinner()
                }}
            }
            request.start()
        }

    }

    // Clicking the already opened course again opens its lessons
    private fun handleLandscape(id: String): Boolean {
        if( id == lastIdClicked.value ) {

            val selectedLanguage = selectedLanguage.value
            val courses: List<CourseItem>? = selectedLanguage?.let { getCoursesFromPrefs(it, selectedLanguage == Languages.HEBREW.value || selectedLanguage == Languages.ARABIC.value) }

            // Returns true even when the course cannot be found, so topClicked still stops and
            // nothing is toggled.
            if( lastIdClicked.value === null || courses === null ) return true

            val course = courses.find { course -> course.id == lastIdClicked.value } ?: return true

            bottomClicked(course.id, course.name, course.imageUrl, course.rtl)

            return true
        }

        return false
    }

    /**
     * Keeps entries typed "vimeo" whose URL also contains "vimeo" in any letter case. It drops any
     * entry missing the id, name, URL, description or free flag, and a null item list yields an
     * empty list.
     */
    private fun getVideosFromResponse(response: GetCourseRequest.Response): List<LocalVideo> =
            response.DigitalProductItemList
                    ?.filter { it.FileType == "vimeo" }
                    ?.filter { it.Url_Current?.toLowerCase(Locale.ENGLISH)?.contains("vimeo") ?: false}
                    ?.mapNotNull {
                        it.ItemID?.let { id ->
                            it.Name?.let { name ->
                                it.Url_Current?.let { url ->
                                    it.Description?.let { desc ->
                                        it.IsFree?.let { free ->
                                            LocalVideo(
                                                    id.toString(),
                                                    name,
                                                    url,
                                                    desc,
                                                    free
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    } ?: emptyList()

    /**
     * Keeps "pdf" entries that have an id, chapter name and URL; ChapterName, not Name, becomes
     * the title.
     */
    private fun getPdfsFromResponse(response: GetCourseRequest.Response): List<LocalPdf> =
            response.DigitalProductItemList
                    ?.filter { it.FileType == "pdf" }
                    ?.mapNotNull {
                        it.ItemID?.let { id ->
                            it.ChapterName?.let { name ->
                                it.Url_Current?.let { url ->
                                    LocalPdf(
                                            id.toString(),
                                            name,
                                            url,
                                            )
                                }
                            }
                        }
                    } ?: emptyList()

    fun bottomClicked(id: String, name: String, url: String, rtl: Boolean) {
        view.navigateToLessons(id, name, url, rtl, url)
    }

    /**
     * The index found is used only for scrolling. The courses are resent with -1 as the animation
     * position.
     */
    fun languageClicked(id: String, withScroll: Boolean) {
        var index = languages.indexOfFirst { it.id == id }
        if (withScroll)
                view.smoothScroll(index)
        selectedLanguage.value = id
        sendCoursesToView(-1)
    }

    fun shareClicked() {
        view.shareText()
    }

    /**
     * Takes the index of a language in languages and throws when the position is outside that
     * list.
     */
    fun topScrolled(position: Int) {
        selectedLanguage.value = languages[position].id
        view.resetDescription(languages[position].id)
        sendCoursesToView(-1)

    }

    fun resumed() {
        init()
    }

    /**
     * True when the selected language already sits at the edge. In RTL layouts left and right
     * swap, and passing false to the other function ends the recursion.
     */
    fun scrollLanguageLeft(rtl: Boolean): Boolean = if (rtl) scrollLanguageRight(false)
    else selectedLanguage.value == languages[0].id

    fun scrollLanguageRight(rtl: Boolean): Boolean = if (rtl) scrollLanguageLeft(false)
    else selectedLanguage.value == languages[languages.size - 1].id

    fun recenterLanguage() {
        var languageIndex = languages.indexOfFirst {
            selectedLanguage.value == it.id
        }
        view.smoothScroll(languageIndex)
    }

    /**
     * Dispatches the key according to the focused pane, then resends everything. The result tells
     * whether the key was handled.
     */
    fun keyDown(keyCode: Int) : Boolean {

        val result = when(selectedView.value)
        {
            // The first key press, whatever the key, only focuses the language list.
            null -> noneSelectedNavigation()
            LanguagesSelectableView.LanguageList -> languagesNavigation(keyCode)
            LanguagesSelectableView.CourseList -> courseListNavigation(keyCode)
            LanguagesSelectableView.Description -> descriptionNavigation(keyCode)

        }

        resendStuffToView()

        return result
    }


    private fun noneSelectedNavigation(): Boolean
    {
        selectedView.value = LanguagesSelectableView.LanguageList

        return true
    }

    private fun descriptionNavigation(keyCode: Int): Boolean
    {

        // Only the third action changes state, moving focus back to the course list.
        return keyCode.toDirectionAction(
            { false },
            { true },
            {
                selectedView.value = LanguagesSelectableView.CourseList
                true
            },
            { false }
        )
    }

    private fun courseListNavigation(keyCode: Int): Boolean
    {

        // The fifth action opens the focused course through topClicked, which uses the focus index
        // as the animation position. It returns false only when no course is focused.
        return keyCode.toDirectionAction(
            {
                scrollUp()
                true
            },
            {
                selectedView.value = LanguagesSelectableView.Description
                true
            },
            { true },
            {
                scrollDown()
                true
            },
            {
                selectedCoursePosition.value?.let { position ->
                    courses?.get(position)?.let {
                        topClicked(
                            it.id,
                            position
                        )
                    }
                    true
                } ?: false
            }
        )


    }

    private fun languagesNavigation(keyCode : Int) : Boolean
    {

        // The second and third actions move the focus index by one within 0 to size-1 and consume
        // the key even at an edge. The fourth moves focus to the first course, and the fifth
        // selects the focused language.
        return keyCode.toDirectionAction(
            { true },
            {
                selectedLanguagePosition.value?.takeIf {
                        it < languages.size - 1

                }
                ?.apply {
                    selectedLanguagePosition.value = this + 1}
                true
                 },
            {
                selectedLanguagePosition.value?.takeIf {
                    it > 0

                }
                    ?.apply {
                        selectedLanguagePosition.value = this - 1}
                true
            },
            {
                selectedView.value = LanguagesSelectableView.CourseList
                selectedCoursePosition.value = 0
                true
            },
            {
                resetLanguage()
                true
            }
        )
    }

    /**
     * Makes the language at the focus index the selected one and clears its description; nothing
     * happens while the index is null.
     */
    private fun resetLanguage()
    {
        selectedLanguagePosition.value?.apply {
            languages[this].id.apply {

                println("JONAS${this}")

                 view.resetDescription(this)
                languageClicked(this, false)
            }
        }
    }

    private fun resendStuffToView() {
            resendAll()

    }


    private fun scrollUp() {

        // With no focused course the default of 1 moves focus to 0. From 0, focus leaves the
        // course list and returns to the language list.
        val position = selectedCoursePosition.value ?: 1
        if (position == 0) {
            selectedView.value = LanguagesSelectableView.LanguageList
            selectedCoursePosition.value = null
        }
        else{
            selectedCoursePosition.value = position - 1
        }
    }

    private fun scrollDown()
    {

        // With no focus the position starts at -1, so the first move lands on 0. The upper bound
        // is the last course index, or 0 when courses is null.
        val position = selectedCoursePosition.value ?: -1
        if (position < (courses?.size?.minus(1) ?: 0))
            selectedCoursePosition.value = position + 1

    }

}
