/*
 * Describes a challenge screen made of several components: progress, an optional explanation, a
 * main action and the components themselves, kept as a Gson JsonArray. The public constructor
 * turns a typed list of OUComponent into that JSON tree, so each element holds whatever fields
 * Gson serialises from the concrete component. For parcels, components travel as a JSON string
 * between the Parcelable fields. The private constructor, reached through CREATOR, reads
 * everything back in the order writeToParcel writes it.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.challenge

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedy.unified_onboarding.dtos.Action
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation
import com.quanerex.android.remedy.unified_onboarding.dtos.OUComponent
import com.quanerex.android.remedy.unified_onboarding.dtos.OUError
import com.quanerex.android.remedy.unified_onboarding.dtos.Progress
import com.quanerex.android.remedy.unified_onboarding.dtos.Validation

import json.GsonFactory

@Model
class OUMultiComponent : OUChallenge, Parcelable {

    val progress: Progress

    /**
     * Nullable even though the public constructor requires one, because the parcel path can yield
     * null. writeParcelable writes a null marker, and readParcelable returns it as null.
     */
    val explanation: Explanation?

    @SerializedName(value = "components", alternate = ["inputs"])
    val components: JsonArray

    val mainAction: Action

    constructor(
        progress: Progress,
        explanation: Explanation,
        components: List<OUComponent>,
        mainAction: Action,
        token: String?,
        trackId: String = "",
        trackInitiative: String = "",
        isLastChallenge: Boolean = false,
        validations: List<Validation> = emptyList(),
        errors: List<OUError>? = null
    ) : super(token, trackId, trackInitiative, isLastChallenge, validations, errors) {
        this.progress = progress
        this.explanation = explanation
        // The array's shape follows the configuration of GsonFactory's shared instance. An empty
        // list gives an empty JsonArray.
        this.components = GsonFactory.getInstance().toJsonTree(components).asJsonArray
        this.mainAction = mainAction
    }

    private constructor(parcel: Parcel) : super(parcel) {
        progress = parcel.readParcelable<Progress>(
            Progress::class.java.classLoader
        )!!
        explanation = parcel.readParcelable<Explanation>(
            Explanation::class.java.classLoader
        )
        // Parses the JSON string written by writeToParcel back into a JsonArray. This read must
        // stay between explanation and mainAction to keep the parcel order.
        components = GsonFactory.getInstance().fromJson(parcel.readString(), JsonArray::class.java)
        mainAction = parcel.readParcelable<Action>(
            Action::class.java.classLoader
        )!!
    }

    override fun toString() =
        "OUMultiInput{" +
            "token='$token'" +
            ", track_id='$trackId'" +
            ", track_initiative='$trackInitiative'" +
            ", progress='$progress'" +
            ", explanation='$explanation'" +
            ", action='$mainAction'" +
            ", components='$components'" +
            ", validations='$validations'" +
            "}"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(progress, flags)
        parcel.writeParcelable(explanation, flags)
        parcel.writeString(GsonFactory.getInstance().toJson(components))
        parcel.writeParcelable(mainAction, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OUMultiComponent> = object : Parcelable.Creator<OUMultiComponent> {
            override fun createFromParcel(parcel: Parcel) = OUMultiComponent(parcel)

            override fun newArray(size: Int) = arrayOfNulls<OUMultiComponent>(size)
        }
    }
}
