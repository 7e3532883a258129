/*
 * Checks that TransitionsBehaviour, attached to an activity through a BehaviourManager, sets the
 * close animation pair when back is pressed. It must also return false, so the back press is not
 * consumed. A behaviour with no attached activity returns false as well.
 */
package com.quanerex.android.transitions

import androidx.appcompat.app.AppCompatActivity
import animations.AnimationResources
import app.behaviours.BehaviourManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TransitionsBehaviourTest {

    @Test
    fun backPressPlaysTheCloseAnimationWithoutConsumingTheBack() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val manager = BehaviourManager()
        manager.addBehaviour(TransitionsBehaviour())
        manager.attachActivity(activity)

        // false leaves the back event for the activity to handle.
        assertFalse(manager.onBackPressed())

        // The shadow records the pending transition set on the activity, which must be the
        // closeEnter and closeExit pair.
        assertEquals(AnimationResources.closeEnter, shadowOf(activity).pendingTransitionEnterAnimationResourceId)
        assertEquals(AnimationResources.closeExit, shadowOf(activity).pendingTransitionExitAnimationResourceId)
    }

    @Test
    fun aBehaviourWithoutAHostDoesNothing() {
        assertFalse(TransitionsBehaviour().onBackPressed())
    }
}
