package com.quanerex.android.addresses.core.presentation.widgets

import addresses.constraints.toConstraints
import androidx.appcompat.app.AppCompatActivity
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.api.ConstraintDTO
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.api.ConstraintsDTO
import com.quanerex.android.flox.engine.Flox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A form's checkbox with a required constraint: left unchecked, the form's check fails and the
 * checkbox shows the constraint's message; the user's tap clears it and the check passes.
 */
@RunWith(RobolectricTestRunner::class)
class AddressesCheckboxTest {

    @Test
    fun aRequiredCheckboxLeftUncheckedShowsItsError() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val flox = Flox.FloxBuilder(host, "addresses").build()
        val terms = AddressesCheckbox(host)
        terms.constraints = ConstraintsDTO(
            triggeredConstraints = listOf(ConstraintDTO("required", true, null, "Accept the terms"))
        ).toConstraints()

        assertFalse(terms.validate(flox, showError = true))
        assertEquals("Accept the terms", terms.error)

        terms.isChecked = true
        assertNull(terms.error)
        assertTrue(terms.validate(flox, showError = true))
    }
}
