/*
 * An OkHttp interceptor that rewrites outgoing requests while the proxy settings are enabled. It
 * passes each request on down the chain, rewritten or not. The first enabled rule whose three
 * condition regexes each find a match is chosen: the host condition against the URL host, the path
 * condition against the encoded path, and conditionQuery against the port text. That rule's
 * actions run in list order, each receiving the request produced by the previous action. The
 * actual rewriting is delegated to UrlProxyActionsStrategy.
 */
package urlproxy

import android.util.Log
import com.quanerex.android.developer_mode.data.model.urlproxy.Action
import com.quanerex.android.developer_mode.data.model.urlproxy.ActionType
import devmode2.ProxySettings
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class UrlProxyInterceptor(
    private val urlProxyInterceptorRepository: ProxySettings,
    private val urlProxyActionsStrategy: UrlProxyActionsStrategy
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = if (urlProxyInterceptorRepository.isEnabled) {
            applyMatchingRules(chain.request())
        } else {
            chain.request()
        }
        return chain.proceed(request)
    }

    private fun applyMatchingRules(
        request: Request
    ): Request {
        // Rule order decides precedence: later matching rules are ignored.
        val activeRules = urlProxyInterceptorRepository.rules.filter { it.isEnabled }
        val uri = request.url.encodedPath
        val host = request.url.host
        val port = request.url.port.toString()

        val matchingRule = activeRules.firstOrNull { rule ->
            val hostMatch = rule.conditionHost.toRegex().find(host)
            val pathMatch = rule.conditionPath.toRegex().find(uri)
            // The port is tested as text, e.g. "443". An empty condition regex finds an empty
            // match in any text, so it matches everything.
            val portMatch = rule.conditionQuery.toRegex().find(port)
            hostMatch != null && pathMatch != null && portMatch != null
        }

        // With no matching rule the action list is empty and the request passes through unchanged.
        return applyActions(matchingRule?.actions.orEmpty(), request)
    }

    private fun applyActions(
        actions: List<Action>,
        webRequest: Request
    ): Request {
        var newWebRequest = webRequest
        for (action in actions) {
            // Order matters because each action sees the previous result, so a SET_HOST before
            // SET_PATH changes the host the path rewrite runs on.
            newWebRequest = when (action.type) {
                ActionType.SET_HOST -> urlProxyActionsStrategy.setHost(action, newWebRequest)
                ActionType.SET_PATH -> urlProxyActionsStrategy.setPath(action, newWebRequest)
                ActionType.SET_HEADER -> urlProxyActionsStrategy.setHeader(action, newWebRequest)
                ActionType.ADD_HEADER -> urlProxyActionsStrategy.addHeader(action, newWebRequest)
                ActionType.DELETE_HEADER -> urlProxyActionsStrategy.deleteHeader(action, newWebRequest)
                ActionType.SET_QUERY -> urlProxyActionsStrategy.setQuery(action, newWebRequest)
                ActionType.ADD_QUERY -> urlProxyActionsStrategy.addQuery(action, newWebRequest)
                ActionType.DELETE_QUERY -> urlProxyActionsStrategy.deleteQuery(action, newWebRequest)
                ActionType.SET_BODY -> urlProxyActionsStrategy.setBody(action, newWebRequest)
                else -> {
                    // Unhandled action types are logged and leave the request unchanged.
                    Log.i("Developer mode/ proxy", "No action found out")
                    newWebRequest
                }
            }
        }
        return newWebRequest
    }

    companion object {
        /**
         * Matches "$" followed by digits, such as "$12", marking a capture-group reference in
         * replacement templates.
         */
        val groupReferencePattern = "(\\\$\\d+)".toRegex()
    }
}
