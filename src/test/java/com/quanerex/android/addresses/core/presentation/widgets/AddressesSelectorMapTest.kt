package com.quanerex.android.addresses.core.presentation.widgets

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.quanerex.android.addresses.core.R
import com.quanerex.android.addresses.core.core.AddressesAPIEndpoint
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.BaseBrickViewBuilder
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.view.form.AddressesFormActivity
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
import org.robolectric.annotation.Config
import stubs.AddressesStub
import stubs.maps.ShadowCameraUpdateFactory
import stubs.maps.ShadowGoogleMap
import stubs.maps.ShadowSupportMapFragment
import java.time.Duration

/**
 * The address form started without a zip code shows the selector map (on the map stand-in) at the country's first
 * place; a drag moves the map under the pin, the map reports the place chosen there, and the place the addresses
 * stand-in finds there fills the form.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowSupportMapFragment::class, ShadowGoogleMap::class, ShadowCameraUpdateFactory::class])
class AddressesSelectorMapTest {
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

    @Before
    fun local() {
        AddressesAPIEndpoint.environment = AddressesAPIEndpoint.Environment.LOCAL
    }

    @After
    fun prod() {
        AddressesAPIEndpoint.environment = AddressesAPIEndpoint.Environment.PROD
    }

    private fun <T> waitFor(what: () -> T?): T? {
        val end = System.currentTimeMillis() + 30_000
        var found = what()
        while (found == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            found = what()
        }
        return found
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    @Test
    fun aDragOnTheMapMovesThePinToTheChosenPlace() {
        val intent = Intent().setComponent(ComponentName(RuntimeEnvironment.getApplication(), AddressesFormActivity::class.java))
            .putExtra("ADDRESSES_FORM_FLOW_CONFIG_EXTRA", AddressesFloxFlow.Configuration("MY_ML", "BR"))
        val form = Robolectric.buildActivity(AddressesFormActivity::class.java, intent).setup().get()
        val map = waitFor {
            views(form.window.decorView).filterIsInstance<AddressesSelectorMap>().singleOrNull()?.takeIf { !it.isLoading }
        }!!
        // Landed on the country's first place; nothing is chosen until the user moves the map.
        assertEquals(-46.6559, map.currentCoordinates!!.longitude, 1e-6)
        assertNull(map.selectedCoordinates)

        // The finger drags the map 300 px to the right: the pin now stands west of where it was.
        val interceptor = map.findViewById<View>(R.id.map_touch_interceptor)
        touch(interceptor, MotionEvent.ACTION_DOWN, 100f, 100f)
        touch(interceptor, MotionEvent.ACTION_MOVE, 400f, 100f)
        touch(interceptor, MotionEvent.ACTION_UP, 400f, 100f)
        assertTrue(map.selectedCoordinates!!.longitude < -46.67)
        assertEquals(map.selectedCoordinates!!.run { "$latitude, $longitude" },
            map.findViewById<android.widget.TextView>(R.id.coordinates_invisible_text).text.toString())

        // The stand-in's place nearest to the pin (Rua Oscar Freire) fills the form's fields.
        fun field(name: String) = waitFor {
            form.window.decorView.findViewWithTag<View>(BaseBrickViewBuilder.getTag("address_$name"))
                ?.let { views(it).filterIsInstance<EditText>().firstOrNull()?.text?.toString() }?.takeIf { it.isNotEmpty() }
        }
        assertEquals("Rua Oscar Freire", field("street_name"))
        assertEquals("900", field("street_number"))
        assertEquals("01426001", field("zip_code"))
    }
}
