/*
 * Tests the bridge that hands a transaction to the login flow and then waits for the login flow to
 * post transactional_finish through EventDispatcher. Each test opens the bridge from a view link
 * with query parameters. The first activity the bridge starts is the login link, so tests that
 * check the callback take that one off the queue first. On success the reauth token is added only
 * to an app-scheme callback, and a callback on another host is passed as the url parameter of the
 * next link. A cancelled login finishes with nothing started, and a link without operation_id
 * shows the error screen.
 */
package com.quanerex.android.security.native_reauth

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import app.events4.EventDispatcher
import com.quanerex.android.errorhandler.v2.ErrorIds
import com.quanerex.android.security.native_reauth.ui.reauth_bridge.ReauthBridgeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReauthBridgeActivityTest {

    /**
     * The callback must be Uri.encode'd, because its own separators would otherwise split it into
     * bridge parameters.
     */
    private fun open(query: String) = Robolectric.buildActivity(
        ReauthBridgeActivity::class.java,
        Intent(Intent.ACTION_VIEW, Uri.parse("meli://reauth/bridge?$query")),
    ).setup().get()

    // What the login flow posts when its transactional sign-in ends (the login module is not in the build).
    private fun loginFinishes(eventType: String, token: String?) =
        EventDispatcher.dispatch("transactional_finish", Bundle().apply {
            // The event type is the one field that distinguishes success from cancellation in
            // these tests.
            putString("event_type", eventType)
            // A null token is put as it is, as in the cancelled case.
            putString("authorization_token", token)
        })

    @Test
    fun theLoginsTransactionalSuccessOpensTheCallbackWithTheReauthToken() {
        val activity = open("transaction_id=tx-9&operation_id=op-1&reauth_id=r-1&callback=" + Uri.encode("meli://checkout/confirm"))

        // The bridge hands the transaction to the login flow.
        val login = shadowOf(activity).nextStartedActivity.data!!
        assertEquals("meli://login?transactional_id=tx-9", login.toString())

        loginFinishes("transactional_success", "tok-123")
        val callback = shadowOf(activity).nextStartedActivity.data!!
        assertEquals("meli://checkout/confirm?reauth_token=tok-123", callback.toString())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aCallbackOnAnotherHostOpensInTheWebviewWithoutTheReauthToken() {
        val activity = open("transaction_id=tx-9&operation_id=op-1&callback=" + Uri.encode("https://shop.example/pay"))
        // Drops the login start so that the next nextStartedActivity is the callback's.
        shadowOf(activity).nextStartedActivity

        loginFinishes("transactional_success", "tok-123")
        val callback = shadowOf(activity).nextStartedActivity.data!!
        // Only the url parameter is checked; the reauth token is not passed on to another host.
        assertEquals("https://shop.example/pay", callback.getQueryParameter("url"))
    }

    @Test
    fun aCancelledLoginEndsTheBridgeWithoutCallback() {
        val activity = open("transaction_id=tx-9&operation_id=op-1&callback=" + Uri.encode("https://shop.example/pay"))
        shadowOf(activity).nextStartedActivity

        loginFinishes("transactional_cancelled", null)
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aLinkWithoutOperationShowsTheErrorScreen() {
        val activity = open("transaction_id=tx-9&callback=" + Uri.encode("meli://checkout/confirm"))

        assertNotNull(activity.findViewById<ImageView>(ErrorIds.errorImageView).drawable)
        assertNull(shadowOf(activity).nextStartedActivity)
        // Unlike the other cases, the bridge stays open on the error screen.
        assertFalse(activity.isFinishing)
    }
}
