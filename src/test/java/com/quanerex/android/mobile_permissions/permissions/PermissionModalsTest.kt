/*
 * Walks a camera request through PermissionManager's modal screens, building each started activity
 * from the intent the previous one started. explanatory starts the flow from a ComponentActivity
 * host, passes through TransparentPermissionsRequesterActivity and builds either the full-screen
 * or the card explanatory screen. forcedAfterDenial taps go, denies the system prompt and builds
 * the forced modal. Results reach registry, which observes the host's lifecycle and appends each
 * map to results. The tests check that the list holds exactly one entry with the expected grant.
 * tearDown unsubscribes the registry from PERMISSIONS_RESULT so it does not outlive its test.
 */
package com.quanerex.android.mobile_permissions.permissions

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.activity.ComponentActivity
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import com.quanerex.android.mobile_permissions.permissions.enums.TypeResource
import com.quanerex.android.mobile_permissions.permissions.extensions.PermissionResultRegistry
import com.quanerex.android.mobile_permissions.permissions.models.ExplanatoryModal
import com.quanerex.android.mobile_permissions.permissions.models.ForcedModal
import com.quanerex.android.mobile_permissions.permissions.models.Resource
import com.quanerex.android.mobile_permissions.permissions.ui.activities.ExplanatoryModalCardPermissionsRequesterActivity
import com.quanerex.android.mobile_permissions.permissions.ui.activities.ExplanatoryModalPermissionsRequesterActivity
import com.quanerex.android.mobile_permissions.permissions.ui.activities.ForcedModalPermissionsRequesterActivity
import com.quanerex.android.mobile_permissions.permissions.ui.activities.TransparentPermissionsRequesterActivity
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The requester's modals opened by their intents: PermissionManager with an explanatory and a
 * forced modal opens the explanatory screen; its go button asks the system; a denial opens the
 * forced modal, whose buttons hand the result back (PERMISSIONS_RESULT, read through the code's
 * PermissionResultRegistry) after a trip to the app's settings or at once.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionModalsTest {

    /**
     * One entry per result handed back; comparing the whole list shows that each result arrives
     * exactly once.
     */
    private val results = mutableListOf<Map<Permission, Boolean>>()
    private val registry = PermissionResultRegistry().apply { callback = { results += it } }

    @After
    fun tearDown() {
        // The same registry instance that observed the host is removed from the event.
        DataDispatcher.unsubscribe("PERMISSIONS_RESULT", registry)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Taps a button of the full-screen modal, which shows in a dialog over the screen. */
    private fun Activity.tap(tag: String) {
        // The full-screen modal's buttons sit in the latest dialog's content view and are found by
        // tag; the card modal is reached through the window's decor view instead.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.content).findViewWithTag<View>(tag).performClick()
        // Runs whatever the click posted, such as a permission request or a start.
        idle()
    }

    /**
     * Pops the next start from this activity's queue; null if it started nothing.
     */
    private fun Activity.next(): Intent = shadowOf(this).nextStartedActivity

    /** The explanatory screen, from PermissionManager through the transparent requester. */
    private fun explanatory(fullScreen: Boolean = true): ExplanatoryModalPermissionsRequesterActivity {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The observer is added before the request, so the registry is in place when a result is
        // handed back.
        host.lifecycle.addObserver(registry)
        // One illustration resource serves both modals.
        val resource = Resource(TypeResource.ILLUSTRATION, "error_generic_illustration")
        PermissionManager(host).requestPermissionsWithModals(
            ExplanatoryModal("Camera", "To scan codes", resource, isFullScreen = fullScreen),
            ForcedModal("Camera is off", "Turn it on in settings", resource),
            emptyMap(),
            Permission.Camera
        )
        val transparent = Robolectric.buildActivity(TransparentPermissionsRequesterActivity::class.java, host.next()).setup().get()
        val intent = transparent.next()
        // fullScreen picks which explanatory screen the transparent requester is expected to
        // start.
        val screen = if (fullScreen) ExplanatoryModalPermissionsRequesterActivity::class.java
        else ExplanatoryModalCardPermissionsRequesterActivity::class.java
        assertEquals(screen.name, intent.component?.className)
        // The transparent requester finishes after handing over to the modal.
        assertTrue(transparent.isFinishing)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** The system's denial of the camera after the explanatory modal's go: the forced modal opens. */
    private fun forcedAfterDenial(): ActivityController<ForcedModalPermissionsRequesterActivity> {
        val explanatory = explanatory()
        explanatory.tap("active")
        // The go button asks the system for the camera permission only.
        val asked = shadowOf(explanatory).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // Delivers the system's denial directly to the screen.
        explanatory.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        // With a forced modal configured, a denial hands nothing back yet; the forced modal is
        // started instead.
        assertTrue(results.isEmpty())
        val intent = explanatory.next()
        assertEquals(ForcedModalPermissionsRequesterActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(ForcedModalPermissionsRequesterActivity::class.java, intent).setup()
    }

    @Test
    fun aPermissionGrantedInTheSettingsAfterADenialIsHandedBack() {
        val controller = forcedAfterDenial()
        val forced = controller.get()
        forced.tap("go_settings")
        // go_settings opens the app details settings, and no result is handed back while the user
        // is there.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, forced.next().action)
        assertTrue(results.isEmpty())

        // The grant is recorded on the application while the user is away in settings.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // Pausing and resuming plays the return from settings; the true result appears only after
        // this.
        controller.pause().resume()
        idle()

        assertEquals(listOf(mapOf<Permission, Boolean>(Permission.Camera to true)), results)
        assertTrue(forced.isFinishing)
    }

    @Test
    fun theForcedModalDismissedHandsBackTheDenial() {
        val forced = forcedAfterDenial().get()
        // dismiss_settings hands the denial back at once, with no trip to settings.
        forced.tap("dismiss_settings")

        assertEquals(listOf(mapOf<Permission, Boolean>(Permission.Camera to false)), results)
        assertTrue(forced.isFinishing)
    }

    @Test
    fun theExplanatoryModalDismissedAsksNothing() {
        val explanatory = explanatory()
        explanatory.tap("dismiss")

        // Dismissing the explanatory modal asks the system nothing and still hands back a denial.
        assertNull(shadowOf(explanatory).lastRequestedPermission)
        assertEquals(listOf(mapOf<Permission, Boolean>(Permission.Camera to false)), results)
        assertTrue(explanatory.isFinishing)
    }

    @Test
    fun theCardModalLeftByBackHandsBackTheDenial() {
        val card = explanatory(fullScreen = false)
        // Leaving the card by back counts as a denial.
        card.onBackPressed()
        idle()

        assertEquals(listOf(mapOf<Permission, Boolean>(Permission.Camera to false)), results)
        assertTrue(card.isFinishing)
    }

    @Test
    fun theCardModalsGrantIsHandedBackOnceEvenAfterBack() {
        val card = explanatory(fullScreen = false)
        // The card modal has no dialog, so its go button is found from the window's decor view.
        card.window.decorView.findViewWithTag<View>("active").performClick()
        idle()
        val asked = shadowOf(card).lastRequestedPermission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        card.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        // Back after a grant adds no denial: the list still holds the single true result.
        card.onBackPressed()
        idle()

        assertEquals(listOf(mapOf<Permission, Boolean>(Permission.Camera to true)), results)
        assertTrue(card.isFinishing)
    }
}
