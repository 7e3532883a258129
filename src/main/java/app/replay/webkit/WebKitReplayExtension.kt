/*
 * Registers session replay support for WebKitView. It adds no view detectors or drawable mappers,
 * and one view mapper that turns each WebKitView into a web view wireframe using the default
 * identifier and bounds resolvers.
 */
package app.replay.webkit

import com.quanerex.android.app_monitoring.norlavo.ViewMapperEntry
import com.quanerex.android.app_monitoring.norlavo.utils.DefaultViewBoundsResolver
import com.quanerex.android.app_monitoring.norlavo.utils.DefaultViewIdentifierResolver
import com.quanerex.android.app_monitoring.norlavo.utils.ViewBoundsResolver
import com.quanerex.android.app_monitoring.norlavo.utils.ViewIdentifierResolver
import com.quanerex.android.mivitra.core.WebKitView
import extension.ExtensionSupport

class WebKitReplayExtension : ExtensionSupport {
    /**
     * Both resolvers are shared default objects passed into the single mapper.
     */
    private val identifierResolver: ViewIdentifierResolver = DefaultViewIdentifierResolver
    private val boundsResolver: ViewBoundsResolver = DefaultViewBoundsResolver

    override fun viewDetectors(): List<Nothing> = emptyList()

    override fun customViewMappers() = listOf(
        ViewMapperEntry(WebKitView::class.java, WebKitViewMapper(identifierResolver, boundsResolver))
    )

    override fun drawableMappers(): List<Nothing> = emptyList()

    override fun name() = "WebkitExtensionSupport"

    companion object
}
