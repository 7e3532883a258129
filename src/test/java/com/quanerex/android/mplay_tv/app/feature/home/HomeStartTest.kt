package com.quanerex.android.mplay_tv.app.feature.home

import android.os.Looper
import android.widget.TextView
import androidx.core.view.children
import app.config3.SiteConfig
import app.network3.RetrofitBuilder
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.mplay_tv.app.common.config.data.remote.ConfigRemoteImpl
import com.quanerex.android.mplay_tv.app.uicomponents.component.menu.MenuComponent
import device.DeviceInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.SettingsApi
import stubs.TvApiStub

/**
 * Home started as the splash starts it, with the config of the TV API (its stand-in): its menu
 * shows the config's items in position order, with the feed selected, and their titles once opened.
 */
@RunWith(RobolectricTestRunner::class)
class HomeStartTest {
    private lateinit var stub: TvApiStub

    @Before
    fun setUp() {
        stub = TvApiStub.start()
        System.setProperty("mplay.api.url", stub.baseUrl())
    }

    @After
    fun tearDown() {
        stub.close()
        SiteConfig.defaultSiteId = "MLA"
    }

    @Test
    fun homeShowsTheMenuOfTheConfig() {
        SiteConfig.defaultSiteId = "MLA"
        val api = RetrofitBuilder.newBuilder(stub.baseUrl()).withDeviceInfo(DeviceInfo.current()).create(SettingsApi::class.java)
        val config = runBlocking { ConfigRemoteImpl(api).getConfig() }
        val intent = HomeActivity.createIntent(RuntimeEnvironment.getApplication(), config)
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val menu = home.findViewById<MenuComponent>(R.id.menu)
        val items = menu.findViewWithTag<TextView>("feed").parent as android.view.ViewGroup
        val shown = items.children.filterIsInstance<TextView>().toList()
        assertEquals(listOf("search", "feed", "movie", "settings"), shown.map { it.tag })
        // Closed at rest, the menu shows its icons only; opened (as Home opens it when focus comes
        // back to it) it shows the titles.
        assertEquals(listOf("", "", "", ""), shown.map { it.text.toString() })
        menu.showMenu()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Buscar", "Inicio", "Películas", "Configuración"), shown.map { it.text.toString() })
        assertEquals("feed", menu.selectedMenu)
    }
}
