/*
 * Gson enum for the JSON hierarchy values quiet and loud.
 */
package com.quanerex.android.remedy.dtos.types

import com.google.gson.annotations.SerializedName

enum class AndesHierarchy {
    @SerializedName("quiet")
    QUIET,
    @SerializedName("loud")
    LOUD
}
