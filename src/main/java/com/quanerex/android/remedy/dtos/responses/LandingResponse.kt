/*
 * Bundles a landing, an optional modal, a modal carousel, actions and a close-hiding flag, with
 * Gson annotations setting the JSON keys for three of them. It writes them into a Parcel that
 * CREATOR reads back in the same field order. Two encodings are mixed: the landing and each action
 * go through writeParcelable, which also stores the class name, while modals are written directly
 * by their own writeToParcel behind 0/1 presence flags and counts.
 */
package com.quanerex.android.remedy.dtos.responses

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.BlankModal

@Model
data class LandingResponse(
    val landing: Landing?,
    @SerializedName("blank_modal") val blankModal: BlankModal?,
    @SerializedName("blank_modal_carousel") val blankModalCarousel: ArrayList<BlankModal>?,
    val actions: ArrayList<Action>?,
    @SerializedName("hide_close_action") val hideCloseAction: Boolean?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // writeParcelable handles a null landing itself, so no flag is written before it.
        writeParcelable(landing, flags)
        if (blankModal == null) {
            writeInt(0)
        } else {
            writeInt(1)
            blankModal.writeToParcel(this, flags)
        }
        if (blankModalCarousel == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(blankModalCarousel.size)
            blankModalCarousel.forEach { it.writeToParcel(this, flags) }
        }
        if (actions == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(actions.size)
            // Each action carries its class name, so the reader must use readParcelable rather
            // than Action.CREATOR.
            actions.forEach { writeParcelable(it, flags) }
        }
        if (hideCloseAction == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (hideCloseAction) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<LandingResponse> {
        override fun createFromParcel(parcel: Parcel): LandingResponse = with(parcel) {
            // The class loader lets readParcelable resolve the stored class names of Landing and
            // Action.
            val landing = readParcelable<Landing>(LandingResponse::class.java.classLoader)
            val blankModal = if (readInt() == 0) null else BlankModal.CREATOR.createFromParcel(this)
            // A carousel of 3 is read as 1, 3, then three modals taken from their bare fields.
            val blankModalCarousel = if (readInt() == 0) null else {
                val count = readInt()
                ArrayList<BlankModal>(count).apply {
                    repeat(count) {
                        add(BlankModal.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val actions = if (readInt() == 0) null else {
                val count = readInt()
                ArrayList<Action>(count).apply {
                    repeat(count) {
                        add(readParcelable<Action>(LandingResponse::class.java.classLoader)!!)
                    }
                }
            }
            // Reads the same flag-then-1/0 pair that the writer produced for hideCloseAction.
            val hideCloseAction = if (readInt() == 0) null else (readInt() != 0)

            return LandingResponse(
                landing,
                blankModal,
                blankModalCarousel,
                actions,
                hideCloseAction
            )
        }

        override fun newArray(size: Int): Array<LandingResponse?> {
            return arrayOfNulls(size)
        }
    }
}
