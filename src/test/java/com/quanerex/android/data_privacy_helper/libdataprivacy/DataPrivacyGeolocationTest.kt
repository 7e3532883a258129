/*
 * Exercises geolocation consent against a DataPrivacyStub server, whose address is passed in
 * through the process-wide "dataprivacy.api.url" property. It covers fetching a user's consent,
 * saving one, reading it back through GeolocationFlow, and DataPrivacyConfigurer clearing it. The
 * consent is kept in the GeolocationHolder singleton, which is cleared before and after every
 * test, and the session is ended with a soft logout so no user or consent carries over. The
 * signed-in user id decides the server's answer in these tests. User 1001 holds consent true, 1002
 * starts with false, and 4242 is not held at all.
 */
package com.quanerex.android.data_privacy_helper.libdataprivacy

import android.os.Handler
import android.os.Looper
import app.dataprivacy.GeolocationChecker
import app.privacy2.GeolocationHolder
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.authentication.AuthenticationManager
import com.quanerex.android.authentication.Session
import com.quanerex.android.authentication.logout.domain.model.LogoutMode
import com.quanerex.android.data_privacy_helper.libdataprivacy.configurer.DataPrivacyConfigurer
import com.quanerex.android.data_privacy_helper.libdataprivacy.flow.GeolocationFlow
import com.quanerex.android.data_privacy_helper.libdataprivacy.handlers.DataPreferencesGeoLocationsHandler
import com.quanerex.android.data_privacy_helper.libdataprivacy.managers.GeoLocationsManagerHolder
import com.quanerex.android.data_privacy_helper.libdataprivacy.models.GeoLocations
import com.quanerex.android.data_privacy_helper.libdataprivacy.models.GeolocationData
import geolocationconfig.GeolocationConfig
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubs.DataPrivacyStub

@RunWith(RobolectricTestRunner::class)
class DataPrivacyGeolocationTest {

    private lateinit var server: DataPrivacyStub

    @Before
    fun startServer() {
        server = DataPrivacyStub.start()
        // The property can only be set once the server has started and knows its address;
        // stopServer clears it again.
        System.setProperty("dataprivacy.api.url", server.baseUrl())
        GeolocationHolder.getInstance().clear()
    }

    @After
    fun stopServer() {
        server.close()
        System.clearProperty("dataprivacy.api.url")
        GeolocationHolder.getInstance().clear()
        // The soft logout and the idle that follows remove the session set by logIn before the
        // next test runs.
        AuthenticationManager.getInstance().logout(LogoutMode.SOFT, "test")
        ShadowLooper.idleMainLooper()
    }

    /**
     * The session carries only the user id, nickname, site and access token. The idle lets
     * anything setSession posts run before a request reads the session.
     */
    private fun logIn(userId: String) {
        Authentication.setSession(
            Session(userId, "TESTUSER", "MLA", null, "stub-access-token", null, null, null, null, null, null, null)
        )
        ShadowLooper.idleMainLooper()
    }

    // The holder keeps the consent for the app and exposes no reader.
    private fun keptConsent(): GeolocationData? =
        GeolocationHolder::class.java.getDeclaredField("geolocationData")
            .apply { isAccessible = true }.get(GeolocationHolder.getInstance()) as GeolocationData?

    @Test
    fun theUsersConsentIsFetchedAndKeptThenTheConfigurerClearsItWhileItsFlagIsOff() {
        logIn("1001")

        // runBlocking waits for the suspend fetch to finish, so the holder is read only after the
        // response has been handled.
        runBlocking { GeoLocationsManagerHolder().getGeoLocationsManager().getGeolocationPreferenceFromExternalSource() }
        // For user 1001 the kept value is an empty list plus GeoLocations(true).
        assertEquals(GeolocationData(arrayListOf(), GeoLocations(true)), keptConsent())
        assertFalse(GeolocationChecker().isGeolocationDataMissing())

        // Running the configurer with its flag off removes the consent kept just above.
        DataPrivacyConfigurer().configure(RuntimeEnvironment.getApplication())
        assertNull(keptConsent())
        // The stored copy goes too.
        assertTrue(GeolocationChecker().isGeolocationDataMissing())
    }

    @Test
    fun aUserTheServiceDoesNotHoldKeepsNoConsent() {
        logIn("4242")

        runBlocking { GeoLocationsManagerHolder().getGeoLocationsManager().getGeolocationPreferenceFromExternalSource() }

        assertNull(keptConsent())
    }

    @Test
    fun theConsentGivenIsSentToTheServiceKeptAndReadBackByTheFlow() {
        logIn("1002")
        val handler = DataPreferencesGeoLocationsHandler()
        // User 1002 starts with general consent false on the server.
        assertEquals(false, handler.getGeoLocationsPreferences()?.geolocations?.glgeneral)

        // The save returns true once the service accepts it, and the holder then keeps the new
        // consent, with an empty list as for a fetch.
        assertEquals(true, handler.saveGeoLocationsPreferences(GeoLocations(true)))
        assertEquals(GeolocationData(arrayListOf(), GeoLocations(true)), keptConsent())

        val steps = mutableListOf<String>()
        // The flow posts through a main-looper handler. The test then idles 500 ms and expects the
        // start callback and then the finish callback to have run, in that order.
        val flow = GeolocationFlow(GeolocationConfig(Handler(Looper.getMainLooper()), 500, { steps += "start" }, { steps += "finish" }))
        // Consent true was kept by the save above, so the global permission check answers true.
        assertTrue(runBlocking { flow.hasGlobalPermission("") })
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(listOf("start", "finish"), steps)
    }

    @Test
    fun aConsentTheServiceDoesNotTakeIsNotKept() {
        logIn("1001")
        // Closing the server before saving makes the request fail. The save returns false and the
        // holder keeps nothing.
        server.close()

        assertEquals(false, DataPreferencesGeoLocationsHandler().saveGeoLocationsPreferences(GeoLocations(false)))
        assertNull(keptConsent())
    }
}
