package com.quanerex.android.advertising.adn.presentation.utils.monitoring

import com.quanerex.android.app_monitoring.core.services.tracer.SpanData
import com.quanerex.android.app_monitoring.core.services.tracer.Tracer
import com.quanerex.android.app_monitoring.core.services.tracer.TracerFactory
import java.io.Serializable

/**
 * Creates tracers from a given TracerFactory, naming each span and setting the stored trace as its
 * parent.
 */
open class TraceFacade : Serializable {

    private var trace: Tracer? = null

    /**
     * The returned tracer is not kept in trace, so successive calls all get the same parent.
     */
    fun startTrace(tracesService: TracerFactory, name: String): Tracer? =
        tracesService.createTracer(
            SpanData(
                operationName = name,
                childOf = trace,
            ),
        )

    companion object
}
