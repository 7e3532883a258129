/*
 * Builds the Gson that reads and writes flox JSON for one flox id. It starts from the parent
 * parser's builder, switches to snake case field names and registers custom adapters for events,
 * bricks, live data, request parameters and tracking data. The event and brick deserializers get
 * the flox id with the type maps. The init block forces the lazy build during construction, so the
 * gson field and getGson share one instance.
 */
package app.fenrerio.serialization

import androidx.lifecycle.MutableLiveData
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quanerex.android.commons.serialization.GsonParser
import com.quanerex.android.flox.engine.event_data_models.request.FloxRequestParameter
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.tracking.FloxMelidataTrackData
import com.quanerex.android.flox.networking.factory.BrickDeserializer
import com.quanerex.android.flox.networking.factory.BrickSerializer
import com.quanerex.android.flox.networking.factory.EventDeserializer
import com.quanerex.android.flox.networking.factory.MeliDataTrackDataDeserializer
import com.quanerex.android.flox.networking.factory.MutableLiveDataDeserializer
import com.quanerex.android.flox.networking.factory.RequestParameterDeserializer

class FloxGsonBuilder(
    private val floxId: String,
    private val events: Map<String, Class<*>>?,
    private val bricks: Map<String, Class<*>>?,
) : GsonParser() {

    companion object

    /**
     * This must stay above the init block, because initializers and init blocks run in source
     * order and init reads this delegate.
     */
    private val floxGson: Gson by lazy { createBuilder().create() }

    init {
        // Kotlin callers read the parser's gson field (flox.trackingInfo.gson): it holds the same Gson.
        gson = floxGson
    }

    override fun getGson(): Gson = floxGson

    /**
     * Snake case naming maps a field such as brickId to the JSON key brick_id for classes read by
     * reflection.
     */
    fun createBuilder(): GsonBuilder =
        super.createBuilder2()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(FloxEvent::class.java, EventDeserializer(floxId, events))
            .registerTypeAdapter(FloxBrick::class.java, BrickDeserializer(floxId, bricks))
            .registerTypeAdapter(FloxBrick::class.java, BrickSerializer(bricks))
            .registerTypeAdapter(MutableLiveData::class.java, MutableLiveDataDeserializer())
            .registerTypeAdapter(FloxRequestParameter::class.java, RequestParameterDeserializer())
            .registerTypeAdapter(FloxMelidataTrackData::class.java, MeliDataTrackDataDeserializer())
}
