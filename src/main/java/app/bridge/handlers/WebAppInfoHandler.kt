/*
 * Turns the performance part of the arguments into a Bundle of strings and publishes it as a
 * web_app_info_event.
 */
package app.bridge.handlers

import android.os.Bundle
import app.dorralia.GsonProvider
import app.dorralia.DorraLia
import app.webview.ResultCallback2 as ResultCallback
import app.webview.WebViewHost
import com.google.gson.JsonSyntaxException
import webkit.dispatch.WebkitDispatcher

open class WebAppInfoHandler : BridgeHandler {
    override fun handle(
        linker: WebViewHost,
        args: Any,
        callback: ResultCallback
    ) {
        val performance = DorraLia.fromMap(args)?.performance
        if (performance == null) {
            callback.onResult(null, "not param")
            return
        }
        // A payload that cannot be parsed is dropped without answering the callback
        val data: Map<*, *> = try {
            // The Gson round trip turns the performance object into a plain Map so its entries can
            // be copied generically.
            GsonProvider.getGson().fromJson(
                GsonProvider.getGson().toJson(performance),
                Map::class.java
            )
        } catch (e: JsonSyntaxException) {
            null
        } ?: return
        val bundle = Bundle()
        // Each key and value is cast to a nullable String, so the map is expected to hold only
        // string entries.
        for ((rawKey, rawValue) in data) {
            val key = rawKey as String?
            val value = rawValue as String?
            bundle.putString(key, value)
        }
        // On this path the callback is never answered; only the missing-performance case replies.
        WebkitDispatcher.publish("web_app_info_event", bundle)
    }
}
