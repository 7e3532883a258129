/*
 * Holds one component's queries, body map, preview and threshold settings, plus a template set
 * after construction, and passes them between Android components as a Parcelable. The two maps
 * cross the parcel as Gson JSON strings, while preview, threshold settings and the template use
 * their own Parcelable code. Both writeToParcel and ParcelCreator delegate to the ParcelSerializer
 * companion, whose create must read in the same order write uses.
 */
package com.quanerex.android.advertising.adn.domain.model.init

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import com.quanerex.android.advertising.adn.domain.model.AdnTemplateBase
import com.quanerex.android.advertising.adn.presentation.utils.monitoring.TraceFacade
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parceler
import java.io.Serializable
import java.util.UUID

@Model
data class AdnComponentData @JvmOverloads constructor(
    val queries: Map<String, String>?,
    @SerializedName(value = "fast_loading")
    val body: LinkedHashMap<String, Any>?,
    val preview: Preview?,
    @SerializedName(value = "threshold_settings")
    val thresholdSettings: ThresholdSettings? = null,
) : Parcelable, Serializable {

    // Created lazily on first access
    @Expose
    var IID: UUID? = null
        private set
        get() {
            // The id is made on first read and kept, so one instance keeps one id. It is not
            // written to the parcel, so an instance rebuilt from a parcel gets a new id.
            if (field == null) {
                field = UUID.randomUUID()
            }
            return field
        }

    @Expose
    var adnTemplateBase: AdnTemplateBase? = null

    /**
     * Null both when no template is set and when the set base is not an AdnTemplate.
     */
    val adnTemplate: AdnTemplate?
        get() = adnTemplateBase as? AdnTemplate

    // Created lazily on first access
    @Expose
    var trace: TraceFacade? = null
        private set
        get() {
            // The trace follows the same lazy rule as IID and is not parcelled, so a rebuilt
            // instance starts with a new TraceFacade.
            if (field == null) {
                field = TraceFacade()
            }
            return field
        }

    /**
     * Keeps the map's type arguments so Gson can rebuild the typed map from JSON.
     */
    private class QueriesTypeToken : TypeToken<Map<String?, String?>?>()

    /**
     * With Any values, Gson picks its default types when reading, for example Double for numbers.
     */
    private class BodyTypeToken : TypeToken<LinkedHashMap<String?, Any?>?>()

    fun hasBody(): Boolean {
        return body != null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(ParcelSerializer) { this@AdnComponentData.write(dest, flags) }
    }

    class ParcelCreator : Parcelable.Creator<AdnComponentData> {
        override fun createFromParcel(parcel: Parcel): AdnComponentData {
            return ParcelSerializer.create(parcel)
        }

        override fun newArray(size: Int): Array<AdnComponentData?> {
            return arrayOfNulls(size)
        }
    }

    private companion object ParcelSerializer : Parceler<AdnComponentData> {
        private val gsonHelper = Gson()

        /**
         * This order is the parcel format: queries JSON, body JSON, preview, threshold settings,
         * template. Any change here must be matched in create.
         */
        override fun AdnComponentData.write(parcel: Parcel, flags: Int) {
            parcel.writeString(gsonHelper.toJson(queries))
            parcel.writeString(gsonHelper.toJson(body))
            parcel.writeParcelable(preview, flags)
            parcel.writeParcelable(thresholdSettings, flags)
            parcel.writeParcelable(adnTemplateBase, flags)
        }

        override fun create(parcel: Parcel): AdnComponentData {
            return AdnComponentData(
                queries = gsonHelper.fromJson(
                    parcel.readString(),
                    QueriesTypeToken().type
                ),
                body =
                gsonHelper.fromJson(
                    parcel.readString(),
                    BodyTypeToken().type
                ),
                preview = parcel.readParcelable(Preview::class.java.classLoader),
                thresholdSettings =
                parcel.readParcelable(ThresholdSettings::class.java.classLoader)
            ).apply {
                // The template is not a constructor parameter, so it is read last and assigned
                // after construction.
                adnTemplateBase = parcel.readParcelable(AdnTemplateBase::class.java.classLoader)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<AdnComponentData> = ParcelCreator()
    }
}
