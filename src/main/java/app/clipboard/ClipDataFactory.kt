/*
 * Wraps a label and text into plain-text ClipData through the Android ClipData API.
 */
package app.clipboard

import android.content.ClipData

internal object ClipDataFactory : ClipDataProvider {

    override fun createClipData(label: String, text: String): ClipData {
        return ClipData.newPlainText(label, text)
    }
}
