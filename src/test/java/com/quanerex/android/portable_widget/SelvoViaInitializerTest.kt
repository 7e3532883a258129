/*
 * Checks that SelvoViaConfigurer.configure keeps a saved WidgetResponse only while the signed-in
 * session's user id equals the response's userId, and drops it otherwise. The single test moves
 * through three states in order: user 77 with a response for 77, then user 55 with that same
 * response, then no user at all. Each sign-in or logout idles the main looper so queued work runs
 * before configure is called. The authentication session and the storage provider's configuration
 * are process-wide, so tearDown logs out and clears that configuration by reflection.
 */
package com.quanerex.android.portable_widget

import android.app.Application
import app.localstorage.LoginEventRegistrar
import app.localstorage.StorageProvider
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.authentication.AuthenticationManager
import com.quanerex.android.authentication.Session
import com.quanerex.android.authentication.logout.domain.model.LogoutMode
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsTransaction
import com.quanerex.android.portable_widget.configurable.SelvoViaConfigurer
import com.quanerex.android.portable_widget.dtos.responses.WidgetResponse
import com.quanerex.android.portable_widget.models.SelvoViaData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import mapping.RequestMapper
import mapping.ResponseMapper
import selvovia.SelvoViaRepository

/**
 * The configurator the app runs at start (Configurable services) starts SelvoViaInitializer: the
 * stored widget stays only for the signed-in user it was fetched for.
 */
@RunWith(RobolectricTestRunner::class)
class SelvoViaInitializerTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Built once per test instance; SelvoViaData("test") is passed as given, and the same
     * repository is read after every configure call.
     */
    private val storage = SelvoViaRepository(app, SelvoViaData("test"))

    @Before
    fun setUp() {
        // Runs before each test so the registrar is set up for this application before any session
        // is set; the first mapper wraps its argument in a DefaultKvsTransaction, the request
        // mapper returns null and the last lambda returns false.
        LoginEventRegistrar.initialize(app, null, ResponseMapper { DefaultKvsTransaction(app, it) }, RequestMapper { null }) { false }
    }

    @After
    fun tearDown() {
        // Logging out here keeps the next test from starting with this test's session; the looper
        // idle lets work queued by the logout run before the storage configuration is cleared.
        AuthenticationManager.getInstance().logout(LogoutMode.SOFT, "test")
        ShadowLooper.idleMainLooper()
        // The storage's configuration is process-wide: other tests expect it unset.
        StorageProvider::class.java.getDeclaredField("configuration").apply { isAccessible = true }.set(StorageProvider, null)
    }

    private fun signIn(userId: String) {
        // The user id appears both as the session id and in the token string, so signIn("55")
        // yields "APP_USR-55".
        Authentication.setSession(Session(userId, "OWNER", "MLA", null, "APP_USR-$userId", "Ana", "Paz", "ana@example.com",
            setOf("read", "write", "offline_access"), null, null, null))
        // Runs whatever the session change posted to the main looper before the caller goes on to
        // configure.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theStoredWidgetStaysForItsUserAndGoesForAnotherOrWhenSignedOut() {
        signIn("77")
        storage.saveWidgetResponse(WidgetResponse(userId = "77"))
        // Step one: signed-in user 77 matches the saved response's userId 77, so configure keeps
        // it.
        SelvoViaConfigurer().configure(app)
        assertEquals("77", storage.getWidgetResponse()?.userId)

        // Step two: the storage still holds 77's response, but the session now belongs to 55, so
        // configure must clear it.
        signIn("55")
        SelvoViaConfigurer().configure(app)
        assertNull(storage.getWidgetResponse())

        storage.saveWidgetResponse(WidgetResponse(userId = "55"))
        // Step three: the saved response matches 55, yet after logout there is no signed-in user,
        // so configure clears it as well.
        AuthenticationManager.getInstance().logout(LogoutMode.SOFT, "test")
        ShadowLooper.idleMainLooper()
        SelvoViaConfigurer().configure(app)
        assertNull(storage.getWidgetResponse())
    }
}
