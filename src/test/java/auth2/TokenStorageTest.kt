/*
 * Exercises TokenStorage as handed out by AuthStorageProvider. Separate providers share one
 * SharedPreferences file, so tokens written through one store are read and cleared through
 * another. A TokenStorage built with null preferences drops writes and reads back empty or false.
 */
package auth2

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TokenStorageTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun tokensStoredByOneProviderAreReadByAnotherAndLogoutClearsThem() {
        val store = AuthStorageProvider().getTokenStore(context)
        store.setAccessToken("access-1")
        store.setRefreshToken("refresh-1")

        val again = AuthStorageProvider().getTokenStore(context)
        assertEquals("access-1", again.getAccessToken())
        assertEquals("refresh-1", again.getRefreshToken())
        assertTrue(again.hasRefreshToken())
        // Reads the preferences file directly to pin the file name and key the store writes to.
        // Mode 0 is Context.MODE_PRIVATE.
        assertEquals(
            "access-1",
            context.getSharedPreferences("authentication_preference", 0).getString("AccessToken", null)
        )

        again.clearTokens()
        // Clearing through the second store shows up in the first. A cleared access token reads
        // back as an empty string, not null.
        assertFalse(store.hasRefreshToken())
        assertEquals("", store.getAccessToken())
    }

    @Test
    fun anEmptyRefreshTokenStillCountsAsPresent() {
        val store = AuthStorageProvider().getTokenStore(context)
        store.setRefreshToken("")
        assertTrue(store.hasRefreshToken())
    }

    @Test
    fun withoutPreferencesEveryReadIsEmpty() {
        val store = TokenStorage(null)
        store.setAccessToken("ignored")
        store.setHeaderToken(true)
        assertEquals("", store.getAccessToken())
        assertFalse(store.getHeaderToken())
        assertFalse(store.hasRefreshToken())
    }
}
