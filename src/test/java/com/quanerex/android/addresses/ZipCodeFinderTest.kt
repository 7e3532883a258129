/*
 * One AddressesStub server is started per class, and addresses.api.url points at it. Brazil (MLB)
 * is set as the country before each test and cleared after. Each test builds
 * ZipCodeFinderWebViewActivity and then reads the result code and extras the activity set. A test
 * either feeds it a retrieve_zip_code bridge message through pageSends, or pauses and finishes the
 * activity.
 */
package com.quanerex.android.addresses

import android.app.Activity
import android.os.Looper
import app.commons.CountryConfigManager
import com.google.gson.JsonParser
import com.quanerex.android.addresses.zipcode.views.ZipCodeFinderWebViewActivity
import com.quanerex.android.commons.core.model.SiteId
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.AddressesStub

/**
 * The zip code finder: the finder page's retrieve_zip_code call looks the zip code up in the
 * addresses API's stand-in (stubs/addresses, its zip code ranges) for the site's country and the
 * screen answers its caller with the location; a zip code the API doesn't know answers the
 * caller with the code's error.
 */
@RunWith(RobolectricTestRunner::class)
class ZipCodeFinderTest {
    companion object {
        private lateinit var stub: AddressesStub

        @BeforeClass
        @JvmStatic
        fun startStub() {
            // Started once for the whole class. The property has to be set before any activity
            // reads the API URL.
            stub = AddressesStub.start()
            System.setProperty("addresses.api.url", stub.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopStub() {
            stub.close()
            // Cleared after closing, so later classes don't resolve to a closed server.
            System.clearProperty("addresses.api.url")
        }
    }

    @Before
    fun brazil() {
        CountryConfigManager.updateCountry(SiteId.MLB, RuntimeEnvironment.getApplication())
    }

    @After
    fun noSite() {
        // Reset so the chosen site does not carry over into other tests.
        CountryConfigManager.currentConfig = null
    }

    /** The page sends the zip code through the bridge; returns what the bridge answered it. */
    private fun ZipCodeFinderWebViewActivity.pageSends(zipCode: String): Any? {
        var answer: Any? = null
        // The callback stores whatever the activity answers the page. It can run later on the main
        // looper, which is why the loop below keeps idling.
        onJsMessage(webView, "retrieve_zip_code", mapOf("zip_code" to zipCode)) { result, _ -> answer = result }
        val end = System.currentTimeMillis() + 30_000
        // Polls until the activity sets a result code or 30 seconds pass. Each round runs queued
        // main-thread work and sleeps 20 ms so the lookup's reply can arrive. On timeout the
        // returned answer may still be null.
        while (resultCode == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return answer
    }

    @Test
    fun aZipCodeFromThePageAnswersTheCallerWithItsLocation() {
        val activity = Robolectric.buildActivity(ZipCodeFinderWebViewActivity::class.java).setup().get()

        assertEquals(mapOf("result" to "ok"), activity.pageSends("01310100"))

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val location = JsonParser.parseString(shadowOf(activity).resultIntent.getStringExtra("location")).asJsonObject
        assertEquals("01310100", location["zip_code"].asString)
        assertEquals("São Paulo", location["state"].asJsonObject["name"].asString)
        assertEquals("BR", location["country"].asJsonObject["id"].asString)
    }

    @Test
    fun leavingTheFinderForAWhileKeepsItsFlowAndClosingItCancelsIt() {
        val controller = Robolectric.buildActivity(ZipCodeFinderWebViewActivity::class.java).setup()
        val activity = controller.get()

        // Pausing and stopping leave no result intent. Only the later finish() produces the
        // canceled result.
        controller.pause().stop()
        assertNull(shadowOf(activity).resultIntent)

        activity.finish()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        val error = shadowOf(activity).resultIntent.getStringExtra("error")!!
        assertTrue(error, error.contains("canceled by user"))
    }

    @Test
    fun aZipCodeTheApiDoesNotKnowAnswersTheCallerWithTheError() {
        val activity = Robolectric.buildActivity(ZipCodeFinderWebViewActivity::class.java).setup().get()

        // The bridge answer is ignored here. The outcome for the unknown code is read from the
        // activity's result instead.
        activity.pageSends("99999999")

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        val error = shadowOf(activity).resultIntent.getStringExtra("error")!!
        assertTrue(error, error.contains("An error ocurred while fetching Location from API"))
    }
}
