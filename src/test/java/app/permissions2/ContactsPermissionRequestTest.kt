/*
 * Drives the request end to end: a host activity makes the request, the test builds the requester
 * activity from the intent the host started, grants the permission on the shadow application and
 * feeds the grant to the activity's result callback, then idles the main looper so the answer
 * posted back reaches the listener.
 */
package app.permissions2

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import com.quanerex.android.mobile_permissions.permissions.ui.activities.TransparentPermissionsRequesterActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The contacts permission request (what the contacts manager calls): the user's answer from the
 * transparent requester reaches the caller.
 */
@RunWith(RobolectricTestRunner::class)
class ContactsPermissionRequestTest {

    @Test
    fun theGrantedAnswerReachesTheCaller() {
        val answers = mutableListOf<Boolean>()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PermissionRequester.requestContactsPermission(host, "contacts", "picker") { answers += it }

        val requester = Robolectric.buildActivity(
            TransparentPermissionsRequesterActivity::class.java, shadowOf(host).nextStartedActivity
        ).setup().get()
        // The shadow records what the requester asked for; its request code is passed back so the
        // activity can match the result to its own request.
        val asked = shadowOf(requester).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_CONTACTS), asked.requestedPermissions.toList())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        requester.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(true), answers)
    }
}
