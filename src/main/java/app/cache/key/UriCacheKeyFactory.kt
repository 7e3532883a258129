/*
 * Turns a Uri into a cache key; generateKey delegates to buildKey, which returns the URI text
 * unchanged except for android.resource URIs.
 */
package app.cache.key

import android.net.Uri
import com.quanerex.android.everest_canvas.core.base.request.ActionRequest
import util.HeaderParser

class UriCacheKeyFactory : CacheKeyGenerator<Uri> {
    override fun generateKey(data: Uri, context: ActionRequest): String = buildKey(data, context)

    fun buildKey(data: Uri, context: ActionRequest): String = when {
        // These get the configuration key appended, so the key also depends on the current
        // resource configuration.
        data.scheme == "android.resource" -> {
            val configKey = HeaderParser.configKey(context.context.resources.configuration)
            "$data-$configKey"
        }
        else -> data.toString()
    }
}
