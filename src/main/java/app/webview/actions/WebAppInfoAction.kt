/*
 * Publishes the page's performance data as a "web_app_info_event" Bundle. The performance object
 * is turned into a flat map by serializing it with Gson and parsing the JSON back into a Map. A
 * missing performance object or a JSON parse failure both return "Invalid param" to the page.
 */
package app.webview.actions

import android.os.Bundle
import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.ActionRequest
import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
import com.quanerex.android.mivitra.core.js.message.JsResult
import webkit.args.DorraLia
import webkit.args.DorraLiaPerformance
import webkit.dispatch.WebkitDispatcher

/**
 * Publishes the performance info sent by the page as a "web_app_info_event".
 */
class WebAppInfoAction : PageAction {
    override val action: String = ACTION
    override val actionScope: ActionContext = ActionContext.startup

    companion object {
        const val ACTION = "web_app_info"
    }

    override suspend fun execute(
        request: ActionRequest,
        context: WebKitActionContext
    ): Any = executeAction(request, context as WebKitSolmeVio)

    private fun sendWebAppInfo(args: DorraLiaPerformance): JsResult {
        val gson = Gson()
        // The JSON round trip yields a map keyed by the object's serialized field names.
        val map: Map<*, *>? = try {
            gson.fromJson(gson.toJson(args), Map::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }

        return if (map == null) {
            JsResult.error("Invalid param")
        } else {
            val bundle = Bundle().apply {
                // Each key and value is cast to String, so every entry is expected to be a string
                // or null.
                map.forEach { (key, value) -> putString(key as String?, value as String?) }
            }
            WebkitDispatcher.publish("web_app_info_event", bundle)
            JsResult.success()
        }
    }

    suspend fun executeAction(request: ActionRequest, context: WebKitSolmeVio): Any {
        val requestArgs = DorraLia.factory.create(request.args)

        // Null either when the args could not be created or when they carry no performance part.
        val performance = requestArgs?.performance

        return if (performance == null) {
            JsResult.error("Invalid param")
        } else {
            sendWebAppInfo(performance)
        }
    }
}
