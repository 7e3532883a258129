/*
 * Runs AddressesFormActivity and AddressesListActivity against an AddressesStub server started
 * once per class, with the endpoint set to LOCAL for each test. Screens are opened with a form
 * flow Configuration for Brazil and zip code 01311000. openForm waits until five TextFieldWidgets
 * exist and keys them by the name after _tag_address_ in their tags. Tests then fill or leave
 * fields and tap the Save text. They check field errors, the result intent, the listed address, or
 * that the form survives recreation.
 */
package com.quanerex.android.addresses.core.presentation.view.form

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quanerex.android.addresses.core.core.AddressesAPIEndpoint
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.view.list.AddressesListActivity
import com.quanerex.android.addresses.core.presentation.widgets.TextFieldWidget
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
 * The address form opened with the form flow's configuration: the API (its stand-in) sends the form, a required field
 * left empty stops the save with its message, and a filled form is saved and then listed.
 */
@RunWith(RobolectricTestRunner::class)
class AddressesFormActivityTest {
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
        // Switches AddressesAPIEndpoint to LOCAL. prod() restores PROD so the static setting does
        // not leak into other test classes.
        AddressesAPIEndpoint.environment = AddressesAPIEndpoint.Environment.LOCAL
    }

    @After
    fun prod() {
        AddressesAPIEndpoint.environment = AddressesAPIEndpoint.Environment.PROD
    }

    /**
     * Polls what() until it returns non-null or 30 seconds pass. Each round idles the main looper
     * and sleeps 20 ms so network replies and posted UI work can land. It returns null on timeout,
     * so callers assert on the result or use !!.
     */
    private fun <T> waitFor(what: () -> T?): T? {
        val end = System.currentTimeMillis() + 30_000
        var found = what()
        while (found == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            found = what()
        }
        return found
    }

    /**
     * Flattens the view tree depth-first, the view itself first, so searches reach every nested
     * widget.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun intent(type: Class<*>) = Intent().setComponent(ComponentName(RuntimeEnvironment.getApplication(), type))
        .putExtra("ADDRESSES_FORM_FLOW_CONFIG_EXTRA", AddressesFloxFlow.Configuration("MY_ML", "BR", zipCode = "01311000"))

    private fun openForm(): Pair<AddressesFormActivity, Map<String, TextFieldWidget>> {
        val form = Robolectric.buildActivity(AddressesFormActivity::class.java, intent(AddressesFormActivity::class.java)).setup().get()
        val fields = waitFor {
            // Five matches the fields the tests use: zip_code, street_name, street_number, city
            // and state. A smaller count means the form is still loading, so waitFor keeps
            // polling.
            views(form.window.decorView).filterIsInstance<TextFieldWidget>().takeIf { it.size == 5 }
        }!!
        // For example, a tag ending in _tag_address_street_name becomes the key street_name.
        return form to fields.associateBy { it.tag.toString().substringAfter("_tag_address_") }
    }

    private fun save(form: Activity) =
        views(form.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == "Save" }.performClick()

    @Test
    fun aRequiredFieldLeftEmptyShowsItsMessage() {
        val (form, fields) = openForm()
        assertEquals("01311000", fields.getValue("zip_code").text)

        save(form)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Enter the street", fields.getValue("street_name").error)
        assertTrue(!form.isFinishing)
    }

    @Test
    fun aFilledFormIsSavedAndListed() {
        val (form, fields) = openForm()
        mapOf("street_name" to "Rua Oscar Freire", "street_number" to "900", "city" to "São Paulo", "state" to "SP")
            .forEach { (name, value) -> fields.getValue(name).text = value }

        save(form)
        // takeIf turns false into null, so waitFor keeps polling until the save finishes the
        // activity.
        assertTrue(waitFor { form.isFinishing.takeIf { it } } == true)
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        val response = shadowOf(form).resultIntent
            .getSerializableExtra("ADDRESSES_FORM_FLOW_ADDRESSES_RESPONSE_EXTRA") as AddressesFloxFlow.Response
        assertEquals("Rua Oscar Freire", response.address.streetName)

        val list = Robolectric.buildActivity(AddressesListActivity::class.java, intent(AddressesListActivity::class.java)).setup().get()
        val shown = waitFor {
            views(list.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }
                .takeIf { texts -> texts.any { it.contains("Rua Oscar Freire, 900") } }
        }
        assertTrue(shown.toString(), shown != null)
    }

    @Test
    fun theFormComesBackWhenTheScreenIsRecreated() {
        val controller = Robolectric.buildActivity(AddressesFormActivity::class.java, intent(AddressesFormActivity::class.java)).setup()
        // Calls controller.get() each time, so after recreate() it inspects the new activity
        // instance.
        fun fields() = waitFor { views(controller.get().window.decorView).filterIsInstance<TextFieldWidget>().takeIf { it.size == 5 } }
        assertTrue(fields() != null)

        // A configuration change: the page's saved state has to carry its flow to the new screen.
        controller.recreate()

        assertTrue(fields() != null && !controller.get().isFinishing)
    }
}
