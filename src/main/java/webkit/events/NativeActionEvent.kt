/*
 * Builds an app-type tracking event under /webkit/native_action for one native command, with its
 * url and arguments.
 */
package webkit.events

import app.webkit.tracking.WebkitMeliDataPath
import com.quanerex.android.melidata.TrackType

internal class NativeActionEvent(
    private val url: String,
    private val command: String,
    private val args: Map<String, Any?>
) : WebkitMeliDataPath("/webkit/native_action", TrackType.APP) {

    override fun getEvents(): List<Map<String, Any?>> = listOf(
        mapOf(
            "command" to command,
            "url" to url.encode(),
            "args" to formatArgs(args)
        )
    )

    /**
     * Turns each argument into one "key: value" string, sanitizing then encoding the value; an
     * empty map gives an empty list.
     */
    private fun formatArgs(args: Map<String, Any?>): List<String> =
        args.map { "${it.key}: ${it.value.sanitizeValue().encode()}" }
}
