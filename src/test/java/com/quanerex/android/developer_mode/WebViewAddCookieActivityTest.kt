/*
 * Exercises WebViewAddCookieActivity end to end. Textarea input is validated on save. Once valid,
 * its cookies are readable from CookieManager for the given domain, and the screen finishes. A
 * second instance of the screen shows the saved text again. Its Clear button empties the field and
 * shows a message, and afterwards the "webViewCustomCookiesDM" entry in the "DeveloperMode"
 * preferences reads empty.
 */
package com.quanerex.android.developer_mode

import android.content.Context
import android.webkit.CookieManager
import com.quanerex.android.developer_mode.ui.activities.addcookies.WebViewAddCookieActivity
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.textfield.AndesTextarea
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import com.quanerex.android.mplay_tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WebViewAddCookieActivityTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun cookiesSavedInDeveloperModeReachTheWebViewsAndAreClearedAgain() {
        val screen = Robolectric.buildActivity(WebViewAddCookieActivity::class.java).setup().get()
        val textarea = screen.findViewById<AndesTextarea>(R.id.add_cookie_textarea)

        // Without a domain the input is refused on the form.
        textarea.text = "session=abc"
        screen.findViewById<AndesButton>(R.id.add_cookie_save).performClick()
        // The refusal is shown on the textarea itself, as ERROR state plus the invalid-input
        // helper string.
        assertEquals(AndesTextfieldState.ERROR, textarea.state)
        assertEquals(context.getString(R.string.add_cookie_invalid_input), textarea.helper.toString())
        assertFalse(screen.isFinishing)

        // Both comma-separated pairs, session=abc and theme=dark, are expected under
        // pages.example.test, the domain given after the semicolon.
        textarea.text = "session=abc, theme=dark; domain=pages.example.test; path=/"
        screen.findViewById<AndesButton>(R.id.add_cookie_save).performClick()
        assertTrue(screen.isFinishing)
        // getCookie answers null when the URL has no cookies. orEmpty turns that into "", so the
        // assertion below fails with the cookie text as its message.
        val cookies = CookieManager.getInstance().getCookie("https://pages.example.test").orEmpty()
        assertTrue(cookies, cookies.contains("session=abc") && cookies.contains("theme=dark"))

        // The screen opens again with the saved cookies, and Clear takes them away.
        val again = Robolectric.buildActivity(WebViewAddCookieActivity::class.java).setup().get()
        val saved = again.findViewById<AndesTextarea>(R.id.add_cookie_textarea)
        // The reopened screen shows the saved text character for character.
        assertEquals("session=abc, theme=dark; domain=pages.example.test; path=/", saved.text.toString())
        again.findViewById<AndesButton>(R.id.add_cookie_clear).performClick()
        assertEquals("", saved.text.toString())
        assertEquals(context.getString(R.string.add_cookie_cleared_message), saved.helper.toString())
        // With "" as the default, this passes whether the entry was emptied or removed.
        assertEquals("", context.getSharedPreferences("DeveloperMode", Context.MODE_PRIVATE).getString("webViewCustomCookiesDM", ""))
    }
}
