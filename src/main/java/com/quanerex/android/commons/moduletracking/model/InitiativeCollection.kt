/*
 * Wraps a list of InitiativeModel entries, which Gson maps to and from the JSON key "context".
 */
package com.quanerex.android.commons.moduletracking.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class InitiativeCollection(
    @SerializedName("context") var initiatives: List<InitiativeModel>
)
