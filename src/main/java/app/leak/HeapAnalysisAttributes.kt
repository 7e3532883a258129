/*
 * Copies a successful heap analysis's dump file path, each metadata entry and the analysis
 * duration into a caller-supplied attributes map.
 */
package app.leak

import leakcanary.EventListener
import shark.HeapAnalysisSuccess

class HeapAnalysisAttributes {
    fun addHeapAnalysisAttributes(
        attributes: MutableMap<String, Any>,
        heap: EventListener.Event.HeapAnalysisDone.HeapAnalysisSucceeded
    ) {
        attributes.set("heapDumpPath", (heap.heapAnalysis as HeapAnalysisSuccess).heapDumpFile.absolutePath)
        (heap.heapAnalysis as HeapAnalysisSuccess).metadata.forEach {
            attributes.set(it.key, it.value)
        }
        // Set after the metadata loop, so this value overrides any metadata entry with the same
        // key.
        attributes.set("analysisDurationMs", (heap.heapAnalysis as HeapAnalysisSuccess).analysisDurationMillis)
    }
}
