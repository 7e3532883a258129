/*
 * Covers the start up to the splash's config. The launcher intents of both categories must resolve
 * only to SplashActivity. ConfigRemoteImpl then fetches the site's config from a TvApiStub through
 * a Retrofit SettingsApi, and ConfigRepositoryImpl stores it and reads it back from the provided
 * database. The error test checks that a wrong base path maps to the code's NetworkErrorException
 * with the HTTP code, while a refused connection stays a plain IOException.
 */
package com.quanerex.android.mplay_tv.app.feature.splash

import android.content.Intent
import app.config.data.ConfigDatabaseProvider
import app.config.store.ConfigRepositoryImpl
import app.config2.ConfigEntity
import app.config3.SiteConfig
import app.network3.RetrofitBuilder
import com.quanerex.android.mplay_tv.app.MainApplication
import com.quanerex.android.mplay_tv.app.common.config.data.remote.ConfigRemoteImpl
import com.quanerex.android.mplay_tv.app.network.exception.NetworkException
import device.DeviceInfo
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import settings.SettingsApi
import stubs.TvApiStub

/**
 * The start as far as it is in the build: the launcher opens the splash of MainApplication, and
 * the splash's config comes from the TV API (its stand-in) for the site and is cached for the
 * next start; an unreachable or wrong API ends in the code's own network errors.
 */
@RunWith(RobolectricTestRunner::class)
class SplashConfigTest {
    private companion object {
        const val PACKAGE = "com.quanerex.android.mplay_tv.app.feature.splash"
    }

    private lateinit var stub: TvApiStub

    @Before
    fun setUp() {
        stub = TvApiStub.start()
    }

    @After
    fun tearDown() {
        // SiteConfig.defaultSiteId is global state that the first test switches to MLB; resetting
        // it here keeps later tests on MLA.
        stub.close()
        SiteConfig.defaultSiteId = "MLA"
    }

    private fun api(url: String): SettingsApi =
        RetrofitBuilder.newBuilder(url).withDeviceInfo(DeviceInfo.current()).create(SettingsApi::class.java)

    @Test
    fun launcherOpensSplashAndConfigOfTheSiteIsLoadedAndCached() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        assertSame(app, MainApplication.getInstance())
        // Both the phone launcher and the leanback (TV) launcher category must resolve to exactly
        // one activity, the splash.
        for (category in listOf(Intent.CATEGORY_LAUNCHER, Intent.CATEGORY_LEANBACK_LAUNCHER)) {
            val launch = Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(app.packageName)
            val found = app.packageManager.queryIntentActivities(launch, 0).map { it.activityInfo.name }
            assertEquals(listOf("$PACKAGE.SplashActivity"), found)
        }

        // The fetched config follows whatever defaultSiteId names, so switching to MLB makes the
        // stub answer with that site and its Portuguese labels.
        SiteConfig.defaultSiteId = "MLB"
        val config = runBlocking { ConfigRemoteImpl(api(stub.baseUrl())).getConfig() }
        assertEquals("MLB", config.site)
        assertEquals(listOf("search", "feed", "movie", "settings"), config.menu?.items?.map { it.id })
        assertEquals("Início", config.menu?.items?.first { it.id == "feed" }?.label)

        val cache = ConfigRepositoryImpl(ConfigDatabaseProvider().provideDatabase(app).configDao())
        // saveData and refreshData run in one IO block, so the read always follows the write; the
        // home part is compared by carousel ids only.
        val cached = runBlocking(Dispatchers.IO) {
            cache.saveData(ConfigEntity(site = config.site, menu = config.menu, home = config.home, viewport = config.viewport))
            cache.refreshData()
        }
        assertEquals("MLB", cached?.site)
        assertEquals(config.menu, cached?.menu)
        assertEquals(config.home?.carousels?.map { it.id }, cached?.home?.carousels?.map { it.id })
    }

    @Test
    fun unreachableOrWrongApiEndsInNetworkErrors() {
        // A path the stub does not serve gives a 404, which ConfigRemoteImpl turns into
        // NetworkErrorException carrying that code; the cast would throw if any other type came
        // back.
        val wrong = runCatching { runBlocking { ConfigRemoteImpl(api(stub.baseUrl() + "/wrong/")).getConfig() } }
        assertEquals(404, (wrong.exceptionOrNull() as NetworkException.NetworkErrorException).code)

        val url = stub.baseUrl()
        // Closing the stub first makes the same base URL refuse connections.
        stub.close()
        try {
            runBlocking { ConfigRemoteImpl(api(url)).getConfig() }
            fail("an unreachable API gives no config")
        } catch (e: IOException) {
            // A refused connection surfaces as a plain IOException, not as one of the code's
            // NetworkException types.
            assertTrue(e !is NetworkException)
        }
        // A new stub is started so tearDown still has an open stub to close.
        stub = TvApiStub.start()
    }
}
