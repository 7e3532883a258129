/*
 * Watches WebView console output for PDF errors the reporter recognises and reports each one with
 * the viewed uri, leaving all other messages to the default handling.
 */
package com.quanerex.android.pdfviewer.utils

import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

class PdfWebChromeClient(
    private val webViewPDFErrorUtils: PdfErrorReporter,
    private val uri: Uri?
) : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        val message = consoleMessage.message().lowercase()

        if (webViewPDFErrorUtils.isKnownPdfError(message)) {
            val path = "pdf/webview_pdf_error/${message}"
            webViewPDFErrorUtils.reportError(path, uri)
            // Returning true marks the message as handled.
            return true
        }

        return super.onConsoleMessage(consoleMessage)
    }
}
