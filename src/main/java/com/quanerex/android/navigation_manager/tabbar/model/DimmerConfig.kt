/*
 * Holds the dimmer settings and carries them between Android components through a hand-written
 * Parcelable. The settings are an on/off flag, an alpha, an animation duration and flag, and a
 * color given as a resource id or a hex string. The Parcel constructor must read the fields in
 * exactly the order writeToParcel writes them. getColorString turns the two color fields into one
 * hex string.
 */
package com.quanerex.android.navigation_manager.tabbar.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mplay_tv.R

/**
 * Data class que representa la configuración completa del dimmer.
 * Implementa Parcelable manualmente.
 */
@Model
data class DimmerConfig(
    val isEnabled: Boolean = true,
    val alpha: Float = 0.8f,
    val animationDuration: Long = 200L,
    val enableAnimation: Boolean = true,
    val colorResourceId: Int? = R.color.colorSlot4,
    val colorHex: String? = "#000000"
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DimmerConfig> = object : Parcelable.Creator<DimmerConfig> {
            override fun createFromParcel(parcel: Parcel): DimmerConfig {
                return DimmerConfig(parcel)
            }

            override fun newArray(size: Int): Array<DimmerConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Booleans come back from bytes, where any nonzero value means true. The int for
     * colorResourceId is read only after a nonzero presence byte, so a null id consumes no int.
     */
    constructor(parcel: Parcel) : this(
        isEnabled = parcel.readByte() != 0.toByte(),
        alpha = parcel.readFloat(),
        animationDuration = parcel.readLong(),
        enableAnimation = parcel.readByte() != 0.toByte(),
        colorResourceId = if (parcel.readByte() != 0.toByte()) parcel.readInt() else null,
        colorHex = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isEnabled) 1.toByte() else 0.toByte())
        parcel.writeFloat(alpha)
        parcel.writeLong(animationDuration)
        parcel.writeByte(if (enableAnimation) 1.toByte() else 0.toByte())
        // The presence byte lets a null id survive the round trip: null writes only 0, while an id
        // writes 1 followed by the int.
        parcel.writeByte(if (colorResourceId != null) 1.toByte() else 0.toByte())
        colorResourceId?.let { parcel.writeInt(it) }
        parcel.writeString(colorHex)
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Obtiene el color definitivo en formato hexadecimal
     */
    fun getColorString(context: Context): String {
        // Prioridad: hexadecimal > resource ID > negro por defecto
        return when {
            // A non-empty hex string is returned as is, without validation. An empty string falls
            // through to the resource id.
            !colorHex.isNullOrEmpty() -> colorHex
            colorResourceId != null -> {
                try {
                    // getColor returns an ARGB int, and masking with 0xFFFFFF drops its alpha
                    // byte, so 0x80FF0000 becomes "#FF0000". Any exception, such as an unknown id,
                    // yields black.
                    val color = context.getColor(colorResourceId)
                    // Convertir el color a formato hexadecimal
                    String.format("#%06X", 0xFFFFFF and color)
                } catch (e: Exception) {
                    "#000000"
                }
            }
            else -> "#000000"
        }
    }
}
