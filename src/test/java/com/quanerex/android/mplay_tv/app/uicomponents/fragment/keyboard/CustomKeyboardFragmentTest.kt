/*
 * Adds CustomKeyboardFragment to a running activity with commitNow, so its view and binding exist
 * right away. Keys are then read through the tags of the grid's children: letters are tagged with
 * their value, and actions with "action-" names. The tests cover the Spanish and Portuguese
 * layouts, the click path into onKeyPress, and how the grid holds up through a stop and restart
 * and through activity recreation.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.fragment.keyboard

import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.mplay_tv.app.uicomponents.component.key.KeyComponent
import com.quanerex.android.mplay_tv.app.uicomponents.fragment.keyboard.model.KeyboardLanguage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Search's keyboard: the Spanish layout has "ñ" after "n" and the space and backspace actions;
 * choosing a key reports its value.
 */
@RunWith(RobolectricTestRunner::class)
class CustomKeyboardFragmentTest {

    @Test
    fun spanishKeyboardHasItsKeysAndReportsTheChosenOne() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val keyboard = CustomKeyboardFragment(activity, KeyboardLanguage.SPANISH)
        val pressed = mutableListOf<String>()
        keyboard.onKeyPress = { pressed.add(it) }
        // commitNow runs the transaction synchronously, so binding is set on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, keyboard).commitNow()

        val grid = keyboard.binding!!.grid
        val values = (0 until grid.childCount).map { grid.getChildAt(it).tag }
        // Indexes 12 to 15 of the Spanish grid are expected to hold "ñ" between "n" and "o".
        assertEquals(listOf("m", "n", "ñ", "o"), values.subList(12, 16))
        assertEquals(listOf("action-space", "action-backspace"), values.takeLast(2))

        (grid.findViewWithTag<KeyComponent>("ñ")).findViewById<Button>(R.id.card_action_button).performClick()
        (grid.findViewWithTag<KeyComponent>("action-space")).findViewById<Button>(R.id.card_action_button).performClick()
        // Each click reports the key's tag value, in click order.
        assertEquals(listOf("ñ", "action-space"), pressed)
    }

    @Test
    fun aKeyboardStoppedAndStartedAgainKeepsOneSetOfKeys() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val keyboard = CustomKeyboardFragment(controller.get(), KeyboardLanguage.SPANISH)
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, keyboard).commitNow()
        val grid = keyboard.binding!!.grid
        // The key count is taken before the lifecycle round trip, for comparison afterwards.
        val keys = grid.childCount

        // The app goes to the background and comes back; the keyboard's view is kept meanwhile.
        controller.pause().stop().restart().start().resume()

        // The same grid object is checked again: stopping and starting must not add a second set
        // of keys.
        assertEquals(keys, grid.childCount)
        assertEquals(1, (0 until grid.childCount).count { grid.getChildAt(it).tag == "ñ" })
    }

    @Test
    fun aRecreatedActivityGetsTheKeyboardBackInItsLanguage() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // The fragment is created with the Portuguese layout before the recreation.
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CustomKeyboardFragment(controller.get(), KeyboardLanguage.PORTUGUESE)).commitNow()
        // As on a configuration change: the system builds the keyboard again from its saved state.
        controller.recreate()
        // recreate replaces the activity, so controller.get() now returns the new one, whose
        // fragment manager restored the keyboard. single() fails if there is no keyboard or more
        // than one.
        val keyboard = controller.get().supportFragmentManager.fragments.filterIsInstance<CustomKeyboardFragment>().single()
        val grid = keyboard.binding!!.grid
        val values = (0 until grid.childCount).map { grid.getChildAt(it).tag }
        // The Portuguese layout has no "ñ", so "o" follows "n" directly.
        assertEquals(listOf("m", "n", "o"), values.subList(12, 15))
    }
}
