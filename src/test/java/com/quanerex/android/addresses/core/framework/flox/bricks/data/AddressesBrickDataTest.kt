package com.quanerex.android.addresses.core.framework.flox.bricks.data

import addresses.constraints.toConstraints
import android.os.Looper
import app.fenrerio.serialization.FloxGsonBuilder
import com.quanerex.android.addresses.core.core.exceptions.InvalidConstraintValueException
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The addresses bricks' data as the flow server sends it: a field's constraints become the code's
 * rules (a required field left blank fails with the brick's message), and the engine's update of
 * a brick merges into its data.
 */
@RunWith(RobolectricTestRunner::class)
class AddressesBrickDataTest {

    // Brick types as the addresses builders declare them (InputBrickViewBuilder, InputAutocompleteBrickViewBuilder,
    // ButtonBrickViewBuilder).
    private val gson = FloxGsonBuilder(
        "addresses",
        emptyMap(),
        mapOf(
            "input_text" to TextFieldData::class.java,
            "input_autocomplete" to InputAutoCompleteData::class.java,
            "button" to ButtonData::class.java
        )
    ).getGson()

    // The brick's data reaches it on the main thread.
    private fun brick(json: String) = (gson.fromJson(json, FloxBrick::class.java) as FloxBrick<*>)
        .also { shadowOf(Looper.getMainLooper()).idle() }

    private fun field(constraints: String) = brick(
        """{"id": "street", "ui_type": "input_text",
            "data": {"label": "Street", "name": "street_name", "constraints": {"triggered_constraints": $constraints}}}"""
    ).data as TextFieldData

    @Test
    fun aRequiredFieldLeftBlankFailsWithItsMessage() {
        val data = field(
            """[{"name": "required", "value": true, "error_message": "Enter the street"},
                {"name": "pattern", "value": "[0-9]{4}", "error_message": "Four digits"},
                {"name": "soon", "value": 1, "error_message": "Not yet"}]"""
        )
        val rules = data.constraints!!.toConstraints().triggeredConstraints!!

        // The unknown rule is left off; the required one refuses a blank value with its message.
        assertEquals(2, rules.size)
        val required = rules[0]
        assertFalse(required.validate("   "))
        assertEquals("Enter the street", required.errorMessage)
        assertTrue(required.validate("Av. Corrientes 1234"))
        assertFalse(rules[1].validate("12a4"))
        assertTrue(rules[1].validate("1234"))
    }

    @Test(expected = InvalidConstraintValueException::class)
    fun aRuleWithAValueOfTheWrongTypeIsRefused() {
        field("""[{"name": "required", "value": "true", "error_message": "Enter the street"}]""")
            .constraints!!.toConstraints()
    }

    @Test
    fun anUpdateOfABrickMergesIntoItsData() {
        val button = brick("""{"id": "save", "ui_type": "button", "data": {"text": "Save", "style": "loud"}}""")

        button.updateData(ButtonData(disabled = true))
        shadowOf(Looper.getMainLooper()).idle()

        val data = button.data as ButtonData
        assertEquals("Save", data.text)
        assertEquals("loud", data.style)
        assertEquals(true, data.disabled)
    }

    @Test
    fun theAutocompleteFiltersItsSuggestionsByTheServersMode() {
        val data = brick(
            """{"id": "city", "ui_type": "input_autocomplete",
                "data": {"name": "city", "automatic_filtering_mode": {"mode": "fuzzy_contains", "threshold": 0.8}}}"""
        ).data as InputAutoCompleteData
        val cities = listOf("Rosario", "Cordobés", "Córdoba")

        // Accents and case are ignored; the whole name first, then the close ones over the threshold.
        assertEquals(listOf("Córdoba", "Cordobés"), data.automaticFilteringMode!!.filter(cities, "cordoba") { it })
    }

    @Test
    fun anUpdateOfTheAutocompleteChangesItsFilteringMode() {
        val city = brick(
            """{"id": "city", "ui_type": "input_autocomplete",
                "data": {"name": "city", "automatic_filtering_mode": {"mode": "fuzzy_contains", "threshold": 0.8}}}"""
        )

        city.updateData(brick("""{"id": "city", "ui_type": "input_autocomplete", "data": {"automatic_filtering_mode": {"mode": "contains"}}}""").data)
        shadowOf(Looper.getMainLooper()).idle()

        // The server's new mode replaces the old one: only the names that hold the text are left.
        val data = city.data as InputAutoCompleteData
        assertEquals(listOf("Córdoba"), data.automaticFilteringMode!!.filter(listOf("Rosario", "Cordobés", "Córdoba"), "cordoba") { it })
    }
}
