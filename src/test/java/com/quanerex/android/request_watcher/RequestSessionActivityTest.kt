/*
 * Tests the request watcher's session screen. sessionWith stores one request through the module's
 * insert use case, then opens RequestSessionActivity and idles the main looper until that URL
 * appears among the window's texts. texts flattens every TextView under a view into one list,
 * which the checks search for the URL, method, status, tab labels and detail sections. The TV test
 * runs with television qualifiers, touch mode off and no touchscreen feature, so focus moves by
 * D-pad. The search test checks that changing the query leaves the soft keyboard showing.
 */
package com.quanerex.android.request_watcher

import android.content.pm.PackageManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.test.platform.app.InstrumentationRegistry
import app.alnerix.di.AlneRixModule
import com.google.android.material.tabs.TabLayout
import com.quanerex.android.request_watcher.core.domain.model.AlneRixModel
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.request_watcher.core.presentation.view.watcher.session.RequestSessionActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class RequestSessionActivityTest {

    /**
     * Depth-first: a TextView yields its text, a ViewGroup joins its children's lists in index
     * order, and any other view yields nothing. Because of this order, the last entry is the text
     * of the last TextView in the tree.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Records the request as the watcher's widget stores each one the interceptor reports, and opens the session. */
    private fun sessionWith(id: String, url: String): RequestSessionActivity {
        val context = RuntimeEnvironment.getApplication()
        val repository = AlneRixModule.provideRequestRepository(AlneRixModule.provideDataSource(context))
        // The insert finishes inside runBlocking before the activity is built, so the record
        // already exists when the screen first loads.
        runBlocking {
            AlneRixModule.provideInsertUseCase(repository).insertRequest(
                AlneRixModel(
                    id = id, url = url, httpMethod = "GET",
                    statusCode = 200, bodyResponse = "{\"site\":\"MLB\"}", eventTimeStart = 1_000L, eventTimeEnd = 1_200L
                )
            )
        }

        val activity = Robolectric.buildActivity(RequestSessionActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 30_000
        // Polls for up to 30 seconds, idling the looper and sleeping 50 ms each round. The
        // activity is returned even on timeout, leaving the caller's assertions to report what is
        // missing.
        while (System.currentTimeMillis() < end && url !in texts(activity.window.decorView)) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return activity
    }

    @Test
    fun theSessionScreenListsTheRecordedRequests() {
        val activity = sessionWith("session-1", "https://session.example.test/mplay/v2/settings")
        val shown = texts(activity.window.decorView)
        // Each message is the whole list of shown texts, so a failure prints what the screen did
        // display.
        assertTrue(shown.toString(), "https://session.example.test/mplay/v2/settings" in shown)
        // The method and the status are the record's httpMethod and its statusCode 200, both
        // rendered as text.
        assertTrue(shown.toString(), "GET" in shown && "200" in shown)
        // The two tabs: the requests and the tracks.
        assertTrue(shown.toString(), "Requests" in shown && "Tracks" in shown)
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    fun onATvTheDpadReachesARequestAndOpensItsDetail() {
        // A TV: not in touch mode, no touchscreen.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        // With the touchscreen feature removed and touch mode off, views take focus by key
        // navigation, as on a TV.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, false)
        val activity = sessionWith("session-tv", "https://session.example.test/mplay/v2/config")
        val tab = activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)!!.view

        // Down from the tabs: the list's first row (the pager's own list passed the focus on).
        val root = activity.window.decorView
        // requestFocus must succeed on the view found below the tab. The focused view is then
        // taken from the root, because the focus may have moved on from the view the search
        // returned.
        assertTrue(tab.focusSearch(View.FOCUS_DOWN)!!.requestFocus(View.FOCUS_DOWN))
        val row = root.findFocus()
        assertEquals(R.id.click_area, row.id)
        // A center-key DOWN then UP on the focused row acts as a click; the idle that follows runs
        // the navigation to the detail.
        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        shadowOf(Looper.getMainLooper()).idle()

        // The request's detail: its sections, the overview showing the row's address.
        val detail = texts(root)
        assertTrue(detail.toString(), "Overview" in detail && "Response body" in detail)
        // texts(row) reads the row view kept from before the click, and its last entry must also
        // appear somewhere on the detail screen.
        assertTrue(detail.toString(), texts(row).last() in detail)
    }

    @Test
    fun typingASearchKeepsTheKeyboardOpen() {
        val activity = sessionWith("session-search", "https://session.example.test/mplay/v2/search")
        val item = activity.findViewById<Toolbar>(R.id.session_toolbar).menu.findItem(R.id.action_search)
        item.expandActionView()
        val search = item.actionView as SearchView
        val keyboard = activity.getSystemService(InputMethodManager::class.java)
        // The keyboard is shown on the expanded search view first, so the check afterwards tests
        // that it stays visible and not that it opens.
        keyboard.showSoftInput(search, 0)

        // With submit false, only the query text changes and no submit happens. The idle runs
        // whatever the change posts, after which the keyboard shadow must still report the soft
        // input as visible.
        search.setQuery("s", false)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(shadowOf(keyboard).isSoftInputVisible)
    }
}
