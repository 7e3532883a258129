package com.quanerex.android.remedy.dtos.types

import com.quanerex.android.mplay_tv.R
import com.google.gson.annotations.SerializedName

/**
 * Style of a blocker, congrats or description screen; DEFAULT when the server sends none.
 */
enum class BlockerStyleType(
    /** The description text colour of this style; null keeps the view's own. */
    val primaryColor: Int?
) {
    @SerializedName("default")
    DEFAULT(null),
    @SerializedName("success")
    SUCCESS(R.color.remedy_description_success),
    @SerializedName("warning")
    WARNING(R.color.remedy_description_warning),
    @SerializedName("danger")
    DANGER(R.color.remedy_description_danger)
}
