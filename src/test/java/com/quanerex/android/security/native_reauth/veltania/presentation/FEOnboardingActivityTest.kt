package com.quanerex.android.security.native_reauth.veltania.presentation

import android.content.Intent
import android.net.Uri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FEOnboardingActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Empties the application's started-activity queue so that starts do not carry into the
        // next test.
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    private fun open(query: String) = Robolectric.buildActivity(
        FEOnboardingActivity::class.java,
        Intent(app, FEOnboardingActivity::class.java).setData(Uri.parse("meli://reauth/face_enroll/onboarding?$query")),
    ).setup().get()

    @Test
    fun theTitleNamesTheFlowsActionAndContinueOpensTheRedirect() {
        val redirect = "meli://reauth/bridge?transaction_id=tx-1&operation_id=transfer"
        // Uri.encode keeps the redirect's own "&" and "=" from splitting into the outer query, so
        // it arrives whole and decoded.
        val activity = open("flow_context=transfer&reauth_id=r-1&redirect=" + Uri.encode(redirect))

        assertEquals("Validate your identity with your face to make a transfer", activity.getBinding.titleText.text.toString())
        activity.getBinding.continueButton.performClick()

        assertEquals(redirect, shadowOf(activity).nextStartedActivity.data.toString())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anUnknownFlowNamesThisOperationAndBackLeavesWithoutRedirect() {
        val activity = open("flow_context=other&reauth_id=r-2&redirect=" + Uri.encode("meli://home"))

        // A flow_context with no wording of its own, such as "other", falls back to "this
        // operation".
        assertEquals("Validate your identity with your face to make this operation", activity.getBinding.titleText.text.toString())
        activity.getBinding.secondaryButton.performClick()

        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
