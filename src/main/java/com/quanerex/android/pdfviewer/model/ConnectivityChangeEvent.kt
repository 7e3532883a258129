package com.quanerex.android.pdfviewer.model

import android.net.NetworkInfo
import java.io.Serializable

/**
 * The active network after a connectivity change; null when there is none.
 */
class ConnectivityChangeEvent(@Transient val networkInfo: NetworkInfo?) : Serializable
