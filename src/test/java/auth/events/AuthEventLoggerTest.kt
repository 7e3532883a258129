package auth.events

import com.quanerex.android.authentication.ApplicationTokenManager
import com.quanerex.android.authentication.networking.RetrofitAuthService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthEventLoggerTest {

    @Test
    fun theTokenManagerStartsOnlyWithBothIdsAndOnlyOnce() {
        ApplicationTokenManager.initialized = false
        ApplicationTokenManager.instance = null

        // An empty client counts as missing, so nothing starts.
        AuthEventLogger().log("app-id", "")
        assertFalse(ApplicationTokenManager.isInitialized())

        AuthEventLogger().log("app-id", "client")
        assertTrue(ApplicationTokenManager.isInitialized())
        val manager = ApplicationTokenManager.getInstance()
        assertEquals("app-id", manager.clientId)
        assertEquals("client", manager.clientSecret)
        // Without a client of its own, the manager talks through Retrofit.
        assertTrue(manager.client.client is RetrofitAuthService)

        // A second start is ignored.
        AuthEventLogger().log("other-id", "other-client")
        assertEquals("app-id", ApplicationTokenManager.getInstance().clientId)
    }
}
