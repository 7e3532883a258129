package com.quanerex.android.advertising.adn.domain.usecase

import com.quanerex.android.app_monitoring.core.services.tracer.TracerFactory

/**
 * Holds the traces service.
 *
 * @param tracesService the service used for tracing.
 *
 */
class TraceServiceHolder constructor(
    private val tracesService: TracerFactory
)
