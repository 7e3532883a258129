package com.quanerex.android.authentication

import com.quanerex.android.authentication.logout.domain.model.LogoutMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * MainApplication starts the authentication library; a session given to it is the one the
 * request headers and the Kotlin entry point read, and a logout drops it.
 */
@RunWith(RobolectricTestRunner::class)
class AuthenticationSessionTest {

    private fun session(userId: String = "42") = Session(
        userId, "TESTUSER", "mla", null, "APP_USR-token", "Ana", "Gomez", "ana@example.com",
        setOf("read"), null, null, null
    )

    @Test
    fun sessionGivenToTheManagerIsReadByTheFacadesUntilLogout() {
        assertTrue(AuthenticationManager.isInitialized())
        assertFalse(AuthenticationInstance.isSessionValid())

        Authentication.setSession(session())
        ShadowLooper.idleMainLooper()

        assertTrue(AuthenticationInstance.isSessionValid())
        assertEquals("42", Authentication.getUserId())
        assertEquals("42", AuthenticationInstance.getUserId())
        // A session without a device profile id gets the invalid marker, which the headers skip.
        assertEquals("invalid_device_profile_id", Authentication.getSession()!!.deviceProfileId)

        AuthenticationManager.getInstance().logout(LogoutMode.SOFT, "test")
        ShadowLooper.idleMainLooper()

        assertFalse(Authentication.isLoggedIn())
        assertNull(Authentication.getUserId())
    }

    @Test(expected = IllegalArgumentException::class)
    fun sessionWithoutAccessTokenIsRefused() {
        Authentication.setSession(Session("7", "NICK", "MLA", null, "", null, null, null, null, null, null, null))
    }
}
