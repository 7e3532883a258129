/*
 * Opens STFErrorActivity the way the QR enrollment does, with a QrTokenErrorException, a retry Uri
 * and a screen name in its extras, and checks what the error handler's screen renders. find
 * locates a view by exact text. texts collects each TextView's text depth-first and serves both to
 * check the code and as the failure message.
 */
package com.quanerex.android.security_two_fa.core.error.presentation

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quanerex.android.errorhandler.v2.ErrorStrings
import com.quanerex.android.security_two_fa.syverix.exception.domain.QrTokenErrorException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The two-factor error screen as the QR enrollment opens it (by component, the error in its
 * extras): the error handler's screen with the error's code, whose retry opens the retry link.
 */
@RunWith(RobolectricTestRunner::class)
class STFErrorActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun find(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }

    private fun texts(root: View): List<String> = when (root) {
        is TextView -> listOf(root.text.toString())
        is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theErrorShowsItsCodeAndItsRetryOpensTheRetryLink() {
        val intent = Intent(app, STFErrorActivity::class.java)
            .putExtra(STFErrorActivity.EXTRA_EXCEPTION, QrTokenErrorException("tx-1", 404))
            .putExtra(STFErrorActivity.EXTRA_RETRY_LISTENER, Uri.parse("mplay-tv://home"))
            .putExtra(STFErrorActivity.EXTRA_SCREEN, "qr_enrollment")
        val activity = Robolectric.buildActivity(STFErrorActivity::class.java, intent).setup().get()
        // Runs work the screen posts before the view tree is searched.
        ShadowLooper.idleMainLooper()

        val root = activity.findViewById<ViewGroup>(android.R.id.content)
        // The error code "STF02" appears somewhere among the rendered texts, not necessarily as a
        // whole text.
        assertTrue(texts(root).toString(), texts(root).any { it.contains("STF02") })
        // The retry label is looked up from ErrorStrings, so the check follows the string
        // resource.
        val retry = find(root, app.getString(ErrorStrings.errorRetryLabel))
        assertNotNull(texts(root).toString(), retry)
        retry!!.performClick()
        // Retry opens the Uri passed as EXTRA_RETRY_LISTENER, then the screen finishes.
        assertEquals("mplay-tv://home", shadowOf(activity).nextStartedActivity.dataString)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutItsErrorTheScreenCloses() {
        // Without EXTRA_EXCEPTION, the activity finishes during setup.
        val activity = Robolectric.buildActivity(STFErrorActivity::class.java, Intent(app, STFErrorActivity::class.java)).setup().get()

        assertTrue(activity.isFinishing)
    }
}
