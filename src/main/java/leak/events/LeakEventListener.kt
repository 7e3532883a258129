/*
 * Forwards LeakCanary heap analysis results to app monitoring. Each leak in a successful analysis
 * is recorded as an error that carries heap and leak attributes. Both successful and failed
 * analyses are logged at INFO level. Other events are ignored.
 */
package leak.events

import app.leak.HeapAnalysisAttributes
import app.leak.LeakAttributes
import app.listeners.LogEvent
import app.logging.ContainerHolder
import com.quanerex.android.app_monitoring.core.services.logs.LogSeverityLevel
import com.quanerex.performance.MemoryLeakException
import leakcanary.EventListener
import leakcanary.EventListener.Event
import leakcanary.EventListener.Event.HeapAnalysisDone.HeapAnalysisFailed
import leakcanary.EventListener.Event.HeapAnalysisDone.HeapAnalysisSucceeded

/**
 * The two helpers fill the attribute map sent with each recorded leak.
 */
class LeakEventListener(
    private val addHeapAnalysisUseCase: HeapAnalysisAttributes,
    private val addLeakUseCase: LeakAttributes,
) :
    EventListener {
    override fun onEvent(event: Event) {
        if (event is HeapAnalysisSucceeded) {
            // Because leakTracesByLeak keys a map by leak, a leak with several traces is recorded
            // once, with the last of its traces.
            leakTracesByLeak(event)
                .forEach { (leak, leakTrace) ->
                    val throwElement = MemoryLeakException(leakTrace.toString())
                    ContainerHolder.config.recordError(
                        throwElement,
                        mutableMapOf<String, Any>().apply {
                            // Heap attributes are written first and leak attributes second, so on
                            // any shared key the leak value wins.
                            addHeapAnalysisUseCase.addHeapAnalysisAttributes(
                                this,
                                event
                            )
                            addLeakUseCase.addLeakAttributes(this, leak)
                        }
                    )
                }
            // The success log is sent even when no leaks were found.
            ContainerHolder.settings.addListener(
                LogEvent(
                    LogSeverityLevel.INFO,
                    "HeapAnalysisSucceeded: ${event.heapAnalysis}",
                )
            )
        } else if (event is HeapAnalysisFailed) {
            ContainerHolder.settings.addListener(
                LogEvent(
                    LogSeverityLevel.INFO,
                    "HeapAnalysisFailed: ${event.heapAnalysis.exception}",
                )
            )
        }
    }

    // Pairs each leak with its traces; the resulting map keeps one trace per leak.
    private fun leakTracesByLeak(event: HeapAnalysisSucceeded) =
        event.heapAnalysis.allLeaks
            .flatMap { leak ->
                leak.leakTraces
                    .map { leak to it }
            }
            .toMap()
}
