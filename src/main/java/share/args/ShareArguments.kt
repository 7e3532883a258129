/*
 * Holds what to share: an optional title, URL, text and files, plus a context string.
 */
package share.args

data class ShareArguments(
    val title: String?,
    val url: String?,
    val text: String?,
    val files: List<ShareData.FileShare>?,
    val shareStrContext: String
)
