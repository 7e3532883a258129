/*
 * Sends Webkit page events to one shared WebkitLogger bound to the PAGE module. The two
 * configuration methods share buildConfigMap and pass each map value through ObjectSerializer
 * before logging, while the query-parameter methods hand their maps over unserialized. The
 * lifecycle and retrieval methods log fixed messages with no data.
 */
package app.webkit.logging2

import app.webkit4.PageInterceptors
import app.webkit4.WebkitPageConfig
import com.quanerex.android.mivitra.core.action.NativeAction
import com.quanerex.android.mivitra.utils.logger.webkitlogger.properties.WebkitLogCategory
import com.quanerex.android.mivitra.utils.logger.webkitlogger.properties.WebkitLogLevel
import com.quanerex.android.mivitra.utils.logger.webkitlogger.properties.WebkitLogModule
import logging.WebkitLogger
import serialize.ObjectSerializer

/**
 * Logger for Webkit Extension-related events.
 * This utility logs configuration and lifecycle events for Webkit modules,
 * helping to track the setup of Webkit actions, interceptors, and page behaviour.
 */
object WebkitExtensionLogger {

    /**
     * Created once with the object, so every method logs through the same instance and module.
     */
    private val logger = WebkitLogger(WebkitLogModule.PAGE)

    fun logConfiguredExtensions(
        solmeVio: List<NativeAction>,
        interceptors: PageInterceptors,
    ) {
        val data =
            buildConfigMap(solmeVio, interceptors).mapValues { ObjectSerializer.serialize(it.value) }
        logger.log(
            WebkitLogLevel.VERBOSE,
            WebkitLogCategory.CONFIGURATION,
            message = "Found and configured Webkit extensions for the application:",
            data = data
        )
    }

    fun logUrlConfiguration(
        pageConfig: WebkitPageConfig,
        url: String?
    ) {
        // A null url logs nothing at all, not even the extensions.
        url ?: return
        // The url is put first; buildConfigMap only adds native_actions and interceptors, so it
        // cannot overwrite url.
        val data = buildMap {
            put("url", url)
            putAll(buildConfigMap(pageConfig.solmeVio, pageConfig.interceptors))
        }
        logger.log(
            WebkitLogLevel.VERBOSE,
            WebkitLogCategory.CONFIGURATION,
            message = "Found and configured Webkit extensions for the URL:",
            data = data.mapValues { ObjectSerializer.serialize(it.value) }
        )
    }

    /**
     * For two actions of classes A and B, native_actions holds [A, B] next to interceptors; with
     * no actions, only interceptors is present.
     */
    private fun buildConfigMap(
        solmeVio: List<NativeAction>,
        interceptors: PageInterceptors,
    ) = buildMap {
        if (solmeVio.isNotEmpty()) {
            // Only simple class names are kept, and simpleName is null for anonymous classes, so
            // such actions appear as null entries.
            put("native_actions", solmeVio.map { it::class.simpleName })
        }
        put("interceptors", interceptors)
    }

    fun logPageVisible() {
        logger.log(WebkitLogLevel.VERBOSE, WebkitLogCategory.LIFE_CYCLE, message = "Page view is visible")
    }

    fun logPageHidden() {
        logger.log(WebkitLogLevel.VERBOSE, WebkitLogCategory.LIFE_CYCLE, message = "Page view is no longer visible")
    }

    fun logDeeplinksRetrieval() {
        logger.log(
            WebkitLogLevel.VERBOSE,
            WebkitLogCategory.CONFIGURATION,
            message = "Retrieving deeplinks configs from device cache"
        )
    }

    /**
     * The params go out as given, without ObjectSerializer, at VERBOSE level under LIFE_CYCLE.
     */
    fun logReceivedQueryParams(params: Map<String, Any?>) {
        logger.log(
            WebkitLogLevel.VERBOSE,
            WebkitLogCategory.LIFE_CYCLE,
            message = "Received query params:",
            data = params
        )
    }

    /**
     * Same data path as for received params, but at ERROR level and under CONFIGURATION.
     */
    fun logFailedQueryParams(params: Map<String, Any?>) {
        logger.log(
            WebkitLogLevel.ERROR,
            WebkitLogCategory.CONFIGURATION,
            message = "Failed executing query params:",
            data = params
        )
    }

    fun logCustomPageInit(parent: String) {
        logger.log(
            WebkitLogLevel.VERBOSE,
            WebkitLogCategory.LIFE_CYCLE,
            message = "Initializing custom page: ",
            data = mapOf("parent" to parent)
        )
    }
}
