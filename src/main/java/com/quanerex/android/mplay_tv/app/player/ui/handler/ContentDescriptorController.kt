/*
 * Shows the content descriptor and hides it again after five seconds, using a single coroutine job
 * that each new start replaces. The uiVisible flag gates showUi, and the timed hide clears it, so
 * once one timed hide has run, showUi does nothing until setUiVisible(true) is called. The binding
 * is held weakly, so all view updates are skipped once it is gone.
 */
package com.quanerex.android.mplay_tv.app.player.ui.handler

import android.view.View
import app.ui.binding.PlayerControlsBinding
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Controls show/hide of the ContentDescriptor in the player controls.
 */
class ContentDescriptorController(
    private val uiScope: CoroutineScope,
    private val binding: WeakReference<PlayerControlsBinding>
) {
    private var hideUiJob: Job? = null
    private var uiVisible: Boolean = true

    fun cancelHideUiJob() {
        hideUiJob?.cancel()
    }

    /**
     * Cancelling does not reset uiVisible, so showUi still works after an immediate hide.
     */
    fun hideImmediately() {
        binding.get()?.contentDescriptor?.visibility = View.GONE
        hideUiJob?.cancel()
    }

    fun setUiVisible(visible: Boolean) {
        uiVisible = visible
    }

    fun startHideUiJob() {
        hideUiJob?.cancel()
        // Launched in uiScope, so it is cancelled along with that scope.
        hideUiJob = uiScope.launch {
            delay(HIDE_UI_DELAY_MS)
            binding.get()?.contentDescriptor?.visibility = View.GONE
            setUiVisible(false)
        }
    }

    fun showUi() {
        // Each call while visible restarts the five-second timer.
        if (uiVisible) {
            binding.get()?.contentDescriptor?.visibility = View.VISIBLE
            startHideUiJob()
        }
    }

    companion object {
        private const val HIDE_UI_DELAY_MS = 5000L
    }
}
