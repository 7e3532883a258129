/*
 * Validates a file download requested by the page, enqueues it with Android's DownloadManager into
 * the public Downloads folder, and registers a receiver that reports the outcome. download checks
 * the mime type, file name and URL in that order, stopping at the first problem with a message on
 * the callback. It then builds the file name, decides whether to add authorization headers,
 * enqueues the request and registers a receiver bound to the returned id. That receiver delegates
 * to a DownloadCompletionHandler, which reports to the same callback and unregisters the receiver.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.useractions.handler

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import com.quanerex.android.mivitra.pagenativeactions.actions.useractions.DownloadFileAction
import com.quanerex.android.mivitra.pagenativeactions.model.FileFormat
import com.quanerex.android.mivitra.pagenativeactions.utils.NativeCallback
import com.quanerex.android.mivitra.utils.UrlUtils
import featureflags2.FeatureFlags
import app.webkit.solmevio.WebKitSolmeVio

@Suppress("DeprecatedCallableAddReplaceWith")
class JsActionExecutor(private val nativeActionApi: WebKitSolmeVio) {

    /**
     * The DownloadManager is looked up once from the WebKitSolmeVio context, when the executor is
     * constructed.
     */
    private val downloadManager =
        nativeActionApi.context.getSystemService(DownloadManager::class.java)
    private val featureFlagsLazy = lazy { FeatureFlags() }

    fun download(args: DownloadFileAction.DownloadFileArgs, callback: NativeCallback) {
        val fileFormat = args.mimeType?.let { getFormat(it) }
        val fileName = args.fileName
        // The URL is upgraded to https before it is validated and used, and a null URL stays null.
        val url = args.url?.let { UrlUtils.upgradeToHttps(it) }

        // Only the XLSX, CSV and PDF mime types pass getFormat, so any other mime type, or a null
        // one, stops here.
        if (fileFormat == null) {
            callback.onMessage(
                "MimeType not supported. Provide a valid mimetype. Refer the WebKit Documentation " +
                    "to more information."
            )
            return
        }

        if (fileName.isNullOrBlank()) {
            callback.onMessage("The 'file_name' argument cannot be null or empty.")
            return
        }

        if (url.isNullOrBlank()) {
            callback.onMessage("The 'url' cannot be null or empty. Provide a valid url.")
            return
        }

        // For example, "report.v2" with format PDF becomes "report.pdf".
        val filename = buildFileName(fileName, fileFormat.extension)
        // This is null when deviceApi is null, and shouldAuthorize treats null as not allowed.
        val isAllowedDomain = nativeActionApi.deviceApi?.isAllowed(url)
        val userAgent = nativeActionApi.nativeApi?.userAgent
        val downloadId = downloadManager.enqueue(
            DownloadManager.Request(Uri.parse(url))
                .setMimeType(fileFormat.mimeType)
                .setTitle(filename)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename).apply {
                    // The bearer value comes from dialogApi?.name, and with null no Authorization
                    // header is added; User-Agent is also sent only when authorized.
                    if (shouldAuthorize(args, isAllowedDomain, url)) {
                        nativeActionApi.dialogApi?.name?.let {
                            addRequestHeader("Authorization", "Bearer $it")
                        }
                        if (userAgent != null) {
                            addRequestHeader("User-Agent", userAgent)
                        }
                    }
                    // Caller-supplied headers are added to every request, whether or not it is
                    // authorized.
                    args.headers.forEach { (k, v) -> addRequestHeader(k, v) }
                }
        )

        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // The receiver captures downloadId so the handler can compare it with the id in each
        // broadcast.
        val receiver = createReceiver(
            DownloadCompletionHandler(downloadManager, callback),
            downloadId
        )
        // From API 33, the overload with an export flag is used; older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 2 is Context.RECEIVER_EXPORTED
            nativeActionApi.context.registerReceiver(receiver, filter, 2)
        } else {
            nativeActionApi.context.registerReceiver(receiver, filter)
        }
    }

    private fun createReceiver(
        handler: DownloadCompletionHandler,
        downloadId: Long
    ) = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Passing this lets the handler unregister this receiver.
            handler.handle(downloadId, this, context, intent)
        }
    }

    /**
     * Only an exact string match counts, so a mime type with added parameters returns null.
     */
    private fun getFormat(mimeType: String): FileFormat? {
        return when (mimeType) {
            FileFormat.XLSX.mimeType -> FileFormat.XLSX
            FileFormat.CSV.mimeType -> FileFormat.CSV
            FileFormat.PDF.mimeType -> FileFormat.PDF
            else -> null
        }
    }

    /**
     * For example, with name `attachment; filename="report.v2.pdf"; size=10` and extension "pdf",
     * the text between filename= and the next ';' is "report.v2.pdf" once the quotes are removed.
     * Keeping only the part before the first dot then gives "report.pdf". Without the tag, the
     * whole name is used.
     */
    private fun buildFileName(name: String, extension: String): String {
        val startFilenameTag = name.indexOf("filename=")
        var returnName = name
        if (startFilenameTag != -1) {
            var endFileNameTag = name.indexOf(";", startFilenameTag)
            if (endFileNameTag == -1) endFileNameTag = name.length

            // 9 = length filename=
            returnName = name.substring(startFilenameTag + 9, endFileNameTag)
                .replace("\"", "")
        }
        // A name starting with a dot leaves an empty base, for example ".pdf".
        return returnName.split(".")[0] + "." + extension
    }

    /**
     * Authorization requires isAccessTokenRequired and allowedByPermissions exactly true, where
     * null fails. With the flag on, the URL must also pass UrlUtils.isSafeUrl, using isAllowed as
     * the check and counting a null deviceApi as not allowed.
     */
    private fun shouldAuthorize(
        args: DownloadFileAction.DownloadFileArgs,
        allowedByPermissions: Boolean?,
        url: String
    ): Boolean {
        return when (
            featureFlags().isEnabled(
                "is_webkit_recursive_url_validation_enabled",
                false
            )
        ) {
            true -> {
                val isSafeUrl = UrlUtils.isSafeUrl(
                    url,
                    { nativeActionApi.deviceApi?.isAllowed(it) ?: false }
                )
                args.isAccessTokenRequired &&
                    allowedByPermissions == true &&
                    isSafeUrl
            }
            else -> args.isAccessTokenRequired && allowedByPermissions == true
        }
    }

    /**
     * The lazy holder constructs FeatureFlags only on the first call to shouldAuthorize.
     */
    private fun featureFlags() = featureFlagsLazy.value
}
