/*
 * Checks the design-system colour type built from a colour resource: a hex value takes precedence
 * over the resource, alpha scales the colour, and an unparsable hex gives 0. It also checks how
 * named colours are looked up through AndesColors.
 */
package andes.color

import android.graphics.Color
import androidx.core.content.ContextCompat
import org.robolectric.RuntimeEnvironment
import android.content.Context
import com.quanerex.android.jaltebex.utils.AndesColors
import com.quanerex.android.mplay_tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AndesColorTest {

    private val context = RuntimeEnvironment.getApplication() as Context

    @Test
    fun hexWinsOverResourceAndAlphaGoesIntoTheColour() {
        val color = of(R.color.andes_negative)
        assertEquals(ContextCompat.getColor(context, R.color.andes_negative), color.getColor(context))
        color.alpha = 0.5f
        // 0.5 of 255 is 127.5, and the assertion expects 127, so the fraction is cut down, not
        // rounded.
        assertEquals(127, Color.alpha(color.getColorWithAlpha(context)))
        color.hexColor = "#00FF00"
        assertEquals(Color.GREEN, color.getColor(context))
        color.hexColor = "green"
        // A string that is not a hex code yields 0, not the resource colour.
        assertEquals(0, color.getColor(context))
    }

    @Test
    fun alphaJustBelowOneKeepsTheColourNearlyWhole() {
        // #F23D4F at 0.9: the red channel keeps nine tenths of 0xF2 (242), not one tenth.
        val color = of(R.color.andes_negative)
        color.alpha = 0.9f
        // 242 × 0.9 = 217.8, and the expected 217 again shows truncation.
        assertEquals(217, Color.red(color.getColor(context)))
    }

    @Test(expected = IllegalArgumentException::class)
    fun andesColourNamesNeedTheThemeAndOtherNamesGiveNull() {
        assertNull(AndesColors.getColor(context, "not-an-andes-colour"))
        // The expected IllegalArgumentException must come from this second call, after the first
        // one has returned null.
        AndesColors.getColor(context, "andes-color-blue-500")
    }
}
