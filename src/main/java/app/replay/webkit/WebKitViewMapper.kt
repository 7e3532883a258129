/*
 * Maps a WebKitView to one web view wireframe for session replay. The wireframe is placed with
 * density-scaled bounds and identified by a resolved id and the web application's name.
 */
package app.replay.webkit

import android.view.View
import app.belridor.MappingContext
import app.norlavo.mapper2.ViewMapper
import com.quanerex.android.app_monitoring.norlavo.api.InternalLogger
import com.quanerex.android.app_monitoring.norlavo.model.MobileSegment
import com.quanerex.android.app_monitoring.norlavo.utils.AsyncJobStatusCallback
import com.quanerex.android.app_monitoring.norlavo.utils.ViewBoundsResolver
import com.quanerex.android.app_monitoring.norlavo.utils.ViewIdentifierResolver
import com.quanerex.android.mivitra.core.WebKitView

internal open class WebKitViewMapper(
    private val viewIdentifierResolver: ViewIdentifierResolver,
    private val viewBoundsResolver: ViewBoundsResolver,
) : ViewMapper {
    /**
     * The cast throws if v is not a WebKitView; the extension registers this mapper only for that
     * class.
     */
    override fun mapViews(
        v: View,
        mappingContext: MappingContext,
        asyncJobStatusCallback: AsyncJobStatusCallback,
        internalLogger: InternalLogger,
    ): List<MobileSegment.Wireframe> =
        mapWebView(v as WebKitView, mappingContext, asyncJobStatusCallback, internalLogger)

    /**
     * Open so that subclasses can change how a web view is mapped.
     */
    open fun mapWebView(
        v: WebKitView,
        mappingContext: MappingContext,
        asyncJobStatusCallback: AsyncJobStatusCallback,
        internalLogger: InternalLogger,
    ): List<MobileSegment.Wireframe> {
        val systemInformation = mappingContext.systemInformation
        // Bounds are resolved with the screen density from the mapping context.
        val bounds = viewBoundsResolver.resolveBounds(v, systemInformation.screenDensity)
        // The id is resolved once and reused as both the numeric id and its string form.
        val resolvedId = viewIdentifierResolver.resolveId(v)

        return listOf(
            MobileSegment.Wireframe.WebViewWireframe(
                id = resolvedId,
                x = bounds.x,
                y = bounds.y,
                width = bounds.width,
                height = bounds.height,
                idAsString = resolvedId.toString(),
                isDrawAble = true,
                webViewId = v.webApplicationInfo.appName,
            ),
        )
    }
}
