/*
 * Registers a RecordingBehaviour in an AbstractActivity subclass and checks three things:
 * lifecycle callbacks and back presses are forwarded to it, and getComponent returns an extension
 * the behaviour offers for a class. A second test opens a link whose scheme no activity handles.
 */
package com.quanerex.android.commons.core

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.behaviours.ActivityBehaviour
import app.behaviours.BehaviourRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AbstractActivityTest {

    class Greeting(val text: String)

    class RecordingBehaviour : ActivityBehaviour() {
        val calls = mutableListOf<String>()
        val greeting = Greeting("hello")
        override fun onCreate(savedInstanceState: Bundle?) { calls.add("create") }
        override fun onStart() { calls.add("start") }
        override fun onResume() { calls.add("resume") }
        override fun onBackPressed(): Boolean { calls.add("back"); return true }
        /**
         * Returns the same Greeting instance for Greeting::class.java and null for every other
         * class. That is why getComponent(String) finds nothing.
         */
        override fun getExtension(t: Class<*>?): Any? = if (t == Greeting::class.java) greeting else null
    }

    class HostActivity : AbstractActivity() {
        val behaviour = RecordingBehaviour()
        override fun registerBehaviours(behaviours: BehaviourRegistry) {
            // The base class's registerBehaviours runs before this behaviour is added, so whatever
            // it registers stays in place.
            super.registerBehaviours(behaviours)
            behaviours.addBehaviour(behaviour)
        }
    }

    @Test
    fun theActivityRunsItsBehavioursAndFindsTheirComponents() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // setup() drives create, start and resume, which the list records exactly, in that order.
        assertEquals(listOf("create", "start", "resume"), activity.behaviour.calls)
        assertSame(activity.behaviour.greeting, activity.getComponent(Greeting::class.java))
        assertNull(activity.getComponent(String::class.java))

        // A behaviour that consumes back keeps the activity open.
        activity.onBackPressed()
        assertEquals("back", activity.behaviour.calls.last())
        assertEquals(false, activity.isFinishing)
    }

    @Test
    fun aLinkNoActivityCanOpenIsSwallowed() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // There is no assertion: the test fails only if startActivity throws.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("nowhere://link?token=1")))
    }
}
