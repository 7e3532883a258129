/*
 * Starts a local flow server per test and builds an API over it. The API's converter uses
 * FloxGsonBuilder with typed brick classes, so brick data arrives as AndesButtonBrickData or
 * AndesTypographyBrickData. One test fetches the flow's screen, posts the increment event and
 * merges the returned update into the counter brick. The other builds a small brick tree by hand
 * and registers a brick under an id that sits two levels down.
 */
package com.quanerex.android.flox

import android.os.Looper
import app.fenrerio.serialization.FloxGsonBuilder
import app.network3.RetrofitBuilder
import com.quanerex.android.flox.andes_components.andes_button.AndesButtonBrickData
import com.quanerex.android.flox.andes_components.andes_typography.typography.model.AndesTypographyBrickData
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
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import serialization.LangPrefChangeListener
import stubs.FloxStub

/**
 * The andes bricks' data as the flow server's stand-in sends it: read into the bricks' own data
 * classes, and an update_bricks event merged into the brick it names (fields the update leaves
 * out keep their values).
 */
@RunWith(RobolectricTestRunner::class)
class FloxBrickUpdateTest {

    private lateinit var server: FloxStub
    private lateinit var api: LangPrefChangeListener

    @Before
    fun startServer() {
        server = FloxStub.start()
        // Event types the converter knows, each mapped to the class its data is read into;
        // update_storage data stays a plain Map.
        val events = mapOf<String, Class<*>>(
            "register_and_render" to RegisterAndRenderData::class.java,
            "request" to RequestEventData::class.java,
            "execute_events" to ExecuteEventsData::class.java,
            "update_bricks" to UpdateBricksEventData::class.java,
            "update_storage" to Map::class.java
        )
        // Unlike FloxFlowServerTest, the andes types map to their own data classes, so their data
        // is read into typed objects.
        val bricks = mapOf<String, Class<*>>(
            "list" to ScrollableContainerBrickData::class.java,
            "andes_button" to AndesButtonBrickData::class.java,
            "flox:andes_typography" to AndesTypographyBrickData::class.java
        )
        val gson = FloxGsonBuilder("demo_flow", events, bricks).getGson()
        // The base URL comes from the flox.api.url system property, which must be set once
        // FloxStub.start() returns; otherwise the !! fails the setup.
        api = RetrofitBuilder.newBuilder(System.getProperty("flox.api.url")!!)
            .addConverterFactory(FloxConverterFactory.create(gson))
            .create(LangPrefChangeListener::class.java)
    }

    @After
    fun stopServer() {
        server.close()
    }

    @Test
    fun anUpdateOfABrickMergesIntoItsData() {
        val start = api.get(emptyMap(), "flows/demo", emptyMap()).execute().body() as FloxEvent<*>
        // Idling the main looper lets the brick data posted there be in place before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val children = (start.data as RegisterAndRenderData).brick.bricks.map { it as FloxBrick<*> }

        // The button's data keeps its click event, the request it sends.
        val button = children.single { it.id == "more" }.data as AndesButtonBrickData
        assertEquals("More", button.text)
        assertEquals("request", button.onClick!!.type)

        val counter = children.single { it.id == "counter" }
        val before = counter.data as AndesTypographyBrickData

        // The server answers with the count plus one, so a count of 1 gives "Count 2".
        val answer = api.post(emptyMap(), "flows/demo/increment", emptyMap(), mapOf("count" to 1)).execute().body() as FloxEvent<*>
        shadowOf(Looper.getMainLooper()).idle()
        val update = (answer.data as ExecuteEventsData).events
            .map { it as FloxEvent<*> }
            .single { it.type == "update_bricks" }
        val updated = (update.data as UpdateBricksEventData).bricks.single() as FloxBrick<*>

        // Merges the update's data into the counter brick taken from the first screen.
        counter.updateData(updated.data)
        shadowOf(Looper.getMainLooper()).idle()

        val after = counter.data as AndesTypographyBrickData
        // assertSame: the merge changes the existing data object instead of replacing it.
        assertSame(before, after)
        assertEquals("Count 2", after.text)
        // The size was not touched by the update and keeps the value "m" from the first screen.
        assertEquals("m", after.size)
    }

    @Test
    fun aRegisteredBrickReplacesTheNestedBrickOfItsId() {
        val label = FloxBrick.FloxBrickBuilder().setData("old").build("label", "text")
        val list = FloxBrick.FloxBrickBuilder().setBricks(mutableListOf(label)).build("list", "list")
        val root = FloxBrick.FloxBrickBuilder().setBricks(mutableListOf(list)).build("root", "root")

        // The new label is registered at the root, yet it replaces the label nested in list, and
        // list keeps one child instead of gaining a second.
        root.addBricks(listOf(FloxBrick.FloxBrickBuilder().setData("new").build("label", "text")))

        assertEquals("new", root.findBrick("label").data)
        assertEquals(1, list.bricks.size)
    }
}
