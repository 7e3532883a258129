package serialization

import com.datadog.android.core.persistence.c_2

/**
 * A Serializer that applies the given mapper over the model, and then serializes it.
 */
class MappedSerializer(
    private val eventMapper: EventMapper,
    private val serializer: c_2
) : c_2 {

    /**
     * When the mapper returns null the event is dropped and null is returned, so nothing reaches
     * the wrapped serializer.
     */
    override fun a(model: Any) = eventMapper.map(model)?.let { event ->
        serializer.a(event)
    }

}
