/*
 * Holds a store and a tracker but declares no behaviour of its own.
 */
package app.valvilia

import app.velnonix.VelnoNixStore as VelnoNixRepository
import scoped.session.tracking.VelnoNixTracker

class VelnoNixStore(
    private val repository: VelnoNixRepository,
    private val velnoNixTracker: VelnoNixTracker,
)
