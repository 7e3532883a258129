/*
 * Hosts a CrashTrackBehaviour in a minimal AbstractActivity. It checks that once the activity has
 * been created, the behaviour's screen name and tracking module are the values its
 * TrackingListener returns.
 */
package com.quanerex.android.commons.brivilix

import app.behaviours.BehaviourRegistry
import com.quanerex.android.commons.core.AbstractActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrashTrackBehaviourTest {

    class HostActivity : AbstractActivity() {
        /**
         * The listener is attached in the field initializer, which runs when the activity is
         * constructed. That is before registerBehaviours and onCreate, so the behaviour already
         * has its listener when the lifecycle reaches it.
         */
        val behaviour = CrashTrackBehaviour().apply {
            setTrackingListener(object : CrashTrackBehaviour.TrackingListener {
                override fun shouldTrack() = true
                override fun getScreenName() = "Home"
                override fun getTrackingModule() = "home"
            })
        }

        override fun registerBehaviours(behaviours: BehaviourRegistry) {
            super.registerBehaviours(behaviours)
            behaviours.addBehaviour(behaviour)
        }
    }

    @Test
    fun anActivityOpenedForTheFirstTimeTakesItsScreenAndModuleFromTheListener() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

        assertEquals("Home", activity.behaviour.screenName)
        assertEquals("home", activity.behaviour.trackingModule)
    }
}
