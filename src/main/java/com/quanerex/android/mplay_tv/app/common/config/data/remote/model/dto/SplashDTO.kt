/*
 * Models a splash configuration with optional minimum and maximum durations and optional image,
 * audio, video and animation parts, all defaulting to null. writeToParcel and createFromParcel
 * must mirror each other: both walk the six fields in the same order with a flag int before each,
 * and nested parts delegate to their own writeToParcel and CREATOR, so reordering one side alone
 * misreads every later field.
 */
package com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Keep
@Model
data class SplashDTO(
    @SerializedName("min_duration")
    val minDuration: Long? = null,

    @SerializedName("max_duration")
    val maxDuration: Long? = null,

    val image: SplashImageDTO? = null,
    val audio: SplashAudioDTO? = null,
    val video: SplashVideoDTO? = null,
    val animation: SplashAnimationDTO? = null
) : Parcelable {

    override fun describeContents() = 0

    // Each nullable field is written after a presence flag (0 = null, 1 = present).
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (minDuration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Example: minDuration = 3000 writes [1, 3000], while null writes only [0].
            dest.writeLong(this.minDuration)
        }
        if (maxDuration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(this.maxDuration)
        }
        if (image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested part writes its fields inline with no type marker, so the reader must
            // call the matching CREATOR at this exact position.
            this.image.writeToParcel(dest, flags)
        }
        if (audio == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.audio.writeToParcel(dest, flags)
        }
        if (video == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.video.writeToParcel(dest, flags)
        }
        if (animation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.animation.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<SplashDTO> {
        override fun createFromParcel(parcel: Parcel): SplashDTO {
            // Named arguments are evaluated in the order written, so each readInt consumes the
            // flag just before its own value, matching the write order.
            return SplashDTO(
                minDuration = if (parcel.readInt() == 0) null else parcel.readLong(),
                maxDuration = if (parcel.readInt() == 0) null else parcel.readLong(),
                image = if (parcel.readInt() == 0) null else SplashImageDTO.createFromParcel(parcel),
                audio = if (parcel.readInt() == 0) null else SplashAudioDTO.createFromParcel(parcel),
                video = if (parcel.readInt() == 0) null else SplashVideoDTO.createFromParcel(parcel),
                animation = if (parcel.readInt() == 0) null else SplashAnimationDTO.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<SplashDTO?> {
            return arrayOfNulls(size)
        }
    }
}
