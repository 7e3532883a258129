/*
 * Parses HomeAndesText from JSON with Gson and checks that its snake_case token strings map to
 * design-system holders. Tokens it does not know leave the defaults that the one-argument
 * constructor sets.
 */
package com.quanerex.android.wallet.home.api.common.model

import app.theme2.TextStyleHolder
import app.theme2.TypefaceHolder
import com.google.gson.Gson
import context2.TextViewColor
import org.junit.Assert.assertEquals
import org.junit.Test

/** The wallet home's texts read their design-system tokens from the answer's JSON. */
class HomeAndesTextTest {

    @Test
    fun tokensMapToTheDesignSystemAndUnknownOnesFallBack() {
        val text = Gson().fromJson(
            """{"text":"Balance","accessibility_text":"Your balance","color":"Positive","font_size":"titlem","font_weight":"semibold"}""",
            HomeAndesText::class.java
        )
        // "Positive", "titlem" and "semibold" must become TextViewColor.Positive, the large text
        // style and the bold typeface.
        assertEquals(
            HomeAndesText("Balance", "Your balance", TextViewColor.Positive, TextStyleHolder.LargeTextStyleHolder, TypefaceHolder.BoldTypefaceHolder),
            text
        )

        val plain = Gson().fromJson("""{"text":"Hi","color":"purple","font_size":"huge"}""", HomeAndesText::class.java)
        // "purple" and "huge" are unknown tokens and accessibility_text is absent, so the result
        // must equal HomeAndesText("Hi"), with every other field at its default.
        assertEquals(HomeAndesText("Hi"), plain)
    }
}
