/*
 * Serializable callback that receives one possibly null value of type T per call.
 */
package com.quanerex.android.pdfviewer.dispatchers.callbacks

import java.io.Serializable

interface EventCallback<T> : Serializable {
    fun accept(data: T?)
}
