package com.quanerex.android.pdfviewer.model

import java.io.Serializable

/**
 * A finished DownloadManager download, as the viewer's download receiver republishes it.
 */
data class DownloadCompleteEvent(val downloadId: Long, val action: String?) : Serializable
