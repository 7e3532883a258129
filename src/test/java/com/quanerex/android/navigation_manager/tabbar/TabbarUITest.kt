/*
 * Builds a TabbarUI inside a bare activity from four tab configurations and a bridge that records
 * each tap as a "selected/reselected position deeplink" string. The test then checks the rendered
 * titles, the starting selection and which taps reach the bridge. Every tap is compared against
 * the taps list as a whole, so both order and content count.
 */
package com.quanerex.android.navigation_manager.tabbar

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quanerex.android.navigation_manager.tabbar.tab.TabbarUI
import navigation.TabbarControllerNavigationBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TabbarUITest {

    /**
     * Walks the view tree depth first and gathers the text of every TextView. Any other leaf, such
     * as an icon, adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Fixes the fields this test doesn't vary. tabUi defaults to "default", and the wallet and QR
     * tabs override it.
     */
    private fun tab(title: String, id: String, deeplink: String, tabUi: String? = "default") =
        TabBarItemConfiguration(
            icon = null, title = title, id = id, deeplink = deeplink, accessibilityId = null,
            isDefault = null, showNotificationBadge = false, tabUi = tabUi
        )

    @Test
    fun theTabBarShowsItsTabsAndHandsTapsToItsHost() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val taps = mutableListOf<String>()
        // Records taps instead of navigating, so the assertions can see the position and deeplink
        // the tab bar passes.
        val bridge = object : TabbarControllerNavigationBridge {
            override fun tabSelected(position: Int, deeplink: String) { taps += "selected $position $deeplink" }
            override fun tabReselected(position: Int, deeplink: String) { taps += "reselected $position $deeplink" }
        }
        val home = tab("Home", "home", "mplay-tv://home")
        val search = tab("Search", "search", "mplay-tv://search").apply { cleanStackOnTap = true }
        val wallet = tab("Wallet", "wallet", "mplay-tv://wallet", tabUi = "mp_default_tab")
        val qr = tab("Pay with QR", "qr_code", "mplay-tv://qr", tabUi = "qr_code")
        val tabbar = TabbarUI(activity)
        tabbar.setUp(listOf(home, search, wallet, qr), bridge, indicatorColor = null)
        activity.setContentView(tabbar)
        // Runs work posted to the main looper during setUp and setContentView before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()

        // One child per configured tab, in list order, which the click indexes below rely on.
        assertEquals(4, tabbar.navigationView.childCount)
        val shown = texts(tabbar)
        assertTrue(shown.toString(), shown.containsAll(listOf("Home", "Search", "Wallet", "Pay with QR")))
        // The first tab starts selected.
        assertTrue(home.isSelected && !search.isSelected && !wallet.isSelected)

        // Tapping the tab that is already selected reports a reselect at position 0. Tapping the
        // second tab reports a select at position 1.
        tabbar.navigationView.getChildAt(0).performClick()
        tabbar.navigationView.getChildAt(1).performClick()
        assertEquals(listOf("reselected 0 mplay-tv://home", "selected 1 mplay-tv://search"), taps)

        // The QR tab opens its deeplink itself.
        tabbar.navigationView.getChildAt(3).performClick()
        // Still two entries, so the QR tap never reached the bridge.
        assertEquals(2, taps.size)
        assertEquals("mplay-tv://qr", shadowOf(activity).nextStartedActivity.dataString)
    }
}
