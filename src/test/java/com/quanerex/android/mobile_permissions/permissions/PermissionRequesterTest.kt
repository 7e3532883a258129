/*
 * Drives one camera request from start to finish. answer() first subscribes to PERMISSIONS_RESULT.
 * It then lets PermissionManager start the requester, builds that activity from the captured
 * intent and feeds it the system's answer. It returns the single published map together with the
 * requester. The two tests call it once with a grant and once with a denial, and check both the
 * map and that the requester is finishing.
 */
package com.quanerex.android.mobile_permissions.permissions

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import app.dispatcher.subscriber.EventSubscriber
import com.quanerex.android.mobile_permissions.permissions.ui.activities.TransparentPermissionsRequesterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The permission requester opened by its intent: PermissionManager opens the transparent
 * requester, which asks the system for the permission and publishes the user's answer
 * (PERMISSIONS_RESULT) before it closes; a denial without a forced modal is published too.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionRequesterTest {

    /**
     * Every PERMISSIONS_RESULT bundle is decoded through
     * PermissionManager.getPermissionsFromBundle into this local list. The single() call at the
     * end fails if the requester published nothing or published more than once.
     */
    private fun answer(grant: Boolean): Pair<Map<Permission, Boolean>, Activity> {
        val results = mutableListOf<Map<Permission, Boolean>>()
        DataDispatcher.subscribe("PERMISSIONS_RESULT", EventSubscriber { bundle: Bundle ->
            results += PermissionManager.getPermissionsFromBundle(bundle)
        })
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // No options are passed, so the denial test covers a request that has none.
        PermissionManager(host).requestPermissionsWithOptions(emptyMap(), Permission.Camera)
        // The manager doesn't ask for the permission itself; it starts another activity, and the
        // host's shadow records that intent without running it.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(TransparentPermissionsRequesterActivity::class.java.name, intent.component?.className)

        // Building the requester with the captured intent hands it whatever extras
        // PermissionManager put there.
        val requester = Robolectric.buildActivity(TransparentPermissionsRequesterActivity::class.java, intent).setup().get()
        val asked = shadowOf(requester).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // Granting on the application's shadow makes later permission checks agree with the
        // GRANTED code passed below; on a denial the permission stays ungranted.
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val code = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        requester.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(code))
        // Runs the work the requester posted to the main thread, so the result is in the list
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        return results.single() to requester
    }

    @Test
    fun aGrantedPermissionIsPublishedAndTheRequesterCloses() {
        val (result, requester) = answer(grant = true)
        assertEquals(mapOf<Permission, Boolean>(Permission.Camera to true), result)
        assertTrue(requester.isFinishing)
    }

    @Test
    fun aDeniedPermissionWithoutAForcedModalIsPublishedAsDenied() {
        val (result, requester) = answer(grant = false)
        assertEquals(mapOf<Permission, Boolean>(Permission.Camera to false), result)
        assertTrue(requester.isFinishing)
    }
}
