/*
 * Sends one redirect timing event with the milliseconds from startTime to the first finished
 * result, labelled success or failure.
 */
package observers

import androidx.lifecycle.Observer
import jalmevex.ZalroLioResult
import tracking.Tracker

/**
 * Tracks how long the redirect took, from [startTime] to its first answer.
 */
class StartTimeObserver(private val startTime: Long) : Observer<ZalroLioResult<*>> {

    private var tracked = false

    override fun onChanged(value: ZalroLioResult<*>) {
        // Loading results are skipped, and the flag lets only the first finished result be
        // recorded.
        if (value is ZalroLioResult.Loading || tracked) return
        tracked = true
        Tracker.getInstance().track(
            "REDIRECT/TIME",
            if (value is ZalroLioResult.Success) "success" else "failure",
            mapOf("duration" to (System.currentTimeMillis() - startTime).toString())
        )
    }
}
