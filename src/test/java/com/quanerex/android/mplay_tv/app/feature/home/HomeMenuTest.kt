/*
 * Builds Home's menu outside HomeActivity from the config fetched from a started TvApiStub, then
 * checks the items' order, titles and selection. The helper fetches the config and hosts a
 * MenuComponent beside an empty content frame in a plain Activity. It hands the menu the items
 * with feed selected. Each test then reads the item TextViews back by their tags.
 */
package com.quanerex.android.mplay_tv.app.feature.home

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import app.config3.SiteConfig
import app.menu.attrs.AttrsMenuComponent
import app.menu.attrs.MenuComponentConfig
import app.menu.attrs.MenuComponentData
import app.network3.RetrofitBuilder
import com.quanerex.android.mplay_tv.app.common.config.data.remote.ConfigRemoteImpl
import com.quanerex.android.mplay_tv.app.uicomponents.component.menu.MenuComponent
import device.DeviceInfo
import kotlinx.coroutines.runBlocking
import menutitles.MenuTitleProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import settings.SettingsApi
import stubs.TvApiStub

/**
 * Home's menu as HomeActivity builds it: the items of the site's config from the TV API (its
 * stand-in), titled by MenuTitleProvider and laid out by the MenuComponent in position order;
 * choosing an item reports its id and becomes the menu's selection.
 */
@RunWith(RobolectricTestRunner::class)
class HomeMenuTest {
    private lateinit var stub: TvApiStub

    @Before
    fun setUp() {
        stub = TvApiStub.start()
    }

    @After
    fun tearDown() {
        stub.close()
        // Puts the default site id back to MLA, the value the helper also sets, for other tests
        // that read it.
        SiteConfig.defaultSiteId = "MLA"
    }

    /** The menu as Home builds it from the site's config, which lists its items out of their position order. */
    private fun menuOfTheSitesConfig(onClick: (String) -> Unit): MenuComponent {
        SiteConfig.defaultSiteId = "MLA"
        // A Retrofit client for the settings API aimed at the stub, built with the current
        // device's info.
        val api = RetrofitBuilder.newBuilder(stub.baseUrl()).withDeviceInfo(DeviceInfo.current()).create(SettingsApi::class.java)
        val config = runBlocking { ConfigRemoteImpl(api).getConfig() }
        // A plain Activity hosts the menu, so only MenuComponent's own layout and clicks are
        // exercised.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val content = FrameLayout(activity)
        val menu = MenuComponent(activity, null)
        activity.setContentView(FrameLayout(activity).apply { addView(content); addView(menu) })
        // Items reach the menu in reverse of the config's order, so the order shown is the menu's
        // own. Items without an id are dropped, and a missing position counts as 0.
        val options = config.menu?.items.orEmpty().reversed().mapNotNull { item ->
            item.id?.let { MenuComponentData(it, MenuTitleProvider.getTitle(it, activity), item.position ?: 0) }
        }
        // feed is the initial selection, which the first test reads back from selectedMenu.
        menu.setAttrs(AttrsMenuComponent(options, MenuComponentConfig(content, 7), onClick), "feed")
        return menu
    }

    @Test
    fun menuShowsTheConfigItemsInPositionOrderAndReportsTheChosenOne() {
        val chosen = mutableListOf<String>()
        val menu = menuOfTheSitesConfig { chosen.add(it) }

        // The item views are the feed item's siblings, so they are found through its parent.
        val items = menu.findViewWithTag<TextView>("feed").parent as android.view.ViewGroup
        val shown = items.children.filterIsInstance<TextView>().toList()
        assertEquals(listOf("search", "feed", "movie", "settings"), shown.map { it.tag })
        assertEquals(listOf("Buscar", "Inicio", "Películas", "Configuración"), shown.map { it.text.toString() })
        assertEquals("feed", menu.selectedMenu)

        // Clicking movie must both call onClick once with its id and move the selection to it.
        shown.first { it.tag == "movie" }.performClick()
        assertEquals(listOf("movie"), chosen)
        assertEquals("movie", menu.selectedMenu)
    }

    @Test
    fun openingTheMenuLabelsEachItemWithItsOwnTitle() {
        val menu = menuOfTheSitesConfig {}

        menu.showMenu()

        val items = menu.findViewWithTag<TextView>("feed").parent as android.view.ViewGroup
        val shown = items.children.filterIsInstance<TextView>().toList()
        assertEquals(listOf("Buscar", "Inicio", "Películas", "Configuración"), shown.map { it.text.toString() })
    }
}
