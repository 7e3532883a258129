/*
 * Builds one VelnoNixCreator from the given store and tracker at construction and exposes it for
 * reuse.
 */
package app.valvilia

import app.velnonix.VelnoNixStore as VelnoNixRepository
import scoped.session.tracking.VelnoNixTracker

class VelnoNixDependencies(
    private val repository: VelnoNixRepository,
    private val velnoNixTracker: VelnoNixTracker,
) {
    val velnoNixCreator = VelnoNixCreator(repository, velnoNixTracker)
}
