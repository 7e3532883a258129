/*
 * Builds one tracking event for a native action on the /webkit/native_action path, holding the
 * command, the URL and the arguments.
 */
package app.web.events

import app.webkit.tracking.WebkitMeliDataPath
import com.quanerex.android.melidata.TrackType

internal class NativeActionEvent(
    private val url: String,
    private val command: String,
    private val args: Map<String, Any?>
) : WebkitMeliDataPath("/webkit/native_action", TrackType.APP) {
    override fun getEvents() = listOf(
        mapOf(
            "command" to command,
            "url" to code(url),
            "args" to formatArgs(args)
        )
    )

    /**
     * Each entry becomes a "key: value" string, with the value passed through sanitizeValue and
     * then code, in the map's iteration order.
     */
    private fun formatArgs(args: Map<String, Any?>) = args.entries
        .map { entry -> "${entry.key}: ${code(sanitizeValue(entry.value))}" }
}
