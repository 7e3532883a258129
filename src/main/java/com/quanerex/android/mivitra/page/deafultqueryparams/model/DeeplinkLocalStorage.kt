/*
 * Serializable snapshot pairing saved deeplink configs with the time they were stored.
 */
package com.quanerex.android.mivitra.page.deafultqueryparams.model

import java.io.Serializable
import java.util.Date

internal data class DeeplinkLocalStorage(
    val lastDate: Date,
    val configs: List<DeeplinksData>
) : Serializable
