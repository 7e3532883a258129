/*
 * Tests the orchestrator callback activity. When launched with a redirect parameter, it starts
 * that flow; when the callback link later arrives through onNewIntent, its result_code becomes the
 * activity's result and the activity finishes. Without a redirect, it finishes with result -2 and
 * a ReauthNullRedirectQueryParamError under the "error" extra.
 */
package com.quanerex.android.security.native_reauth

import android.content.Intent
import android.net.Uri
import com.quanerex.android.security.native_reauth.orchestrator.infraestructure.domain.error.ReauthNullRedirectQueryParamError
import com.quanerex.android.security.native_reauth.orchestrator.presentation.ReauthOrchestratorCallbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReauthOrchestratorCallbackActivityTest {

    /**
     * Only builds the view intent; the first test passes it both to buildActivity and to
     * newIntent.
     */
    private fun open(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    @Test
    fun opensTheReauthFlowAndReturnsTheResultItAnswersWith() {
        val flow = "meli://reauth/native?operation_id=op-7"
        // The controller is kept because the callback has to reach this same instance later,
        // through pause, newIntent and resume.
        val controller = Robolectric.buildActivity(
            ReauthOrchestratorCallbackActivity::class.java,
            open("meli://reauth/orchestrator?redirect=" + Uri.encode(flow)),
        ).setup()
        val activity = controller.get()

        // The re-authentication flow named by the redirect is opened.
        assertEquals(flow, shadowOf(activity).nextStartedActivity.data.toString())

        // The flow answers through the callback link; its code becomes the result.
        controller.pause().newIntent(open("meli://reauth/orchestrator/callback?result_code=-1")).resume()
        // The result is read from result_code; -1 is the same value as Activity.RESULT_OK.
        assertEquals(-1, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLinkWithoutRedirectEndsWithItsError() {
        val activity = Robolectric.buildActivity(
            ReauthOrchestratorCallbackActivity::class.java,
            open("meli://reauth/orchestrator"),
        ).setup().get()

        // -2 is the activity's own result for the missing redirect and is not one of the
        // platform's result constants.
        assertEquals(-2, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent?.getSerializableExtra("error") is ReauthNullRedirectQueryParamError)
        assertTrue(activity.isFinishing)
    }
}
