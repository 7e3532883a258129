package com.quanerex.android.addresses.core.presentation.widgets

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.fenrerio.serialization.FloxGsonBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.CheckBoxBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.data.CheckboxData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A form's required checkbox as the flow sends it, built by the addresses checkbox builder on the
 * Flox engine: left unchecked, the form's check fails and the checkbox shows the constraint's
 * message; the user's tap clears it and the check passes.
 */
@RunWith(RobolectricTestRunner::class)
class AddressesCheckboxTest {

    @Test
    fun aRequiredCheckboxLeftUncheckedShowsItsError() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The checkbox brick under the key its builder declares.
        val flox = Flox.FloxBuilder(host, "addresses")
            .addViewBuilder("checkbox", CheckBoxBrickViewBuilder::class.java, CheckboxData::class.java)
            .build()
        val gson = FloxGsonBuilder("addresses", emptyMap(), mapOf("checkbox" to CheckboxData::class.java)).getGson()
        val brick = gson.fromJson(
            """{"id": "terms", "ui_type": "checkbox", "data": {"text": "I accept the terms", "name": "terms",
                "constraints": {"triggered_constraints": [{"name": "required", "value": true, "error_message": "Accept the terms"}]}}}""",
            FloxBrick::class.java
        )
        shadowOf(Looper.getMainLooper()).idle()

        val terms = flox.buildBrickView(brick) as AddressesCheckbox
        assertEquals("I accept the terms", terms.text.toString())
        assertFalse(terms.validate(flox, showError = true))
        assertEquals("Accept the terms", terms.error)

        terms.isChecked = true
        assertNull(terms.error)
        assertTrue(terms.validate(flox, showError = true))
    }
}
