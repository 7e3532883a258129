/*
 * Shows a view and hides it again after five seconds, keeping one pending hide at a time; a new
 * call cancels the previous timer. Once a timer completes, the visibility flag turns false, and
 * later show requests are ignored.
 */
package com.quanerex.android.mplay_tv.app.player.ui.handler.live.contentdescriptor

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

internal class ContentDescriptorHandler(private val uiScope: CoroutineScope) {

    /**
     * Only ever set to false here, and only by a completed hide timer. Cancelling the timer or
     * hiding immediately leaves it true.
     */
    private var descriptorVisible: Boolean = true
    private var hideJob: Job? = null

    private fun setDescriptorVisible(value: Boolean) {
        descriptorVisible = value
    }

    fun cancelHideJob() {
        hideJob?.cancel()
    }

    fun hideImmediately(wView: WeakReference<View>) {
        wView.get()?.visibility = View.GONE
        hideJob?.cancel()
    }

    private fun startHideUiJob(reference: WeakReference<View>) {
        hideJob?.cancel()
        hideJob = uiScope.launch {
            delay(5000L)
            // Visibility is changed on the main thread, whatever dispatcher uiScope uses.
            withContext(Dispatchers.Main) {
                reference.get()?.visibility = View.GONE
            }
            setDescriptorVisible(false)
        }
    }

    fun showAndScheduleHide(wView: WeakReference<View>) {
        if (descriptorVisible) {
            wView.get()?.visibility = View.VISIBLE
            startHideUiJob(wView)
        }
    }

}
