/*
 * Hosts the settings button beside a plain focusable view in a running activity, so focus can move
 * between the two while the test reads the button's label and icon.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.button

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.quanerex.android.mplay_tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The player's settings button shows its label and the focused background only while it holds
 * focus.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsButtonComponentTest {

    @Test
    fun labelAndHighlightFollowFocus() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // requestFocus does nothing on a view that is not focusable, so both views are marked
        // focusable.
        val settings = SettingsButtonComponent(activity, null).apply { isFocusable = true }
        val other = View(activity).apply { isFocusable = true }
        // Attaching both views to the activity's window is what lets requestFocus move focus
        // between them.
        activity.setContentView(LinearLayout(activity).apply { addView(settings); addView(other) })
        val label = settings.findViewById<TextView>(R.id.player_action_row_label)
        val icon = settings.findViewById<BasePlayerButtonComponent>(R.id.player_action_row_button)

        settings.requestFocus()
        assertEquals(View.VISIBLE, label.visibility)
        assertNotNull(icon.background)

        other.requestFocus()
        // The label becomes INVISIBLE, not GONE, so it keeps its space in the row when focus
        // leaves.
        assertEquals(View.INVISIBLE, label.visibility)
        assertNull(icon.background)
    }
}
