/*
 * Opens developer mode's cookie list and the web-view labs screen under Robolectric and checks the
 * rows, texts and started activities. The labs address comes from the process-wide
 * "webview.labs.url" property, which is cleared after each test. When it is set, the labs screen
 * starts a view intent for the site's labs page; when it is not, a toast explains and the spinner
 * is hidden. The labs screen gives its result only after setup returns, so the helper polls for
 * it.
 */
package com.quanerex.android.developer_mode

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.developer_mode.ui.activities.addcookies.CookiesConfigActivity
import com.quanerex.android.developer_mode.ui.activities.addcookies.WebViewAddCookieActivity
import com.quanerex.android.developer_mode.ui.activities.webviewlab.WebViewLabActivity
import com.quanerex.android.mivitra.page.ui.BasePageActivity
import com.quanerex.android.mplay_tv.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Developer mode's web-view cookie list, opened by its component: its rows (the store's defaults)
 * open the add-cookie screen and the web-view labs, which hands the site's labs page to the web
 * view's link, or says the site has none.
 */
@RunWith(RobolectricTestRunner::class)
class CookiesConfigActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    @After
    fun clearSetting() {
        System.clearProperty("webview.labs.url")
    }

    /**
     * Collects the text of every TextView depth first, in child order; any other leaf view adds
     * nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Opens the labs screen and waits until it has opened a page or said why not. */
    private fun labs(): WebViewLabActivity {
        val labs = Robolectric.buildActivity(WebViewLabActivity::class.java).setup().get()
        // Waits up to 10 s, idling the main looper with 20 ms sleeps, until either an activity has
        // been started or a toast shown. It returns either way and leaves the outcome to the
        // caller's assertions.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && shadowOf(labs).peekNextStartedActivity() == null && ShadowToast.getLatestToast() == null) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return labs
    }

    @Test
    fun theCookieRowsOpenTheirScreens() {
        val screen = Robolectric.buildActivity(CookiesConfigActivity::class.java).setup().get()
        // Lets posted main-thread work run before the list is measured.
        shadowOf(Looper.getMainLooper()).idle()
        val list = screen.findViewById<RecyclerView>(R.id.dev_mode_constraint_recycler)
        // A RecyclerView creates its children only when measured and laid out. A fixed 1000 by
        // 1000 pass gives it room to bind both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 1000)

        // Two rows, each giving a title and a description string. Empty strings are filtered out,
        // so the expected list has four entries.
        assertEquals(2, list.childCount)
        assertEquals(
            listOf("Add Cookies", context.getString(R.string.dev_mode_webview_add_cookies), "Webview Labs", context.getString(R.string.dev_mode_webview_labs)),
            texts(list).filter { it.isNotEmpty() }
        )
        list.getChildAt(0).performClick()
        // nextStartedActivity consumes the intent it returns, so the check after the second click
        // sees only that click's start.
        assertEquals(WebViewAddCookieActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        list.getChildAt(1).performClick()
        assertEquals(WebViewLabActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun theLabsHandTheSitesLabsPageToTheWebView() {
        System.setProperty("webview.labs.url", "https://pages.example.test/")
        val opened = shadowOf(labs()).nextStartedActivity

        val page = opened.data!!
        assertEquals("meli://webview/?url=https%3A%2F%2Fpages.example.test%2Fgz%2Flabs&search_mode=none", page.toString())
        assertEquals("https://pages.example.test/gz/labs", page.getQueryParameter("url"))
        // Resolving the link through the package manager shows which activity the manifest routes
        // it to, without starting it.
        val handler = context.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, page), PackageManager.MATCH_DEFAULT_ONLY)
        assertEquals(BasePageActivity::class.java.name, handler?.activityInfo?.name)
    }

    @Test
    fun withoutALabsAddressTheLabsSaySo() {
        val labs = labs()
        // No activity was started; the toast's text and the hidden spinner are all the screen
        // shows.
        assertEquals(null, shadowOf(labs).nextStartedActivity)
        assertEquals(context.getString(R.string.developer_mode_webkit_lab_message_load_default), ShadowToast.getTextOfLatestToast())
        assertTrue(labs.findViewById<View>(R.id.meli_spinner).visibility == View.GONE)
    }
}
