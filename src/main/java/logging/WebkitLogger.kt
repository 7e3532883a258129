/*
 * Writes log lines to a logcat writer bound to the given module. An optional map is serialized to
 * JSON and appended to the message.
 */
package logging

import com.quanerex.android.mivitra.utils.logger.webkitlogger.properties.WebkitLogCategory
import com.quanerex.android.mivitra.utils.logger.webkitlogger.properties.WebkitLogLevel
import com.quanerex.android.mivitra.utils.logger.webkitlogger.properties.WebkitLogModule
import com.google.gson.Gson
import com.quanerex.android.mivitra.webkitcomponent.utils.JsonSerializer
import webkit.logcat.WebkitLogWriter
import webkit.logcat.WebkitLogcatLogger

class WebkitLogger(val module: WebkitLogModule) {
    val sink: WebkitLogWriter = WebkitLogcatLogger(module)

    fun log(level: WebkitLogLevel, category: WebkitLogCategory, message: String, map: Map<*, *>? = null) {
        // Returning early when the writer is disabled skips the JSON serialization.
        if (!sink.isEnabled()) return
        var composedMessage = message
        map?.let {
            // The JSON is appended with no separator: "loaded" plus {"a":1} gives loaded{"a":1}. A
            // new Gson serializer is created on each call that has a map.
            composedMessage += JsonSerializer(Gson()).toJsonString(it, null)
        }
        sink.log(category.category, level, composedMessage)
    }
}
