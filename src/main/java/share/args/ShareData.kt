/*
 * A closed set of shareable items: a URL, a text, or a file held as Base64Model.
 */
package share.args

import com.quanerex.android.mivitra.utils.Base64Model

sealed class ShareData {
    class UrlShare(val url: String) : ShareData()
    class TextShare(val text: String) : ShareData()
    class FileShare(val base64: Base64Model) : ShareData()
}
