package app.clipboard

import android.content.Context

/**
 * The clipboard as the page's clipboard actions use it (write, clear, read). Not in the tree;
 * written from its callers (the clipboard actions' StateHolder) and its implementation,
 * [ClipboardHelper].
 */
interface ClipboardOperations {
    fun writeText(context: Context, text: String)

    fun clearText(context: Context)

    fun readText(context: Context): String?
}
