/*
 * Gson model of one experiment search result, holding only its private list of variants.
 */
package com.quanerex.android.melidata.experiments

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class ExperimentSearchResultModel {
    @SerializedName("variants")
    private lateinit var variants: List<Variant>
}
