/*
 * Drives buying a course from the lessons screen. Each test opens the lessons and taps the third,
 * locked row to bring up the purchase dialog, then acts on the dialog or on the store.
 * storeReports reaches the app's private BillingClient by reflection and calls the listener the
 * app registered, which is the only way a paid or pending purchase enters the app here. Results
 * are read from prefs, from the lessons view model, and from the free flags in the lessons and
 * course lists.
 */
package com.draleria.draleria

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.draleria.draleria.network.billing.BillingProvider
import com.draleria.draleria.ui.languages.view.LanguagesFragment
import com.draleria.draleria.ui.languages.view.list.CourseAdapter
import com.draleria.draleria.ui.lessons.view.LessonsFragment
import com.draleria.draleria.ui.lessons.view.list.LessonsAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Job 8, buying a course, from the app's start with the billing stand-in, which answers unpaid. Only
 * the code here, among the tests, makes it report a purchase.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest : AppRun() {

    @Before
    fun serve() = startServers()

    /**
     * Free flag of each lesson row, in list order; true means the lesson is unlocked.
     */
    private fun LessonsFragment.unlocked() = (find<RecyclerView>(R.id.lessons).adapter as LessonsAdapter).currentList.map { it.free }

    private fun openPurchaseDialog(): Pair<LessonsFragment, Dialog> {
        val lessons = openLessons()
        // Waits for a non-empty row list before tapping index 2, the third and locked row.
        runUntil { lessons.unlocked().takeIf { it.isNotEmpty() } }
        tap(lessons.find(R.id.lessons), 2)
        // Returns the screen together with the latest dialog once it is showing; takeIf turns a
        // dismissed dialog into null.
        return lessons to runUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
    }

    /**
     * Test code only: has the stand-in store report this purchase to the app's listener.
     */
    private fun storeReports(sku: String, state: Int) {
        // billingClient is a private field of the app's BillingProvider, so it is read by
        // reflection; getDeclaredField throws if no field has that name.
        val field = BillingProvider::class.java.getDeclaredField("billingClient").apply { isAccessible = true }
        val client = field.get(activity.billingProvider) as BillingClient
        // Sends an OK result with a single purchase of the given sku and state and a fixed token,
        // as if the store had reported it.
        client.listener.onPurchasesUpdated(BillingResult(BillingClient.BillingResponseCode.OK), listOf(Purchase(listOf(sku), "token", state)))
    }

    @Test
    fun aLockedLessonOffersTheCourseAndBuyingFromTheStoreLeavesItLocked() {
        val (lessons, dialog) = openPurchaseDialog()

        assertEquals("English for Beginners", dialog.findViewById<TextView>(R.id.titleText)!!.text)
        assertEquals("$9.99", dialog.findViewById<TextView>(R.id.priceText)!!.text)
        assertEquals("All lessons and PDFs of English for Beginners.", dialog.findViewById<TextView>(R.id.description_text)!!.text)
        // Pay goes through the stub's billing flow, which ends with USER_CANCELED and no purchase.
        // The dialog closes, nothing is recorded for course_35, and the third lesson stays locked.
        dialog.findViewById<View>(R.id.pay_restore)!!.performClick()
        idle(2000)

        assertFalse(dialog.isShowing)
        assertFalse(prefs.isCourseBought("course_35"))
        assertSoon(listOf(true, true, false)) { lessons.unlocked() }
    }

    @Test
    fun aPurchaseTheStoreReportsUnlocksTheCourseWithinThePoll() {
        val (lessons, dialog) = openPurchaseDialog()
        // Closes the dialog without paying, so the purchase arrives only through the store
        // listener.
        dialog.findViewById<View>(R.id.no_thanks)!!.performClick()

        storeReports("course_35", Purchase.PurchaseState.PURCHASED)
        // A little over one second, so at least one run of the one-second poll has passed.
        idle(1100)

        assertTrue("the one-second poll has seen the purchase", lessons.viewModel.purchased)
        assertSoon(listOf(true, true, true)) { lessons.unlocked() }
        // Back on the languages list, course 35 must now be free and its row, the first, must show
        // the trophy.
        activity.onBackPressed()
        val languages = runUntil { fragment() as? LanguagesFragment }
        idle()
        assertTrue((languages.find<RecyclerView>(R.id.courseList).adapter as CourseAdapter).currentList.first { it.id == "35" }.free)
        val trophy = runUntil { languages.find<RecyclerView>(R.id.courseList).findViewHolderForAdapterPosition(0) }.itemView.findViewById<View>(R.id.trophy)!!
        assertEquals(View.VISIBLE, trophy.visibility)
        // Reopening the course shows the purchased trophy and hides the ads.
        tap(languages.find(R.id.courseList), 0)
        val reopened = runUntil { fragment() as? LessonsFragment }
        assertEquals(View.VISIBLE, reopened.find<View>(R.id.purchased_trophy).visibility)
        assertEquals(View.GONE, reopened.find<View>(R.id.ads).visibility)
    }

    @Test
    fun aPendingPurchaseRecordsNothing() {
        openPurchaseDialog()

        // A pending state must store nothing, unlike PURCHASED in the test above.
        storeReports("course_35", PENDING)
        idle(1100)

        assertFalse(prefs.isCourseBought("course_35"))
    }

    @Test
    fun contactUsOpensAnEmailToSupportOnAPhone() {
        val (_, dialog) = openPurchaseDialog()
        val contact = dialog.findViewById<View>(R.id.contact_us)!!
        assertEquals(View.VISIBLE, contact.visibility)

        contact.performClick()

        // The activity started a chooser; the email intent inside it is its EXTRA_INTENT, which
        // must be a mailto ACTION_SENDTO.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto", email.data!!.scheme)
    }

    private companion object {
        /** Play Billing's state of a purchase that is not yet paid. */
        const val PENDING = 2
    }
}
