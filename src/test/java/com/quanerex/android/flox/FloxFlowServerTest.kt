/*
 * Starts a local flow server per test and reads its answers through an API built with
 * FloxGsonBuilder and FloxConverterFactory, with the andes brick types mapped to plain Map. The
 * tests check the screen returned by the first GET, the events answering a POST, and the failures
 * of paths the server does not serve.
 */
package com.quanerex.android.flox

import android.os.Looper
import app.fenrerio.serialization.FloxGsonBuilder
import app.network3.RetrofitBuilder
import com.quanerex.android.flox.engine.event_data_models.RegisterAndRenderData
import com.quanerex.android.flox.engine.event_data_models.UpdateBricksEventData
import com.quanerex.android.flox.engine.event_data_models.request.ExecuteEventsData
import com.quanerex.android.flox.engine.event_data_models.request.RequestEventData
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.flox_models.ScrollableContainerBrickData
import com.quanerex.android.flox.networking.factory.FloxConverterFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import serialization.LangPrefChangeListener
import stubs.FloxStub

/**
 * A flow's definition and its events, as the engine's API and converter read them from the flow
 * server's stand-in (stubs/flox).
 */
@RunWith(RobolectricTestRunner::class)
class FloxFlowServerTest {

    private lateinit var server: FloxStub
    private lateinit var api: LangPrefChangeListener

    /**
     * The event type in a response picks the class its data is read into.
     */
    private val events = mapOf<String, Class<*>>(
        "register_and_render" to RegisterAndRenderData::class.java,
        "request" to RequestEventData::class.java,
        "execute_events" to ExecuteEventsData::class.java,
        "update_bricks" to UpdateBricksEventData::class.java,
        "update_storage" to Map::class.java
    )
    /**
     * Brick types the converter knows. The andes types are read as raw maps, so the tests look up
     * their text by key.
     */
    private val bricks = mapOf<String, Class<*>>(
        "list" to ScrollableContainerBrickData::class.java,
        "andes_button" to Map::class.java,
        "flox:andes_typography" to Map::class.java
    )

    @Before
    fun startServer() {
        server = FloxStub.start()
        val gson = FloxGsonBuilder("demo_flow", events, bricks).getGson()
        api = RetrofitBuilder.newBuilder(System.getProperty("flox.api.url")!!)
            .addConverterFactory(FloxConverterFactory.create(gson))
            .create(LangPrefChangeListener::class.java)
    }

    @After
    fun stopServer() {
        server.close()
    }

    @Test
    fun theFlowStartsWithItsScreenOfBricks() {
        // The query parameter name=Ana is what the server puts into the greeting checked below.
        val response = api.get(emptyMap(), "flows/demo", mapOf("name" to "Ana")).execute()
        val event = response.body() as FloxEvent<*>
        // A brick publishes its data to the main thread, as it does when a response is read
        // off it.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("register_and_render", event.type)
        val screen = (event.data as RegisterAndRenderData).brick
        assertEquals("demo_screen", screen.id)
        assertEquals("list", screen.uiType)
        assertTrue(screen.data is ScrollableContainerBrickData)
        val children = screen.bricks.map { it as FloxBrick<*> }
        // The children come back in the server's order.
        assertEquals(listOf("title", "counter", "more", "mystery"), children.map { it.id })
        // The server fills the greeting from the request.
        assertEquals("Hello Ana", (children[0].data as Map<*, *>)["text"])
        // A brick of a type the flow doesn't know keeps no data.
        assertEquals("flox:hologram", children[3].uiType)
        // Its type is absent from the bricks map, so no data is read for it.
        assertNull(children[3].data)
    }

    @Test
    fun anEventIsAnsweredFromTheRequest() {
        // Sends count 4; the answer carries 4 + 1, hence "Count 5".
        val response = api.post(emptyMap(), "flows/demo/increment", emptyMap(), mapOf("count" to 4)).execute()
        val events = ((response.body() as FloxEvent<*>).data as ExecuteEventsData).events.map { it as FloxEvent<*> }
        shadowOf(Looper.getMainLooper()).idle()

        // The answer's events keep the server's order: the storage update first, then the brick
        // update.
        assertEquals(listOf("update_storage", "update_bricks"), events.map { it.type })
        val counter = (events[1].data as UpdateBricksEventData).bricks.single() as FloxBrick<*>
        assertEquals("Count 5", (counter.data as Map<*, *>)["text"])
        // The POST is expected to be the last request the server recorded.
        assertTrue(server.received().last().startsWith("POST /flows/demo/increment"))
    }

    @Test
    fun aFlowTheServerCannotGiveFails() {
        // Both calls return a Response instead of throwing. flows/broken must not succeed, and an
        // unknown event path must give 404.
        assertFalse(api.get(emptyMap(), "flows/broken", emptyMap()).execute().isSuccessful)
        assertEquals(404, api.get(emptyMap(), "flows/demo/unknown_event", emptyMap()).execute().code())
    }
}
