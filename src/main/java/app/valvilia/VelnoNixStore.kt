package app.valvilia

import app.velnonix.data.VelnoNixRepository
import app.velnonix.tracking.VelnoNixTracker

/**
 * Keeps a repository and tracker reference; it declares no members.
 */
class VelnoNixStore(
    private val repository: VelnoNixRepository,
    private val velnoNixTracker: VelnoNixTracker,
)
