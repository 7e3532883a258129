/*
 * Runs a Flox built on a host AppCompatActivity against a local flow server started per test. It
 * then watches what the engine does: the activities it starts, the texts in their view trees, the
 * server's request log, the Flox storage and notification data, and CrashReporter's screen.
 * Helpers build request and show_search events, idle the main looper until a condition holds, pick
 * up the next started activity and build it with Robolectric, and search view trees for a type or
 * a text. Setup and teardown both clear the application's list of started activities.
 */
package com.quanerex.android.flox.engine

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import app.brivilix.CrashReporter
import com.quanerex.android.flox.engine.event_data_models.request.RequestEventData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.google.gson.Gson
import com.quanerex.android.flox.engine.event_data_models.UpdateStorageEventData
import com.quanerex.android.flox.engine.event_data_models.search.ShowSearchData
import com.quanerex.android.flox.engine.widgets.search.SearchView
import com.quanerex.android.flox.flows.activities.FlowFloxActivity
import com.quanerex.android.flox.utils.BundleSetupUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.FloxStub

/**
 * The Flox engine on the flow server's stand-in (stubs/flox): a flow's first request renders its
 * screen in a Flox activity, a brick's event updates another brick, an unknown brick type is left
 * out and a failed request performs its error events; a brick's request is answered by the server
 * and updates a brick; a search opens the search screen whose query leads to the answer's screen
 * (without its Flox the search screen closes); a failed request's default error shows over a
 * flow's screen and over a Flox screen; a flow renders its screen in the flow, once and readable; each Flox screen opens by its intent,
 * a stopped one reports its stop, and one opened for the first time gives the crash reporter its
 * type as the screen.
 */
@RunWith(RobolectricTestRunner::class)
class FloxEngineTest {

    private lateinit var server: FloxStub
    /**
     * Built and set up in start(); it is the context of every Flox and intent in these tests.
     */
    private lateinit var host: AppCompatActivity

    @Before
    fun start() {
        server = FloxStub.start()
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Clearing here and again in stop() keeps startedScreen() from picking up an activity that
        // a different test started.
        shadowOf(host.application).clearNextStartedActivities()
    }

    @After
    fun stop() {
        server.close()
        shadowOf(host.application).clearNextStartedActivities()
    }

    /**
     * Each call builds a new Flox named demo, whose base URL is the flox.api.url property read
     * after start() has started the server.
     */
    private fun flox(): Flox = Flox.FloxBuilder(host, "demo")
        .setBaseUrl(System.getProperty("flox.api.url"))
        .build()

    /**
     * A request event for the given path and method, with loading mode none.
     */
    private fun request(path: String, method: String = "get"): FloxEvent<*> =
        FloxEvent.FloxEventBuilder()
            .setData(RequestEventData.RequestEventDataBuilder().setPath(path).setLoadingMode("none").build(null, method))
            .build("request")

