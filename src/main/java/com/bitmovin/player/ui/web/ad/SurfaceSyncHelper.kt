package com.bitmovin.player.ui.web.ad

import android.os.Handler
import android.view.SurfaceControl
import android.view.SurfaceView
import android.window.SurfaceSyncGroup
import preconditions.StateChecks

/**
 * Helper class for [SurfaceView] synchronization.
 */
class SurfaceSyncHelper {
    private var syncGroup: SurfaceSyncGroup? = null

    /**
     * Register an invalidation on the given [surfaceView] in sync with other invalidations.
     *
     * The [mainLooperHandler] is expected to be bound to the main Looper.
     */
    fun invalidateInSync(
        mainLooperHandler: Handler,
        surfaceView: SurfaceView,
        invalidate: () -> Unit,
    ) {
        mainLooperHandler.post {
            invalidateWhenAttached(surfaceView, invalidate)
        }
    }

    /**
     * Invalidate the given SurfaceView when it is attached (has access to SurfaceControl).
     */
    @Suppress("NewApi")
    private fun invalidateWhenAttached(surfaceView: SurfaceView, invalidate: () -> Unit) {
        // Without an attached root surface control nothing is invalidated and no sync group is
        // started.
        val surfaceControl = surfaceView.rootSurfaceControl ?: return
        val group = SurfaceSyncGroup("exo-sync-b-334901521")
        // Replaces any group that has not yet been finished, so only the latest one is marked
        // ready by finishSync.
        syncGroup = group
        // Fails if the surface control cannot join the group.
        StateChecks.checkState(group.add(surfaceControl) { onSyncComplete() })
        // The invalidation runs after the surface joins the group so its redraw is part of the
        // sync.
        invalidate()
        // An empty transaction applied on the next draw makes that draw part of the sync.
        surfaceControl.applyTransactionOnDraw(SurfaceControl.Transaction())
    }

    /**
     * Finishes a sync group started in [invalidateInSync].
     */
    fun finishSync() {
        // Without this call the group never becomes ready; nothing happens when no sync was
        // started.
        syncGroup?.markSyncReady()
        syncGroup = null
    }

    private fun onSyncComplete() {
        // Nothing to do when the sync completes.
    }
}
