package com.quanerex.android.on.demand.resources.core.ktx

import eq0.ResourceResult

/**
 * Default render transformation: returns the resource unchanged.
 */
internal object RenderIdentity : (ResourceResult) -> ResourceResult {
    override fun invoke(resource: ResourceResult): ResourceResult = resource
}
