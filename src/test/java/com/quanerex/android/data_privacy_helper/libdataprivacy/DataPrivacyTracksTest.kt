package com.quanerex.android.data_privacy_helper.libdataprivacy

import android.os.Looper
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.authentication.AuthenticationManager
import com.quanerex.android.authentication.Session
import com.quanerex.android.authentication.logout.domain.model.LogoutMode
import com.quanerex.android.data_privacy_helper.libdataprivacy.managers.GeoLocationsManagerHolder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.DataPrivacyStub
import stubs.IntakeStub

/**
 * The consent fetch's failure is tracked through melidata and reaches the tracking intake's
 * stand-in with the error's group and status. Melidata starts once per sandbox, with the first
 * application: this test's package list gives it a sandbox no other test shares. Its track is the
 * sandbox's first, sent outside a melidata session, which the session manager answers with no id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.quanerex.android.melidata", "com.quanerex.android.data_privacy_helper"])
class DataPrivacyTracksTest {
    private lateinit var server: DataPrivacyStub
    private lateinit var intake: IntakeStub

    @Before
    fun setUp() {
        server = DataPrivacyStub.start()
        System.setProperty("dataprivacy.api.url", server.baseUrl())
        intake = IntakeStub.start()
        System.setProperty("melidata.api.url", intake.baseUrl())
    }

    @After
    fun tearDown() {
        System.clearProperty("dataprivacy.api.url")
        System.clearProperty("melidata.api.url")
        server.close()
        intake.close()
        AuthenticationManager.getInstance().logout(LogoutMode.SOFT, "test")
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aConsentTheServiceDoesNotHoldIsTrackedAsAServerError() {
        Authentication.setSession(Session("4242", "TESTUSER", "MLA", null, "stub-access-token", null, null, null, null, null, null, null))
        shadowOf(Looper.getMainLooper()).idle()

        runBlocking { GeoLocationsManagerHolder().getGeoLocationsManager().getGeolocationPreferenceFromExternalSource() }

        var received = ""
        val deadline = System.currentTimeMillis() + 20_000
        while (!received.contains("/privacy_preferences/geolocation/request/error") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
            received = intake.received("/tracks/mobile")
        }
        assertTrue(received, received.contains("/privacy_preferences/geolocation/request/error"))
        assertTrue(received, received.contains("\\\"group\\\":\\\"server\\\""))
        assertTrue(received, received.contains("\\\"status_code\\\":404"))
    }
}
