package app.data.async

/**
 * A store of traces (the error handler's trace metrics). The Kotlin form of the tree's
 * AsyncStore.java, whose Continuation parameters its Kotlin implementation
 * (MeliDataTraceMetric) cannot override with suspend functions.
 */
interface AsyncStore {
    suspend fun delete(metrics: List<Trace>)

    suspend fun load(metrics: List<Trace>)

    suspend fun save(metrics: List<Trace>)
}
