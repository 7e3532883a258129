/*
 * Request body that wraps an optional filters object for a groups request.
 */
package com.quanerex.android.mplay_tv.app.common.data.request

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mplay_tv.app.common.data.model.FiltersDTO

@Model
data class GroupsBodyRequest(
    val filters: FiltersDTO? = null,
)
