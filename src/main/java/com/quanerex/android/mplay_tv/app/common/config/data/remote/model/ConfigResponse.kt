package com.quanerex.android.mplay_tv.app.common.config.data.remote.model

import com.google.gson.annotations.SerializedName as c_2
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.AdnPlacementDTO
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.HomeDTO
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.MenuDTO
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.SplashDTO
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.ViewportDTO
import model.ConfigModel

/**
 * Keep stops shrinking from renaming fields the serializer reads by name; c_2 maps the snake_case
 * JSON keys, and unannotated fields use their Kotlin names.
 */
@Keep
@Model
data class ConfigResponse(
    @c_2("geolocated_site") override var site: String? = null,
    @c_2("can_login") override val canLogin: Boolean? = null,
    override val lastModifiedDate: String? = null,
    override val splash: SplashDTO? = null,
    override val home: HomeDTO? = null,
    override val show: HomeDTO? = null,
    override val movie: HomeDTO? = null,
    val kids: HomeDTO? = null,
    override val menu: MenuDTO? = null,
    override val viewport: ViewportDTO? = null,
    override val urlSuggestions: String? = null,
    @c_2("adn_placement") val adnPlacement: AdnPlacementDTO? = null
) : ConfigModel, Parcelable {

    override fun describeContents() = 0

    /**
     * Nested values are written inline behind a presence flag, as the DTOs write their own.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(site)
        dest.writeValue(canLogin)
        dest.writeString(lastModifiedDate)
        writeNullable(dest, splash, flags)
        writeNullable(dest, home, flags)
        writeNullable(dest, show, flags)
        writeNullable(dest, movie, flags)
        writeNullable(dest, kids, flags)
        writeNullable(dest, menu, flags)
        writeNullable(dest, viewport, flags)
        dest.writeString(urlSuggestions)
        writeNullable(dest, adnPlacement, flags)
    }

    private fun writeNullable(dest: Parcel, value: Parcelable?, flags: Int) {
        if (value == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            value.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ConfigResponse> {
        override fun createFromParcel(parcel: Parcel): ConfigResponse = ConfigResponse(
            site = parcel.readString(),
            canLogin = parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
            lastModifiedDate = parcel.readString(),
            splash = parcel.readNullable { SplashDTO.createFromParcel(it) },
            home = parcel.readNullable { HomeDTO.CREATOR.createFromParcel(it) },
            show = parcel.readNullable { HomeDTO.CREATOR.createFromParcel(it) },
            movie = parcel.readNullable { HomeDTO.CREATOR.createFromParcel(it) },
            kids = parcel.readNullable { HomeDTO.CREATOR.createFromParcel(it) },
            menu = parcel.readNullable { MenuDTO.CREATOR.createFromParcel(it) },
            viewport = parcel.readNullable { ViewportDTO.createFromParcel(it) },
            urlSuggestions = parcel.readString(),
            adnPlacement = parcel.readNullable { AdnPlacementDTO.CREATOR.createFromParcel(it) },
        )

        private fun <T> Parcel.readNullable(read: (Parcel) -> T): T? = if (readInt() == 0) null else read(this)

        override fun newArray(size: Int): Array<ConfigResponse?> = arrayOfNulls(size)
    }
}
