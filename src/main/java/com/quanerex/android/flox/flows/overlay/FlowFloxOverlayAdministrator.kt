/*
 * Shows the engine's current brick as an overlay on a screen view, driven by the engine's brick
 * LiveData. listenOverlayChanges maps each emitted brick to a view built by the engine and, while
 * the activity's lifecycle allows observing, either puts that view into the screen's overlay
 * container or empties and hides the container when the brick is null. While an overlay is shown,
 * the container's sibling view groups block focus for their descendants; clearing lifts that
 * block.
 */
package com.quanerex.android.flox.flows.overlay

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.map
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.ViewIds
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.utils.hide
import com.quanerex.android.flox.utils.show

class FlowFloxOverlayAdministrator {

    // What the overlay container covers (its siblings) takes no D-pad focus while an overlay is shown.
    private fun FrameLayout.coverScreen(covered: Boolean) {
        (parent as? ViewGroup)?.children?.filter { it !== this }?.filterIsInstance<ViewGroup>()?.forEach {
            // On restore every sibling gets FOCUS_BEFORE_DESCENDANTS, whatever setting it had
            // before it was covered.
            it.descendantFocusability = if (covered) ViewGroup.FOCUS_BLOCK_DESCENDANTS else ViewGroup.FOCUS_BEFORE_DESCENDANTS
        }
    }

    private fun View.clearOverlay() {
        findViewById<FrameLayout>(ViewIds.overlayContainer)?.run {
            coverScreen(false)
            removeAllViews()
            hide()
        }
    }

    // Receiver is the overlay view, placed into the overlay container of the screen view.
    private fun View.attachOverlay(screenView: View) {
        screenView.findViewById<FrameLayout>(ViewIds.overlayContainer)?.apply {
            coverScreen(true)
            // Removing first keeps at most one overlay in the container when a new brick replaces
            // the previous one.
            removeAllViews()
            addView(this@attachOverlay)
            show()
        }
    }

    fun listenOverlayChanges(
        flox: Flox?,
        activity: FragmentActivity,
        screenView: View?
    ) {
        if (screenView == null) return
        val floxEngine = flox ?: return
        floxEngine.brickLiveData?.run {
            map { brick ->
                return@map brick?.run {
                    // Runs on every emission, so each brick value gets a freshly built view.
                    floxEngine.buildBrickView(this as FloxBrick<*>)
                }
            }.observe(activity) {
                if (it != null) {
                    it.attachOverlay(screenView)
                } else {
                    screenView.clearOverlay()
                }
            }
        }
    }
}
