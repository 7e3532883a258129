/*
 * Renders v2 error screens into real activities and reads them back: the reauth blocker's screen,
 * the retry that runs a caller's listener, and how the error's kind picks between the generic,
 * server and network screens. The texts helper gathers every TextView's text except buttons, so
 * the codes can be found without matching the retry label.
 */
package app.errorhandler.ui2

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.errors2.ErrorScreenHelper
import com.quanerex.android.errorhandler.v2.ErrorIds
import com.quanerex.android.errorhandler.v2.ErrorStrings
import com.quanerex.android.errorhandler.v2.core.model.ErrorContextBuilder
import com.quanerex.android.errorhandler.v2.core.model.ScreenAction
import com.quanerex.android.security.native_reauth.ui.challenge.OnBoardingBlockerActivity
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Response
import java.net.UnknownHostException

/**
 * The error handler's v2 renderer: the screen a caller's error shows, its retry, and how the error's
 * kind picks the screen.
 */
@RunWith(RobolectricTestRunner::class)
class ErrorViewRendererTest {

    /**
     * Button is checked before TextView because Button is a TextView; this keeps button labels out
     * of the list.
     */
    private fun texts(view: View): List<String> = when (view) {
        is Button -> emptyList()
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun root(): FrameLayout {
        // Each screen gets its own activity, and its FrameLayout becomes the content so that the
        // renderer has a parent to draw into.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return FrameLayout(activity).also { activity.setContentView(it) }
    }

    @Test
    fun theReauthBlockerWithoutALinkShowsTheV2ScreenWithItsIllustrationTextsCodeAndRetry() {
        // The reauth id extra is passed on its own, with nothing else, and the blocker shows its
        // error screen without a link.
        val activity = Robolectric.buildActivity(
            OnBoardingBlockerActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), OnBoardingBlockerActivity::class.java).putExtra("reauth_id", "r-7"),
        ).setup().get()

        val screen = activity.findViewById<ViewGroup>(ErrorIds.errorScreenContainer)
        assertNotNull(activity.findViewById<ImageView>(ErrorIds.errorImageView).drawable)
        assertEquals(activity.getString(ErrorStrings.errorCloseLabel), activity.findViewById<TextView>(ErrorIds.errorTitleView).text.toString())
        assertTrue(activity.findViewById<TextView>(ErrorIds.errorSubtitleView).text.startsWith(activity.getString(ErrorStrings.errorSubtitleCustom)))
        // The code: the team, its number (the helper keeps 11) and the error's code id.
        assertTrue(texts(screen).any { it.startsWith("NRA11-") })
        assertEquals(activity.getString(ErrorStrings.errorTitleCustom), activity.findViewById<Button>(ErrorIds.errorRetryButton).text.toString())
    }

    @Test
    fun retryRunsTheCallersListenerOnTheRootAndClosesTheScreen() {
        val root = root()
        var clicked: View? = null
        // A 500 status with a Checkout flow; the listener stores the view it is given.
        ErrorScreenHelper.showErrorScreen(root, 500, "Checkout", Throwable("boom"), View.OnClickListener { clicked = it })
        // A server status maps to the team's number 9.
        assertTrue(texts(root).any { it.startsWith("NRA09-") })

        root.findViewById<Button>(ErrorIds.errorRetryButton).performClick()

        // The listener is given the root's root view, not the retry button, and the screen is
        // removed from the root.
        assertEquals(root.rootView, clicked)
        assertNull(root.findViewById<View>(ErrorIds.errorScreenContainer))
    }

    @Test
    fun theErrorsKindPicksTheScreen() {
        // Each case builds its own context, because the renderer writes the status code into it.
        val context = ErrorContextBuilder("NRA", 4, "Checkout").build()

        // Too many requests: the generic screen, no code, and the caller's action is not run.
        val tooMany = root()
        var ran = false
        ErrorViewRenderer.showThrowableScreen(
            tooMany, HttpException(Response.error<Any>(429, "".toResponseBody())), context, ScreenAction(action = { ran = true }),
        )
        // The 429 response's status is copied into the context.
        assertEquals(429, context.statusCode)
        assertEquals(tooMany.context.getString(ErrorStrings.errorContentDescription), tooMany.findViewById<TextView>(ErrorIds.errorTitleView).text.toString())
        assertFalse(texts(tooMany).any { it.startsWith("NRA") })
        tooMany.findViewById<Button>(ErrorIds.errorRetryButton).performClick()
        // Retry on this screen does not run the caller's action.
        assertFalse(ran)

        // A connection failure: the network screen, with no code.
        val offline = root()
        ErrorViewRenderer.showThrowableScreen(offline, UnknownHostException(), ErrorContextBuilder("NRA", 4, "Checkout").build())
        assertEquals(offline.context.getString(ErrorStrings.errorTitleServer), offline.findViewById<TextView>(ErrorIds.errorTitleView).text.toString())
        assertFalse(texts(offline).any { it.startsWith("NRA") })
        // The network screen has no retry button at all.
        assertNull(offline.findViewById<Button>(ErrorIds.errorRetryButton))
    }
}
