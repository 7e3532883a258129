/*
 * Gson model of an experiment search response holding only a private results list of search result
 * models.
 */
package com.quanerex.android.melidata.experiments

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ExperimentSearchModel {
    @SerializedName("results")
    private lateinit var experimentResults: List<ExperimentSearchResultModel>
}
