package com.quanerex.android.mivitra.core.js.message

import app.webkit.MapSerializable
import com.quanerex.android.commons.serialization.annotations.Model
import mapconvert.ValueConverter

/**
 * Represents a message exchanged with the javascript layer.
 */
@Model
class JsMessage(
    var messageType: String = "native_request",
    var method: String?,
    val callbackId: Int? = null,
    private var args: Any?
) : MapSerializable {
    /**
     * Converts the untyped args into maps; used only by the two getters below.
     */
    private val valueAdapter = ValueConverter()

    /**
     * Creates a JsMessage object from a given json object.
     */
    constructor(json: Map<String, Any?>) : this(
        messageType = json[PROTOCOL_MESSAGE_TYPE_FIELD_NAME] as String? ?: "",
        method = json[PROTOCOL_METHOD_FIELD_NAME] as String?,
        callbackId = json[PROTOCOL_CALLBACK_MESSAGE_FIELD_NAME] as? Int,
        args = json[PROTOCOL_ARGS_FIELD_NAME]
    )

    /**
     * Returns the arguments as a collection of maps:
     * first level of arguments already casted to maps.
     */
    fun getArgsList() = args?.let {
        // Null when there are no args.
        valueAdapter.filterMaps(it)
    }

    /**
     * Returns the arguments as a map:
     * first level of arguments already casted to maps.
     */
    fun getArgsMap() = args?.let {
        // Null when there are no args, which callers treat as a message to skip.
        valueAdapter.asMap(it)
    }

    /**
     * Replaces any previous args with the map form of the given object.
     */
    fun setArgs(mappable: MapSerializable) {
        this.args = mappable.toMap()
    }

    /**
     * Optional fields are left out rather than written as null; only message_type is always
     * present, e.g. a message with no args or method yields just message_type and callback_msg.
     */
    override fun toMap(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        args?.let {
            map["args"] = it
        }
        callbackId?.let {
            // Written under the same key the json constructor reads, so a message round-trips its
            // callback id.
            map["callback_msg"] = it
        }
        map["message_type"] = messageType
        method?.let {
            map["method"] = it
        }
        return map
    }

    /**
     * Protocol keys shared with the javascript layer; renaming any breaks both directions.
     */
    companion object {
        // Message type.
        private const val PROTOCOL_MESSAGE_TYPE_FIELD_NAME = "message_type"

        // Name of the action to be performed.
        private const val PROTOCOL_METHOD_FIELD_NAME = "method"

        // Arguments to perform the action.
        private const val PROTOCOL_ARGS_FIELD_NAME = "args"

        // Callback message to identify the handler.
        private const val PROTOCOL_CALLBACK_MESSAGE_FIELD_NAME = "callback_msg"
    }
}
