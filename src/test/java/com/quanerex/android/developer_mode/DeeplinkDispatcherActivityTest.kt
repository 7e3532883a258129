/*
 * Drives the deeplink dispatcher screen as a user would: it types a link into the text field and
 * presses the first button. It then checks the intent that was started and reads the texts of the
 * history list. The intent is read right after the click, but the history row is awaited by idling
 * the main looper between checks.
 */
package com.quanerex.android.developer_mode

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quanerex.android.developer_mode.ui.activities.deeplinks.DeeplinkDispatcherActivity
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.textfield.AndesTextfield
import com.quanerex.android.mplay_tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Developer mode's deeplink dispatcher, opened by its component: a typed link goes to the app's
 * activity that answers it and is kept in the history with that activity; a link no activity
 * answers is kept as unhandled.
 */
@RunWith(RobolectricTestRunner::class)
class DeeplinkDispatcherActivityTest {

    /**
     * Collects the text of every TextView under a view, depth first in child order; any other leaf
     * view adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The link must be in the field before the click, since the click is what dispatches it.
     */
    private fun dispatch(activity: DeeplinkDispatcherActivity, link: String) {
        activity.findViewById<AndesTextfield>(R.id.dev_mode_list_textfield).text = link
        activity.findViewById<AndesButton>(R.id.dev_mode_list_first_button).performClick()
    }

    private fun historyShows(activity: DeeplinkDispatcherActivity, text: String): Boolean {
        // Polls for up to five seconds, running the main looper's queued work each round, and
        // answers false if the text never appears. The match is a substring of any shown text, so
        // a row may hold more than the searched word.
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (texts(activity.findViewById(R.id.dev_mode_list_recycler_view)).any { text in it }) return true
            Thread.sleep(20)
        }
        return false
    }

    @Test
    fun aTypedLinkOpensItsActivityAndIsKeptInTheHistory() {
        val activity = Robolectric.buildActivity(DeeplinkDispatcherActivity::class.java).setup().get()

        dispatch(activity, "mplay-tv://vcp/42")

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Uri.parse("mplay-tv://vcp/42"), started.data)
        // The started intent names the app's own package, so the link is answered only by an
        // activity of this app.
        assertEquals(activity.packageName, started.`package`)
        assertTrue(historyShows(activity, "VCPActivity"))
        // After a dispatch, the first text view is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.dev_mode_list_first_text_view).visibility)
    }

    @Test
    fun aLinkNoActivityAnswersIsKeptAsUnhandled() {
        val activity = Robolectric.buildActivity(DeeplinkDispatcherActivity::class.java).setup().get()

        dispatch(activity, "nothing-here://at/all")

        assertTrue(historyShows(activity, activity.getString(R.string.dev_mode_deeplink_unhandled)))
    }
}
