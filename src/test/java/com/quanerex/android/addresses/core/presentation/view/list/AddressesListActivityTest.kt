/*
 * Starts an AddressesStub server once for the class and points addresses.api.url at it. The test
 * opens AddressesListActivity with a list Configuration for Brazil and polls its text views until
 * the server's addresses appear. It then checks the listed lines and the status bar colour.
 */
package com.quanerex.android.addresses.core.presentation.view.list

import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quanerex.android.addresses.core.core.AddressesAPIEndpoint
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.AddressesStub

/** The addresses list: opened with the list flow's configuration, it shows the addresses the API (its stand-in) holds. */
@RunWith(RobolectricTestRunner::class)
class AddressesListActivityTest {
    companion object {
        private lateinit var stub: AddressesStub

        @BeforeClass
        @JvmStatic
        fun startStub() {
            stub = AddressesStub.start()
            System.setProperty("addresses.api.url", stub.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopStub() {
            stub.close()
            System.clearProperty("addresses.api.url")
        }
    }

    /**
     * Collects the text of every TextView in the tree depth-first. A view that is neither a
     * TextView nor a ViewGroup adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theListShowsTheAddressesTheApiHolds() {
        // Set inside the test and switched back to PROD before the assertions. A failed assertion
        // therefore cannot leave LOCAL in place for later tests.
        AddressesAPIEndpoint.environment = AddressesAPIEndpoint.Environment.LOCAL
        val intent = Intent().setComponent(ComponentName(RuntimeEnvironment.getApplication(), AddressesListActivity::class.java))
            .putExtra("ADDRESSES_FORM_FLOW_CONFIG_EXTRA", AddressesFloxFlow.Configuration("MY_ML", "BR"))
        val activity = Robolectric.buildActivity(AddressesListActivity::class.java, intent).setup().get()

        val end = System.currentTimeMillis() + 30_000
        var shown = emptyList<String>()
        // Polls for up to 30 seconds until any text contains Avenida Paulista. Each round idles
        // the main looper and sleeps 20 ms so the API reply can render. The asserts below then
        // check the full lines, house numbers included.
        while (System.currentTimeMillis() < end && shown.none { it.contains("Avenida Paulista") }) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            shown = texts(activity.window.decorView)
        }
        AddressesAPIEndpoint.environment = AddressesAPIEndpoint.Environment.PROD
        assertTrue(shown.toString(), shown.any { it.contains("Avenida Paulista, 1578") })
        assertTrue(shown.toString(), shown.any { it.contains("Rua Augusta, 500") })
        // The page's status_bar brick colours the system bar.
        assertEquals(Color.parseColor("#1E88E5"), activity.window.statusBarColor)
    }
}
