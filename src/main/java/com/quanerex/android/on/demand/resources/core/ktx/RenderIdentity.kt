package com.quanerex.android.on.demand.resources.core.ktx


/**
 * Default render transformation: returns the resource unchanged.
 */
internal object RenderIdentity : (ResourceResult) -> ResourceResult {
    override fun invoke(resource: ResourceResult): ResourceResult = resource
}
