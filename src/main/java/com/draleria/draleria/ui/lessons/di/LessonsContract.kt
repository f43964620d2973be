/*
 * Declares what the lessons screen offers its view model on top of BaseView. It covers the video
 * and PDF lists, opening and hiding a PDF, and playing, pausing and seeking the video. It also
 * covers marking which control is selected, and offering a purchase, email and ads. Every
 * set…Selected call and setAdsState takes one flag for one control.
 */
package com.draleria.draleria.ui.lessons.di

import com.draleria.draleria.base.BaseView
import com.draleria.draleria.ui.lessons.view.list.LessonItem
import com.draleria.draleria.ui.lessons.view.list.PdfItem

interface LessonsContract {

    interface View : BaseView {
        /**
         * scrollTo is nullable, so a caller can set the list without naming a row to scroll to.
         */
        fun setVideos(videoList: List<LessonItem>, scrollTo: Int?)

        fun displayPdfs(pdfs: List<PdfItem>)

        fun displayPdf(url: String)

        fun hidePdf()

        fun setPdfList()

        fun setLessons()

        fun setFullScreen()

        fun scrollPdf(delta: Int): Boolean

        /**
         * This overload names the video, its id and title, and whether it starts paused; the one
         * below takes nothing.
         */
        fun playVideo(url: String, videoId: Int, title: String, paused: Boolean)

        fun playVideo()

        fun playPause()

        fun pause()

        fun incrementSeekBar()

        fun decrementSeekBar()

        fun focusPdf()

        fun focusVideos()

        fun setVideosButton(stateResource: Int)

        fun setPdfButton(stateResource: Int)

        fun setVideoSelected(selected: Boolean)

        fun setPdfsSelected(selected: Boolean)

        fun setAdsState(selected: Boolean)

        fun setBackSelected(selected: Boolean)

        fun setPlaySelected(selected: Boolean)

        fun setSeekBarSelected(selected: Boolean)

        fun setFullScreenSelected(selected: Boolean)

        fun setPdfDocumentSelected(selected: Boolean)

        fun setClosePdfSelected(selected: Boolean)

        /**
         * Carries what a purchase offer shows: the course's id, name, url, price and description.
         */
        fun displayPurchaseDialog(courseId: String, name: String, url: String, price: String, description: String)

        fun openEmail()

        fun showAd()

        fun hideTrophy()
    }
}
