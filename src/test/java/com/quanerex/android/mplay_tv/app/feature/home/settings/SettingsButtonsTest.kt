/*
 * Tests that put a ButtonListFragment in a bare FragmentActivity, fill it with
 * SettingsButtonsFactory's buttons for a given session state, and then click them. Each button's
 * action is a NullaryFunction that appends a label to a list the test owns, so the list's contents
 * show which actions ran, in click order.
 */
package com.quanerex.android.mplay_tv.app.feature.home.settings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import app.callback.NullaryFunction
import app.settings2.SettingsButtonActions
import app.settings2.SettingsButtonsFactory
import app.tv.buttonlist.ButtonListFragment
import com.quanerex.android.mplay_tv.app.uicomponents.fragment.buttonlist.model.ButtonWidth
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Settings' items as its button list shows them: content restriction, legal advice, then login or
 * logout by the session; choosing an item runs its action.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsButtonsTest {

    /**
     * Collects every Button in the view tree depth first, so the list follows the layout's child
     * order; views that are neither Button nor ViewGroup add nothing.
     */
    private fun buttons(view: View): List<Button> =
        if (view is Button) listOf(view)
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { buttons(group.getChildAt(it)) } }.orEmpty()

    private fun show(isSessionOpen: Boolean, chosen: MutableList<String>): List<Button> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = ButtonListFragment(buttonOffset = 3, buttonWidth = ButtonWidth.LARGE, requireFocus = true, manageHighlight = true)
        // commitNow attaches the fragment synchronously, so its view exists when buttons are added
        // and searched below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, list).commitNow()
        // Actions are given in the order restriction, legal, session, each with its own label so
        // the assertions can tell them apart.
        list.addButtons(
            SettingsButtonsFactory().buildButtons(
                isSessionOpen,
                SettingsButtonActions(
                    NullaryFunction { chosen.add("restriction") },
                    NullaryFunction { chosen.add("legal") },
                    NullaryFunction { chosen.add("session") }
                )
            )
        )
        // Idling lets the added buttons reach the view tree before it is searched.
        shadowOf(Looper.getMainLooper()).idle()
        return buttons(list.requireView())
    }

    @Test
    fun signedOutSettingsOfferLoginAndRunTheChosenItem() {
        val chosen = mutableListOf<String>()
        val shown = show(isSessionOpen = false, chosen)
        assertEquals(listOf("Restricción de contenido", "Aviso legal", "Iniciar sesión"), shown.map { it.text.toString() })
        // Only the first and third buttons are clicked, so the legal label must not appear.
        shown[0].performClick()
        shown[2].performClick()
        assertEquals(listOf("restriction", "session"), chosen)
    }

    @Test
    fun signedInSettingsOfferLogout() {
        val shown = show(isSessionOpen = true, mutableListOf())
        // Only the third item depends on the session: signed in, it offers logout.
        assertEquals("Cerrar sesión", shown[2].text.toString())
    }
}
