/*
 * Calls UIErrorHandler.showError on a FrameLayout that is a bare Activity's content view. It then
 * finds the error screen's views by the ErrorIds ids and checks their texts and what the retry
 * button does.
 */
package com.quanerex.android.errorhandler

import android.app.Activity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.quanerex.android.errorhandler.v2.ErrorIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The error handler's default screen for a failed request: the server's texts for a status code,
 * the connection's without one, and a retry that runs the request again and takes the screen away.
 */
@RunWith(RobolectricTestRunner::class)
class UIErrorHandlerTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * setContentView makes the container the activity's content, so whatever showError adds
     * becomes part of the activity's view tree.
     */
    private val container = FrameLayout(activity).also { activity.setContentView(it) }

    @Test
    fun aServerErrorShowsItsScreenAndTheRetryRunsTheRequestAgain() {
        var retries = 0
        // The lambda is the retry action; counting its calls shows that one click runs it exactly
        // once.
        UIErrorHandler.showError(503, container) { retries++ }

        assertEquals("Something went wrong", container.findViewById<TextView>(ErrorIds.errorTitleView)!!.text.toString())
        val retry = container.findViewById<Button>(ErrorIds.errorRetryButton)!!
        assertEquals("Retry", retry.text.toString())

        retry.performClick()

        assertEquals(1, retries)
        // After the retry, no view with the error screen's container id is left under the
        // container.
        assertNull(container.findViewById(ErrorIds.errorScreenContainer))
    }

    @Test
    fun withoutAStatusCodeTheScreenTellsOfTheConnection() {
        // A null status code selects the connection texts in place of the server-error texts.
        UIErrorHandler.showError(null, container) { }

        assertEquals("Check your connection", container.findViewById<TextView>(ErrorIds.errorTitleView)!!.text.toString())
        assertEquals(
            "We could not reach the server. Try again in a moment.",
            container.findViewById<TextView>(ErrorIds.errorSubtitleView)!!.text.toString()
        )
    }
}
