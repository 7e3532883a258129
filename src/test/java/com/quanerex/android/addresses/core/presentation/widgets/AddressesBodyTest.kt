package com.quanerex.android.addresses.core.presentation.widgets

import android.widget.TextView
import com.quanerex.android.mplay_tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The addresses body: views added to it go into its content, and a body that fills its parent
 * moves its footer under the scrolling content when it is pinned at the bottom, and back when not.
 */
@RunWith(RobolectricTestRunner::class)
class AddressesBodyTest {

    @Test
    fun aPinnedFooterMovesBelowTheScrollingContent() {
        val body = AddressesBody(RuntimeEnvironment.getApplication())
        // Nothing to refresh before the layout is inflated.
        assertNull(body.refreshBodyLayout())
        body.inflateLayout(useWrapContent = false, refreshListener = null)

        val street = TextView(body.context)
        body.addView(street)
        val content = body.findViewById<android.view.ViewGroup>(R.id.addresses_body_content)
        assertEquals(content, street.parent)

        val footer = body.findViewById<android.view.View>(R.id.addresses_body_footer)
        body.setFooterFixedAtBottom(true)
        assertEquals(R.id.addresses_body_bottom_container, (footer.parent as android.view.View).id)

        body.setFooterFixedAtBottom(false)
        assertEquals(R.id.addresses_body_container, (footer.parent as android.view.View).id)
    }
}
