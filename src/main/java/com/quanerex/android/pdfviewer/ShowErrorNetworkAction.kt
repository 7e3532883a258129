package com.quanerex.android.pdfviewer

import android.view.View
import com.quanerex.android.jaltebex.progress.AndesProgressIndicatorIndeterminate
import errorscreen.ErrorScreenConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows the loading indicator, runs the [retryListener] on the main thread and hides the indicator again.
 */
internal class ShowErrorNetworkAction(
    private val loadingIndicator: AndesProgressIndicatorIndeterminate?,
    private val retryListener: ErrorScreenConfig.RetryListener
) : () -> Unit {

    override fun invoke() {
        // With no loading indicator, the retry listener still runs.
        loadingIndicator?.visibility = View.VISIBLE
        // A new scope is created on each call and never cancelled, so the launched work is not
        // tied to any lifecycle.
        CoroutineScope(Dispatchers.Main).launch {
            retryListener.invoke()
            // The indicator is hidden only after the listener returns; if it throws, the
            // indicator stays visible.
            loadingIndicator?.visibility = View.GONE
        }
    }
}
