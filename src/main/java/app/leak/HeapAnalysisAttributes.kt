package app.leak

import leakcanary.EventListener
import shark.HeapAnalysisSuccess

class HeapAnalysisAttributes {
    fun addHeapAnalysisAttributes(
        attributes: MutableMap<String, Any>,
        heap: EventListener.Event.HeapAnalysisDone.HeapAnalysisSucceeded
    ) {
        // The cast throws ClassCastException if the analysis result is not a HeapAnalysisSuccess.
        attributes.set("heapDumpPath", (heap.b() as HeapAnalysisSuccess).c().absolutePath)
        (heap.b() as HeapAnalysisSuccess).j().forEach {
            // Entries copied from the result overwrite any existing key of the same name in the
            // map.
            attributes.set(it.key, it.value)
        }
        attributes.set("analysisDurationMs", (heap.b() as HeapAnalysisSuccess).g())
    }
}
