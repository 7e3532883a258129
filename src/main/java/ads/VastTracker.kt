package ads

import app.vast.macro.MacroValue
import com.bitmovin.vastclient.internal.deficiency.VastError

/**
 * Sends VAST tracking pixels with their macros filled.
 */
interface VastTracker {
    suspend fun trackPixel(url: String, macros: Set<MacroValue>)
}

/**
 * Sends an Error URL with its [ERRORCODE] filled from the error.
 */
suspend fun VastTracker.trackError(url: String, error: VastError) {
    trackPixel(url, setOf(MacroValue.ErrorCodeMacro(error.errorCode)))
}
