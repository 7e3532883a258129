package com.quanerex.android.mplay_tv.app.common.config.data.remote.model

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import androidx.annotation.Keep
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.AdnPlacementDTO
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.HomeDTO
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.MenuDTO
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.SplashDTO
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.ViewportDTO
import kotlinx.parcelize.Parcelize
import model.ConfigModel

/**
 * Keep stops shrinking from renaming fields the serializer reads by name; SerializedName maps the snake_case
 * JSON keys, and unannotated fields use their Kotlin names.
 */
@Keep
@Model
@Parcelize
data class ConfigResponse(
    @SerializedName("geolocated_site") override var site: String? = null,
    @SerializedName("can_login") override val canLogin: Boolean? = null,
    override val lastModifiedDate: String? = null,
    override val splash: SplashDTO? = null,
    override val home: HomeDTO? = null,
    override val show: HomeDTO? = null,
    override val movie: HomeDTO? = null,
    val kids: HomeDTO? = null,
    override val menu: MenuDTO? = null,
    override val viewport: ViewportDTO? = null,
    override val urlSuggestions: String? = null,
    @SerializedName("adn_placement") val adnPlacement: AdnPlacementDTO? = null
) : ConfigModel, Parcelable
