/*
 * Outcome of height parsing: either a pixel value or a typed size error.
 */
package app.webview.height

import com.quanerex.android.mivitra.pagenativeactions.actions.webview.height.HeightSizeErrors

sealed class HeightResult {
    data class Success(val value: Int) : HeightResult()
    data class Error(val error: HeightSizeErrors) : HeightResult()
}
