/*
 * Serializable holder of past query strings; the list defaults to empty yet still accepts null.
 */
package com.quanerex.android.mplay_tv.app.feature.home.search.data.remote.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class SearchHistoryLocal(
    val queryList: List<String>? = emptyList()
) : Serializable