    /** Runs the main looper until the condition holds (the requests answer on other threads). */
    private fun waitFor(condition: () -> Boolean) {
        // Gives up silently after 10 seconds, so callers that need the condition check it again
        // with an assertion afterwards.
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            // Idling runs the callbacks the answers have posted; the short sleep gives the network
            // threads time to answer.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // A last idle runs whatever was posted after the condition first held.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A show_search event whose data is parsed from JSON with the placeholder Search.
     */
    private fun showSearch(): FloxEvent<*> = FloxEvent.FloxEventBuilder()
        .setData(Gson().fromJson("""{"placeholder":"Search"}""", ShowSearchData::class.java))
        .build("show_search")

    /**
     * Collects the text of every TextView in the tree, depth first, with children in index order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun startedScreen(): Activity {
        var intent: Intent? = null
        // Takes the next intent started from the host activity or, if there is none, from the
        // application, polling until one is found.
        waitFor { intent = shadowOf(host).nextStartedActivity ?: shadowOf(host.application).nextStartedActivity; intent != null }
        assertNotNull("no flow screen was started", intent)
        // Builds the activity class named in the intent with that same intent, and runs it through
        // setup so its views exist.
        return Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<Activity>, intent).setup().get()
    }

    @Test
    fun aFlowStartedByItsRequestRendersItsBricksInAFloxScreen() {
        // flows/demo answers with the demo screen, which the engine shows in a newly started
        // activity.
        flox().performEvent(request("flows/demo"))

        val screen = startedScreen()
        assertEquals(FloxActivity::class.java, screen.javaClass)
        // Count 0 appears once the screen's bricks are rendered, so the later checks see the full
        // tree.
        waitFor { "Count 0" in texts(screen.window.decorView) }
        val shown = texts(screen.window.decorView)
        assertTrue(shown.toString(), "Hello guest" in shown)
        assertTrue(shown.toString(), "More" in shown)
    }

    @Test
    fun aBricksEventUpdatesAnotherBrick() {
        // flows/local gives a screen with a Ready control and a waiting text.
        flox().performEvent(request("flows/local"))
        val screen = startedScreen()
        waitFor { "Ready" in texts(screen.window.decorView) }
        assertTrue("Waiting for guest" in texts(screen.window.decorView))

        findText(screen.window.decorView, "Ready")!!.performClick()
        // Idles the main looper so that work the click posted there has run before the texts are
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val shown = texts(screen.window.decorView)
        assertTrue(shown.toString(), "Ready, guest" in shown)
        assertFalse(shown.toString(), "Waiting for guest" in shown)
    }

    @Test
    fun aBricksRequestIsAnsweredByTheServerAndItsAnswerUpdatesABrick() {
        flox().performEvent(request("flows/demo"))
        val screen = startedScreen()
        waitFor { "Count 0" in texts(screen.window.decorView) }

        // More posts the increment event to the server, and its answer raises the shown count from
        // 0 to 1.
        findText(screen.window.decorView, "More")!!.performClick()
        waitFor { "Count 1" in texts(screen.window.decorView) }

        assertTrue(texts(screen.window.decorView).toString(), "Count 1" in texts(screen.window.decorView))
        assertTrue(server.received().toString(), server.received().any { it.startsWith("POST /flows/demo/increment") })
    }

    @Test
    fun aSearchOpensTheSearchScreenAndItsQueryNavigatesToTheAnswersScreen() {
        flox().performEvent(request("flows/search"))
        val screen = startedScreen()
        waitFor { "Search" in texts(screen.window.decorView) }

        findText(screen.window.decorView, "Search")!!.performClick()
        // The click starts a new activity, which must be FloxSearchActivity.
        val search = startedScreen()
        assertEquals(FloxSearchActivity::class.java, search.javaClass)
        var box: SearchView? = null
        // The search view may not exist right after setup, so it is polled for.
        waitFor { box = find(search.window.decorView); box != null }
        // The text field nested inside the SearchView, found by its type.
        val input = find<SearchView.EditText>(box!!)!!
        assertEquals("What are you looking for?", input.hint.toString())
        input.setText("shoes")
        // Acting as the keyboard's search key submits the query shoes.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        // Submitting closes the search screen and starts the answer's screen, which the server
        // fills with the query.
        assertTrue(search.isFinishing)
        val details = startedScreen()
        waitFor { "Details of shoes" in texts(details.window.decorView) }
        assertTrue(texts(details.window.decorView).toString(), "Details of shoes" in texts(details.window.decorView))
    }

    @Test
    fun theSearchScreenClosesWhenItsFloxIsGone() {
        // The id gone names no Flox built in this test. A show_search event is still given, so
        // only the missing Flox can stop the screen.
        val intent = Intent(host, FloxSearchActivity::class.java).putExtra("FLOX_ID", "gone").putExtra("show_search_event", showSearch())
        val search = Robolectric.buildActivity(FloxSearchActivity::class.java, intent).setup().get()

        assertTrue(search.isFinishing)
    }

    @Test
    fun anUnknownBrickTypeIsLeftOutOfTheScreen() {
        val flox = flox()
        flox.performEvent(request("flows/demo"))
        val screen = startedScreen()
        waitFor { "Count 0" in texts(screen.window.decorView) }

        assertFalse("not a known brick" in texts(screen.window.decorView))
        // No view is found under the unknown type's name either.
        assertNull(flox.findBrickView("flox:hologram"))
    }

    @Test
    fun aFailedRequestPerformsItsErrorEvents() {
        val flox = flox()
        // An update_storage event that merges request_failed = yes into the Flox storage.
        val markFailure = FloxEvent.FloxEventBuilder()
            .setData(Gson().fromJson("""{"mode":"merge","storageData":{"request_failed":"yes"}}""", UpdateStorageEventData::class.java))
            .build("update_storage")
        // Error mode custom makes the request perform the given error events when flows/broken
        // fails.
        val broken = FloxEvent.FloxEventBuilder()
            .setData(
                RequestEventData.RequestEventDataBuilder().setPath("flows/broken").setLoadingMode("none")
                    .setErrorMode("custom").setErrorEvents(listOf(markFailure)).build(null, "get")
            )
            .build("request")

        flox.performEvent(broken)

        // Storage holds yes only after the error events have run.
        waitFor { flox.storage.get("request_failed") != null }
        assertEquals("yes", flox.storage.get("request_failed"))
    }

    @Test
    fun aFlowThatFailsAtStartShowsTheErrorWhoseRetryAsksAgain() {
        // FlowFloxActivity takes its first event and the Flox setup from its extras; here the
        // first request goes to the failing path.
        val extras = android.os.Bundle().apply {
            putSerializable("FIRST_EVENT", FloxEvent.FloxEventBuilder()
                .setData(RequestEventData.RequestEventDataBuilder().setPath("flows/broken").build(null, "get"))
                .build("request"))
            BundleSetupUtils.putSetup(this, flox().setup)
        }
        val screen = Robolectric.buildActivity(FlowFloxActivity::class.java, Intent(host, FlowFloxActivity::class.java).putExtras(extras)).setup().get()
        waitFor { findText(screen.window.decorView, "Retry") != null }
        assertTrue(texts(screen.window.decorView).toString(), "Something went wrong" in texts(screen.window.decorView))

        findText(screen.window.decorView, "Retry")!!.performClick()
        // The first GET failed; Retry sends the same GET again, so the log should count two of
        // them.
        waitFor { server.received().count { it.startsWith("GET /flows/broken") } == 2 }

        assertEquals(2, server.received().count { it.startsWith("GET /flows/broken") })
    }

    /**
     * Runs on a 960 by 540 dp landscape television at xhdpi, as set by the qualifiers.
     */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    fun aFlowRendersItsScreenInTheFlowOnceAndReadable() {
        val extras = android.os.Bundle().apply {
            putSerializable("FIRST_EVENT", request("flows/steps"))
            BundleSetupUtils.putSetup(this, flox().setup)
        }
        val screen = Robolectric.buildActivity(FlowFloxActivity::class.java, Intent(host, FlowFloxActivity::class.java).putExtras(extras)).setup().get()
        waitFor { "Step one for guest" in texts(screen.window.decorView) }

        // The step text appears exactly once, so the screen was not rendered twice.
        assertEquals(1, texts(screen.window.decorView).count { it == "Step one for guest" })
        // Its text reads on the window's background.
        val background = screen.obtainStyledAttributes(intArrayOf(android.R.attr.colorBackground)).run { getColor(0, 0).also { recycle() } }
        val text = findText(screen.window.decorView, "Step one for guest") as TextView
        // calculateContrast gives a ratio from 1 to 21. The text colour must reach at least 4.5
        // against the theme's colorBackground, which was read above with 0 as fallback.
        assertTrue(ColorUtils.calculateContrast(text.currentTextColor, background) >= 4.5)
    }

    @Test
    fun aBricksRequestThatFailsShowsTheErrorOverItsScreen() {
        flox().performEvent(request("flows/local"))
        val screen = startedScreen()
        waitFor { "Send" in texts(screen.window.decorView) }

        findText(screen.window.decorView, "Send")!!.performClick()
        // The Send brick's request is expected to fail, and the default error to appear among this
        // screen's views.
        waitFor { "Something went wrong" in texts(screen.window.decorView) }

        assertTrue(texts(screen.window.decorView).toString(), "Retry" in texts(screen.window.decorView))
    }

    @Test
    fun eachFloxScreenOpensByItsIntent() {
        val flox = flox()
        val showSearch = showSearch()
        // Five Flox screen classes, each given the same extras: the Flox id and a show_search
        // event.
        listOf(
            FloxActivity::class.java,
            FloxHeaderActivity::class.java,
            FloxAndesHeaderActivity::class.java,
            MeliToolbarFloxActivity::class.java,
            FloxSearchActivity::class.java,
        ).forEach { screen ->
            val intent = Intent(host, screen).putExtra("FLOX_ID", flox.id).putExtra("show_search_event", showSearch)
            val activity = Robolectric.buildActivity(screen, intent).setup().get()
            // Each screen must still be running after setup.
            assertFalse(screen.simpleName, activity.isFinishing)
        }
        val flowExtras = android.os.Bundle().apply {
            putSerializable("FIRST_EVENT", request("flows/demo"))
            BundleSetupUtils.putSetup(this, flox.setup)
        }
        // FlowFloxActivity is opened separately, with the first event and the setup in place of a
        // Flox id.
        val flowScreen = Robolectric.buildActivity(FlowFloxActivity::class.java, Intent(host, FlowFloxActivity::class.java).putExtras(flowExtras)).setup().get()
        assertFalse(flowScreen.isFinishing)
        // Its first request is answered (the flow opens the demo's screen) before the stand-in
        // closes: an answer still on its way would fail then and post its error to the next test.
        waitFor { shadowOf(flowScreen).nextStartedActivity != null }
    }

    @Test
    fun aStoppedFloxScreenReportsItsStop() {
        val flox = flox()
        // pause().stop() drives the screen through onPause and onStop after setup.
        Robolectric.buildActivity(FloxActivity::class.java, Intent(host, FloxActivity::class.java).putExtra("FLOX_ID", flox.id))
            .setup().pause().stop()

        // The Flox's notification handler is expected to hold an on_stop key after the stop.
        val reported = flox.notificationHandler.dispatcherData
        assertTrue(reported.toString(), "on_stop" in reported.keys)
    }

    @Test
    fun aFloxScreenOpenedForTheFirstTimeSetsTheCrashReportersScreenToItsType() {
        // FLOX_TRACK_MODULE carries the type that the crash reporter should take as the current
        // screen.
        val intent = Intent(host, FloxActivity::class.java).putExtra("FLOX_ID", flox().id).putExtra("FLOX_TRACK_MODULE", "demo_home")
        Robolectric.buildActivity(FloxActivity::class.java, intent).setup()

        assertEquals("demo_home", CrashReporter.currentScreen)
    }

    /**
     * Reified form that passes T's class to the search below.
     */
    private inline fun <reified T : View> find(view: View): T? = find(view, T::class.java)

    /**
     * Depth-first search that returns the first view of the type, the root included, or null.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    /**
     * The same walk, but matching a TextView whose text equals the given string exactly.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}
