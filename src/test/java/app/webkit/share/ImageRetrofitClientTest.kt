/*
 * Checks that ImageRetrofitClient.buildParams adds the signed-in session's access token only for a
 * relative image path, while a URL on another host keeps its other parameters and gets no token.
 */
package app.webkit.share

import android.os.Looper
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.authentication.AuthenticationManager
import com.quanerex.android.authentication.Session
import com.quanerex.android.authentication.logout.domain.model.LogoutMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImageRetrofitClientTest {

    @After
    fun signOut() {
        // Logs out only when a session was set. idle() then runs whatever the logout posted to the
        // main looper, so no signed-in state reaches the next test.
        if (Authentication.getSession() != null) AuthenticationManager.getInstance().logout(LogoutMode.SOFT, "test")
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theSignedInUsersTokenGoesOnlyToTheBaseHost() {
        Authentication.setSession(
            Session("1001", "TESTUSER", "MLA", null, "stub-access-token", null, null, null, null, null, null, null)
        )
        val client = ImageRetrofitClient()
        val size = listOf(mapOf("key" to "size", "value" to "large"))

        assertEquals("stub-access-token", client.buildParams(size, "/images/poster.png")["access_token"])
        val elsewhere = client.buildParams(size, "https://images.other.example/poster.png")
        assertEquals("large", elsewhere["size"])
        assertNull(elsewhere["access_token"])
    }
}
