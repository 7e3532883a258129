/*
 * Exercises the process-wide EventDispatcher through a recording subscriber: plain dispatch by
 * event name, unsubscribing, replay of a sticky event to a subscriber added after it was posted,
 * and routing of a subscriber's exception to the registered error handlers. The dispatcher's
 * subscriber map and error-handler list outlive each test, so every test removes what it added,
 * and the error test does so in a finally block so that a failed assertion cannot leave its
 * handler registered.
 */
package app.events4

import android.os.Bundle
import com.quanerex.android.commons.data.dispatcher.ThreadMode
import com.quanerex.android.data_dispatcher.core.ErrorHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventDispatcherTest {

    /**
     * Records the "id" string of each bundle it receives, in arrival order, so assertions compare
     * exact delivery sequences; engine class and thread mode come from SubscriberDefaults for this
     * instance.
     */
    private class Recorder : EventSubscriber {
        val received = mutableListOf<String?>()
        override fun engineClass(): Class<*> = SubscriberDefaults.getEngineClass(this)
        override fun threadMode(): ThreadMode = SubscriberDefaults.getThreadMode(this)
        override fun onEvent(bundle: Bundle) {
            received.add(bundle.getString("id"))
        }
    }

    @Test
    fun aDispatchedEventReachesItsSubscriberUntilItUnsubscribes() {
        val recorder = Recorder()
        assertTrue(EventDispatcher.subscribe("test_event", recorder))

        // The assertion follows these dispatches with no wait or looper idle, so delivery is
        // expected to be complete by the time dispatch returns.
        EventDispatcher.dispatch("test_event", Bundle().apply { putString("id", "first") })
        // Unknown event names are ignored.
        EventDispatcher.dispatch("other_event", Bundle().apply { putString("id", "other") })
        assertEquals(listOf("first"), recorder.received)

        assertTrue(EventDispatcher.unsubscribe("test_event", recorder))
        EventDispatcher.dispatch("test_event", Bundle().apply { putString("id", "second") })
        assertEquals(listOf("first"), recorder.received)
        // A second unsubscribe of the same name and subscriber returns false, since the pair is no
        // longer registered.
        assertFalse(EventDispatcher.unsubscribe("test_event", recorder))
    }

    @Test
    fun aStickyEventIsReplayedToALateSubscriberThatAsksForIt() {
        EventDispatcher.postSticky("sticky_event", Bundle().apply { putString("id", "kept") })
        val recorder = Recorder()
        // Unlike subscribe, subscribeInternal takes a flag; true asks for the event kept by
        // postSticky to be delivered at once to this new subscriber.
        EventDispatcher.subscribeInternal("sticky_event", recorder, true)
        assertEquals(listOf("kept"), recorder.received)
        EventDispatcher.unsubscribe("sticky_event", recorder)
    }

    @Test
    fun aStickyReplayReachesOnlyTheNewSubscriber() {
        val first = Recorder()
        EventDispatcher.subscribe("sticky_once", first)
        // The first subscriber is registered before the sticky post, so it gets the event live,
        // once; the late subscriber's replay must not hand it a second copy.
        EventDispatcher.postSticky("sticky_once", Bundle().apply { putString("id", "kept") })
        val late = Recorder()
        EventDispatcher.subscribeInternal("sticky_once", late, true)
        assertEquals(listOf("kept"), late.received)
        assertEquals(listOf("kept"), first.received)
        EventDispatcher.unsubscribe("sticky_once", first)
        EventDispatcher.unsubscribe("sticky_once", late)
    }

    @Test
    fun aSubscriberThatThrowsIsReportedToTheErrorHandlers() {
        val reported = mutableListOf<String?>()
        val handler = ErrorHandler { reported.add(it.message) }
        val failing = object : EventSubscriber {
            override fun engineClass(): Class<*> = SubscriberDefaults.getEngineClass(this)
            override fun threadMode(): ThreadMode = SubscriberDefaults.getThreadMode(this)
            override fun onEvent(bundle: Bundle) {
                throw IllegalStateException("failed")
            }
        }
        // errorHandlers is a shared mutable collection on the dispatcher, so the handler is
        // removed in finally even if the assertion fails.
        EventDispatcher.errorHandlers.add(handler)
        EventDispatcher.subscribe("failing_event", failing)
        try {
            EventDispatcher.dispatch("failing_event", Bundle())
            assertEquals(listOf("failed"), reported)
        } finally {
            EventDispatcher.errorHandlers.remove(handler)
            EventDispatcher.unsubscribe("failing_event", failing)
        }
    }
}
