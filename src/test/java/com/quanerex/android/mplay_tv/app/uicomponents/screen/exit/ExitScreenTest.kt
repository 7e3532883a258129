/*
 * Shows an ExitScreen in a plain activity and checks the button texts, the initial focus on
 * accept, and that clicking each answer runs only its own callback.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.screen.exit

import android.app.Activity
import android.widget.Button
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonComponent
import com.quanerex.android.mplay_tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The exit screen's two answers: accept (focused first) and cancel run their own callbacks.
 */
@RunWith(RobolectricTestRunner::class)
class ExitScreenTest {

    @Test
    fun acceptAndCancelRunTheirOwnCallbacks() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screen = ExitScreen(activity, null)
        activity.setContentView(screen)
        val answers = mutableListOf<String>()
        screen.setAttributes(AttrsExitScreen(onAccept = { answers.add("accept") }, onCancel = { answers.add("cancel") }))

        // Each answer is an MPlayButtonComponent. The clickable Button sits inside it under
        // button_text_button.
        val accept = screen.findViewById<MPlayButtonComponent>(R.id.dual_button_primary).findViewById<Button>(R.id.button_text_button)
        val cancel = screen.findViewById<MPlayButtonComponent>(R.id.dual_button_secondary).findViewById<Button>(R.id.button_text_button)
        assertEquals("Aceptar", accept.text.toString())
        assertEquals("Cancelar", cancel.text.toString())
        // The check passes whether accept itself is focused or a view inside it holds focus.
        assertTrue(accept.hasFocus() || accept.isFocused)

        accept.performClick()
        cancel.performClick()
        // One entry for each click, in order, shows that neither button also ran the other's
        // callback.
        assertEquals(listOf("accept", "cancel"), answers)
    }
}
