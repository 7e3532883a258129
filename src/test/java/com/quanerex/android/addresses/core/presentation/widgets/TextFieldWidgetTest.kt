package com.quanerex.android.addresses.core.presentation.widgets

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.fenrerio.serialization.FloxGsonBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.InputBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.data.TextFieldData
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.jaltebex.textfield.AndesTextfield
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The form's required street field as the flow sends it, built by the addresses input builder on
 * the Flox engine: left empty, the form's check fails and the field shows the constraint's message
 * in its error state.
 */
@RunWith(RobolectricTestRunner::class)
class TextFieldWidgetTest {

    @Test
    fun aRequiredFieldLeftEmptyShowsItsError() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val flox = Flox.FloxBuilder(host, "addresses")
            .addViewBuilder("input_text", InputBrickViewBuilder::class.java, TextFieldData::class.java)
            .build()
        val gson = FloxGsonBuilder("addresses", emptyMap(), mapOf("input_text" to TextFieldData::class.java)).getGson()
        val brick = gson.fromJson(
            """{"id": "street", "ui_type": "input_text", "data": {"label": "Street", "name": "street_name",
                "constraints": {"triggered_constraints": [{"name": "required", "value": true, "error_message": "Enter the street"}]}}}""",
            FloxBrick::class.java
        )
        val street = flox.buildBrickView(brick) as TextFieldWidget
        shadowOf(Looper.getMainLooper()).idle()
        val field = street.textField as AndesTextfield

        assertFalse(street.validate(flox, true))
        assertEquals("Enter the street", street.error)
        assertEquals(AndesTextfieldState.ERROR, field.state)
        assertEquals("Enter the street", field.helper)

    }
}
