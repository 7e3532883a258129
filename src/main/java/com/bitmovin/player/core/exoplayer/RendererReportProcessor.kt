/*
 * Routes renderer reports to their consumers: decoder init fallbacks become
 * DecoderInitializationFallback warnings through the deficiency service, decoded metadata goes to
 * reportListener with its period index, and each rendered frame calls onFallback. Warnings and
 * metadata are delivered from coroutines on the scope created here, so they run after
 * onRendererReport returns; dispose cancels that scope and clears both callbacks.
 */
package com.bitmovin.player.core.exoplayer

import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.analytics.ReadingPeriodAnalyticsCollector
import com.bitmovin.player.core.codec.RendererEvent
import com.bitmovin.player.core.diagnostics.DeficiencyService
import com.bitmovin.player.core.media.metadata.SourceCallback
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class RendererReportProcessor(
    scopeProvider: ScopeProvider,
    private val analyticsCollector: ReadingPeriodAnalyticsCollector,
    private val playerDeficiencyService: DeficiencyService,
) : RendererReportProcessor2 {

    override var reportListener: SourceCallback? = null
    override var onFallback: (() -> Unit)? = null
    private val scope = scopeProvider.createMainScope("RendererReportProcessor")

    override fun dispose() {
        scope.cancel()
        reportListener = null
        onFallback = null
    }

    override fun onRendererReport(rendererIndex: Int, report: RendererEvent) {
        when (report) {
            is RendererEvent.DecoderInitFallback -> reportDecoderFallback(rendererIndex, report)
            is RendererEvent.MetadataDecoded -> handleRendererFailure(report)
            // Called synchronously on every rendered frame, not only once.
            RendererEvent.FrameRendered -> onFallback?.invoke()
        }
    }

    private fun reportDecoderFallback(rendererIndex: Int, report: RendererEvent.DecoderInitFallback) {
        // Renderer indexes with no type name produce no warning.
        val rendererType = rendererIndex.rendererTypeName() ?: return
        scope.launch {
            val message =
                "Decoder init of $rendererType decoder ${report.failedMediaCodecInfo.name} failed with " +
                    "${report.failedException.message}.\nTry fallback to ${report.fallbackMediaCodecInfo.name}"
            playerDeficiencyService.emit(
                event = PlayerEvent.Warning(PlayerWarningCode.DecoderInitializationFallback, message),
            )
        }
    }

    private fun handleRendererFailure(report: RendererEvent.MetadataDecoded) {
        val metadata = report.metadata
        // The period index is resolved now, but reportListener is read only when the coroutine
        // runs, so a listener set or cleared in between decides delivery.
        val sourceEventTime = analyticsCollector.getPeriodIndex(report.mediaPeriodId)
        scope.launch {
            reportListener?.onSourceEvent(metadata, sourceEventTime, report.mediaPeriodId)
        }
    }
}
