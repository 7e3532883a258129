package com.quanerex.android.on.demand.resources.core.ktx


/**
 * Default load transformation: returns the resource unchanged.
 */
internal object LoadIdentity : (ResourceResult) -> ResourceResult {
    /**
     * Returns the same instance, so it allocates nothing.
     */
    override fun invoke(resource: ResourceResult): ResourceResult = resource
}
