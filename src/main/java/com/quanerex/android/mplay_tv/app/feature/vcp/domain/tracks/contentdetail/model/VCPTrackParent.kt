/*
 * Holds a content item's tracking attributes in two forms: a telemetry map from toMap, where
 * missing values become defaults, and an Android Parcel form for passing between components.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order. Nullable
 * runtime and source are each preceded by an int presence flag.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.domain.tracks.contentdetail.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import app.util2.NullSafeDefaults
import tracking.MapConvertible

@Keep
data class VCPTrackParent(
    val contentId: String? = null,
    val contentType: String? = null,
    val pgRating: String? = null,
    val runtime: Long? = null,
    val genres: List<String>? = null,
    var source: SourceModel? = null,
    var optionList: List<String>? = null,
    val restrictionList: List<String>? = null
) : MapConvertible, Parcelable {
    /**
     * Null lists become empty lists, so list entries in the map are never null.
     */
    override fun toMap(): Map<String, Any?> = mapOf(
        "content_id" to NullSafeDefaults.stringOrNA(contentId),
        "content_type" to NullSafeDefaults.stringOrNA(contentType),
        "pg_rating" to NullSafeDefaults.stringOrNA(pgRating),
        "runtime" to NullSafeDefaults.toLongOrDefault(runtime),
        "genres" to genres.orEmpty(),
        // Without a source, the map of a default SourceModel is sent
        "source" to (source?.toMap() ?: SourceModel().toMap()),
        "options_list" to optionList.orEmpty(),
        "restrictions_list" to restrictionList.orEmpty()
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VCPTrackParent> = object :
            Parcelable.Creator<VCPTrackParent> {
            // Reads fields in exactly the order writeToParcel writes them. A flag of 0 means null
            // and that no value follows; for example, runtime written as 0 skips the long read.
            override fun createFromParcel(source: Parcel): VCPTrackParent = VCPTrackParent(
                contentId = source.readString(),
                contentType = source.readString(),
                pgRating = source.readString(),
                runtime = if (source.readInt() == 0) null else source.readLong(),
                genres = source.createStringArrayList(),
                source = if (source.readInt() == 0) null else SourceModel.CREATOR.createFromParcel(
                    source
                ),
                optionList = source.createStringArrayList(),
                restrictionList = source.createStringArrayList()
            )

            override fun newArray(size: Int): Array<VCPTrackParent?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contentId)
        dest.writeString(contentType)
        dest.writeString(pgRating)
        // A flag of 0 with no long marks a missing runtime; a flag of 1 followed by the long keeps
        // null distinct from any real value.
        if (runtime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(runtime)
        }
        dest.writeStringList(genres)
        // Copying the mutable property to a local lets the compiler treat it as non-null after the
        // check.
        val source = this.source
        if (source == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // SourceModel writes its own fields inline here, and SourceModel.CREATOR reads them
            // back in the same position.
            source.writeToParcel(dest, flags)
        }
        dest.writeStringList(optionList)
        dest.writeStringList(restrictionList)
    }
}
