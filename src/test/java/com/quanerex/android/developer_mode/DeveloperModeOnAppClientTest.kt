package com.quanerex.android.developer_mode

import android.content.Intent
import android.os.Looper
import android.widget.VideoView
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
import com.quanerex.android.request_watcher.core.presentation.view.viewmodel.SharedWatcherViewmodel
import com.quanerex.android.request_watcher.core.presentation.view.viewmodel.ViewModelFactory
import com.quanerex.android.request_watcher.core.presentation.view.viewmodel.WidgetViewModel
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
import stubs.TvApiStub
import viewstate.TabViewState

/**
 * Developer mode on the running app's own client: the settings call (`mplay/v2/settings`, through
 * the TV API's Retrofit client) goes through the URL proxy rules and the request watcher.
 */
@RunWith(RobolectricTestRunner::class)
class DeveloperModeOnAppClientTest {
    private lateinit var stub: TvApiStub
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        stub = TvApiStub.start()
        SiteConfig.defaultSiteId = "MLB"
    }

    @After
    fun tearDown() {
        stub.close()
        System.clearProperty("mplay.api.url")
        SiteConfig.defaultSiteId = "MLA"
    }

    private fun enable(vararg names: String) = names.forEach {
        DeveloperModeCache(context).putRow(DeveloperModeRow(name = it, status = true, category = CategoryFeature.GENERIC))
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
        enable("Developer Mode", "Request Watcher")
        // The floating widget's view model records; the session screen's view model lists.
        val factory = ViewModelFactory(context)
        factory.create(WidgetViewModel::class.java)
        val watcher = factory.create(SharedWatcherViewmodel::class.java)
        watcher.uiStateLiveData.observeForever { }
        shadowOf(Looper.getMainLooper()).idle()

        // The config's own service (the one the splash asks), built on the app's client.
        val answer = runBlocking { ConfigModule().provideConfigService(context).getConfig() }
        assertEquals(200, answer.code())

        fun settingsCalls() = (watcher.uiStateLiveData.value as? TabViewState.Loaded)?.models.orEmpty()
            .filter { it.url.startsWith(stub.baseUrl()) && it.url.contains("/mplay/v2/settings?") }
        // The call is listed when it is sent, and again with its answer once that is read.
        waitFor { settingsCalls().any { it.bodyResponse.isNotEmpty() } }
        val call = settingsCalls().first { it.bodyResponse.isNotEmpty() }
        assertEquals("GET", call.httpMethod)
        assertEquals(200, call.statusCode)
        assertTrue(call.bodyResponse, call.bodyResponse.contains("\"MLB\""))
    }
}
