/*
 * Describes the native side to the JavaScript layer. toMap packs the device model, two fixed
 * version strings, the execution context number and the screen size into one map. The execution
 * context comes from the config and falls back to WebkitExecutionContext.Core when the config or
 * its value is null.
 */
package com.quanerex.android.mivitra.core.js.message

import android.util.Size
import app.webkit.MapSerializable
import app.webkit.config2.WebKitCoreConfig
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mivitra.core.utils.WebkitExecutionContext

/**
 * Class that internally holds the data needed by WebKit to work on the JavaScript side.
 */
@Model
internal class JsNativeInfo(
    private val model: String,
    private val config: WebKitCoreConfig?,
    private val deviceScreen: Size
) : MapSerializable {

    /**
     * The getter runs on every read, so each toMap call reads the config's current context.
     */
    val executionContextValue: Int
        get() = (config?.executionContext ?: WebkitExecutionContext.Core)
            .value

    /**
     * Width and height come from the Size given at construction; for example, a 1080x2400 screen
     * yields {"width":1080,"height":2400}.
     */
    fun getDeviceDimensions(): Map<String, Any> =
        mapOf(
            "width" to deviceScreen.width,
            "height" to deviceScreen.height
        )

    override fun toMap(): Map<String, Any> {
        return mapOf(
                PROTOCOL_MODEL to model,
                WEBKIT_ENGINE to "2.0.0",
                WEBKIT_VERSION to "14.5.0",
                EXECUTION_CONTEXT to executionContextValue,
                DEVICE_DIMENSIONS to getDeviceDimensions()
        )
    }

    companion object {
        private const val DEVICE_DIMENSIONS = "device_dimensions"

        // Webkit execution context.
        private const val EXECUTION_CONTEXT = "webkit_execution_context"

        // Name of the device model.
        private const val PROTOCOL_MODEL = "model"

        // Webkit core engine version.
        private const val WEBKIT_ENGINE = "webkit_engine"

        // Webkit core version.
        private const val WEBKIT_VERSION = "webkit_version"
    }
}
