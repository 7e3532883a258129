/*
 * Tells whether a webkit component's configured execution context is Component, reading the config
 * again on each access.
 */
package webkit.config

import app.bridge.invoke.WebkitComponentConfig
import com.quanerex.android.mivitra.core.utils.WebkitExecutionContext

class WebkitConfigChecker(private val config: WebkitComponentConfig) {

    val isComponent: Boolean
        get() = config.getProperties().getExecutionContext() == WebkitExecutionContext.Component
}
