package com.quanerex.android.developer_mode

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import app.alnerix.di.AlneRixModule
import app.config.di.ConfigModule
import app.config3.SiteConfig
import com.quanerex.android.developer_mode.data.datasource.DeveloperModeCache
import com.quanerex.android.developer_mode.data.model.CategoryFeature
import com.quanerex.android.developer_mode.data.model.DeveloperModeRow
import com.quanerex.android.developer_mode.data.model.urlproxy.Action
import com.quanerex.android.developer_mode.data.model.urlproxy.ActionType
import com.quanerex.android.developer_mode.data.model.urlproxy.UrlProxyRule
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.ConfigResponse
import com.quanerex.android.mplay_tv.app.feature.splash.SplashActivity
import com.quanerex.android.request_watcher.core.presentation.view.watcher.session.RequestSessionActivity
import com.quanerex.android.request_watcher.core.service.AlneRixFloatingForegroundService
import developermode.di.DeveloperModeModule
import devmode.urlproxy.UrlProxyRulesStorage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.IntakeStub
import stubs.TvApiStub

/**
 * Developer mode on the running app's own client: the settings call (`mplay/v2/settings`, through
 * the TV API's Retrofit client) goes through the URL proxy rules and the request watcher.
 */
@RunWith(RobolectricTestRunner::class)
class DeveloperModeOnAppClientTest {
    private lateinit var stub: TvApiStub
    private lateinit var intake: IntakeStub
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        stub = TvApiStub.start()
        // The config's pipeline sends its metrics before Home opens: to the intake's stand-in.
        intake = IntakeStub.start()
        System.setProperty("metrics.api.url", intake.baseUrl() + "api/v1/series")
        SiteConfig.defaultSiteId = "MLB"
        // The watcher's store lives as long as the process, and a test JVM runs many apps: earlier
        // tests' requests would push this one's row out of the screen's list, whose laid-out rows
        // are what is read. Emptied as the watcher's clear does.
        runBlocking {
            AlneRixModule.provideDeleteUseCase(AlneRixModule.provideRequestRepository(AlneRixModule.provideDataSource(context)))
                .deleteAllRequests()
        }
    }

    @After
    fun tearDown() {
        stub.close()
        intake.close()
        System.clearProperty("mplay.api.url")
        System.clearProperty("metrics.api.url")
        SiteConfig.defaultSiteId = "MLA"
    }

    private fun enable(vararg names: String) = names.forEach {
        DeveloperModeCache(context).putRow(DeveloperModeRow(name = it, status = true, category = CategoryFeature.GENERIC))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /** Runs the splash until it opens Home (its video ended), and gives Home's intent. */
    private fun splashToHome(): Intent? {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val video = activity.findViewById<VideoView>(app.resources.LayoutIds.videoVideoView)
        waitFor { shadowOf(video).onCompletionListener != null }
        shadowOf(video).onCompletionListener.onCompletion(null)
        var next: Intent? = null
        waitFor { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next
    }

    @Test
    fun aProxyRuleSendsTheSplashSettingsCallToTheHostItNames() {
        // The app is pointed at a host that does not exist; the rule sends its calls to the stand-in.
        System.setProperty("mplay.api.url", stub.baseUrl().replace("127.0.0.1", "tvapi.proxy.invalid"))
        UrlProxyRulesStorage(context).saveRule(
            UrlProxyRule(
                name = "tv api here", conditionHost = "tvapi\\.proxy\\.invalid", isEnabled = true,
                actions = mutableListOf(Action(ActionType.SET_HOST, setHostMatchHost = "tvapi\\.proxy\\.invalid", setHostReplaceHost = "127.0.0.1"))
            )
        )
        enable("Developer Mode", "Proxy")

        @Suppress("DEPRECATION")
        val config = splashToHome()?.getParcelableExtra<ConfigResponse>("configs")
        assertEquals("MLB", config?.site)
        assertEquals(listOf("search", "feed", "movie", "settings"), config?.menu?.items?.map { it.id })
    }

    @Test
    fun theRequestWatcherListsTheAppsSettingsCallWithItsAnswer() {
        System.setProperty("mplay.api.url", stub.baseUrl())
        // What the features screen does when its "Request Watcher" switch is turned on (developer
        // mode is on from the start): the watcher opens its link.
        shadowOf(context).clearNextStartedActivities()
        DeveloperModeModule.provideDeveloperModeRepository(context)
            .removeRow(DeveloperModeRow(name = "Request Watcher", status = true, category = CategoryFeature.NETWORKING))
        val link = shadowOf(context).nextStartedActivity
        assertEquals("meli://request_watcher/watcher", link?.dataString)
        // The link's screen starts the floating widget's service, whose widget records.
        val screen = Robolectric.buildActivity(RequestSessionActivity::class.java, link).setup().get()
        val service = shadowOf(screen).nextStartedService
        assertEquals(AlneRixFloatingForegroundService::class.java.name, service?.component?.className)
        Robolectric.buildService(AlneRixFloatingForegroundService::class.java, service).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()

        // The config's own service (the one the splash asks), built on the app's client.
        val answer = runBlocking { ConfigModule().provideConfigService(context).getConfig() }
        assertEquals(200, answer.code())

        // The call is listed when it is sent, and with its answer's status once that is read (a
        // row: method, status, time, address).
        fun settingsRow() = texts(screen.window.decorView).let { shown ->
            shown.indexOfFirst { it.startsWith(stub.baseUrl()) && it.contains("/mplay/v2/settings?") }
                .takeIf { it >= 3 }?.let { shown.subList(it - 3, it) }
        }
        waitFor { settingsRow()?.contains("200") == true }
        val row = settingsRow()
        assertEquals("GET", row?.get(0))
        assertEquals("200", row?.get(1))
    }
}
