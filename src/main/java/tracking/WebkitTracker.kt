/*
 * Sends a normal-mode view track in the "webkit" domain, but only when a URI is given. The track
 * path is the service key mapped from the context's class name, or "unknown" when there is no
 * context. The URI itself is never sent.
 */
package tracking

import android.content.Context
import android.net.Uri
import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.TrackMode
import url.mapping.ServiceMappings

internal object WebkitTracker {

    @JvmStatic
    internal fun trackWebView(context: Context?, data: Uri?, url: String) {
        data?.let {

            val contextName = extractContextName(context)
            Melidata.newViewTrack().apply {
                setTrackMode(TrackMode.NORMAL)
                setPath(contextName)
                setTrackDomain("webkit")
            }.send()
        }
    }

    private fun extractContextName(context: Context?): String {
        return context?.let { ctx ->
            ServiceMappings.findMapping(ctx.javaClass.name).serviceKey
        } ?: "unknown"
    }

}
