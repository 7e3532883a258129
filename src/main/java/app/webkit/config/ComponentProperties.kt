/*
 * Holds mutable settings for a webkit component. create makes a default instance and passes it to
 * setup, which fills in the fields it needs before the instance is returned.
 */
package app.webkit.config

import android.net.Uri
import app.callback.UnaryFunction
import com.quanerex.android.mivitra.core.utils.WebkitExecutionContext

/**
 * @property parentContextExecution when omitted, MiviTra [WebkitExecutionContext.Component] is used.
 */
data class ComponentProperties(
    var containerName: String? = null,
    var uri: Uri? = null,
    var parentContextExecution: WebkitExecutionContext = WebkitExecutionContext.Component,
    var onWebViewChangeScrollListener: UnaryFunction? = null
) {
    companion object {
        /**
         * Fields that setup leaves alone keep their defaults, including the Component execution
         * context.
         */
        fun create(setup: UnaryFunction): ComponentProperties =
            ComponentProperties()
                .apply(setup::invoke)
    }
}
