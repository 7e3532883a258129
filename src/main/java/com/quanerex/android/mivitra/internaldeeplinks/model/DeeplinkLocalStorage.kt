/*
 * Snapshot of stored deeplink configs together with the date they were saved.
 */
package com.quanerex.android.mivitra.internaldeeplinks.model

import java.io.Serializable
import java.util.Date

data class DeeplinkLocalStorage(val lastDate: Date, val configs: List<DeeplinksData>) : Serializable
