package app.clipboard

import android.content.ClipData

/** Builds the clip put on the clipboard. Not in the tree; written from [ClipDataFactory] and [ClipboardHelper]. */
interface ClipDataProvider {
    fun createClipData(label: String, text: String): ClipData
}
