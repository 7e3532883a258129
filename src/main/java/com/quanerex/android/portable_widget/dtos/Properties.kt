/*
 * Describes one item's display properties, which Gson fills using the SerializedName keys, and
 * carries them across Android Parcels. writeToParcel emits the fields in a fixed order and
 * PropertiesCreator reads them back in that same order, so the two methods must change together.
 * Each nullable nested object, Int or Boolean is preceded by an int flag, 0 for null and 1 for
 * present, while strings go straight through writeString. Nested values are written by their own
 * writeToParcel and rebuilt through their CREATOR from the same parcel.
 */
package com.quanerex.android.portable_widget.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import com.google.gson.annotations.SerializedName

@Model
data class Properties(
    val id: String,
    val title: String? = null,
    val subtitle: String? = null,
    @SerializedName("odr_image") val odrImage: String? = null,
    val initials: String? = null,
    val rows: List<Menu>? = null,
    @SerializedName("status_badge") val statusBadge: String? = null,
    @SerializedName("pill_badge") val pillBadge: PillBadge? = null,
    @SerializedName("url_image") val urlImage: String? = null,
    @SerializedName("has_chevron") val hasChevron: Boolean = false,
    val accessibility: Accessibility? = null,
    @SerializedName("is_expanded") val isExpanded: Boolean = false,
    val maxHeight: Int? = null,
    @SerializedName("toggle_visibility") val toggleVisibility: ToggleVisibility? = null,
    @SerializedName("side_label") val sideLabel: SideLabel? = null,
    @SerializedName("font_size") val fontSize: String? = null,
    @SerializedName("remote_expandable_state") val forceIsExpanded: Boolean? = false,
    @SerializedName("keep_default_state") val keepDefaultState: Boolean? = null,
    @SerializedName("fixed_height") val fixedHeight: Int? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The order here is the wire format: each write has a matching read at the same position in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(title)
        writeString(subtitle)
        writeString(odrImage)
        writeString(initials)
        // A null list writes a single 0, and a present list writes 1, its size, then each Menu, so
        // an empty list (1, 0) stays distinct from null.
        if (rows == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(rows.size)
            rows.forEach { it.writeToParcel(out, flags) }
        }
        writeString(statusBadge)
        if (pillBadge == null) {
            writeInt(0)
        } else {
            writeInt(1)
            pillBadge.writeToParcel(out, flags)
        }
        writeString(urlImage)
        // Non-null Booleans take one int with no presence flag, 1 for true and 0 for false.
        writeInt(if (hasChevron) 1 else 0)
        if (accessibility == null) {
            writeInt(0)
        } else {
            writeInt(1)
            accessibility.writeToParcel(out, flags)
        }
        writeInt(if (isExpanded) 1 else 0)
        // A nullable Int takes two slots when present: for example, maxHeight 300 writes 1 then
        // 300, while null writes just 0.
        if (maxHeight == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(maxHeight)
        }
        if (toggleVisibility == null) {
            writeInt(0)
        } else {
            writeInt(1)
            toggleVisibility.writeToParcel(out, flags)
        }
        if (sideLabel == null) {
            writeInt(0)
        } else {
            writeInt(1)
            sideLabel.writeToParcel(out, flags)
        }
        writeString(fontSize)

        // forceIsExpanded is a Boolean? that defaults to false, so it is usually present; only an
        // explicit null writes the lone 0. For example, false writes 1 then 0.
        if (forceIsExpanded == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (forceIsExpanded) 1 else 0)
        }
        if (keepDefaultState == null) writeInt(0) else { writeInt(1); writeInt(if (keepDefaultState) 1 else 0) }
        if (fixedHeight == null) writeInt(0) else { writeInt(1); writeInt(fixedHeight) }
    }

    class PropertiesCreator : Parcelable.Creator<Properties> {
        override fun createFromParcel(parcel: Parcel): Properties = with(parcel) {
            // id is non-null in the constructor, so readString() returning null here fails the
            // read.
            val id = readString()!!
            val title = readString()
            val subtitle = readString()
            val odrImage = readString()
            val initials = readString()
            // The flag is read first, and only a nonzero flag makes the next int a count, which
            // also presizes the ArrayList.
            val rows = if (readInt() == 0) {
                null
            } else {
                val rowsSize = readInt()
                ArrayList<Menu>(rowsSize).apply {
                    // Each Menu is read from the same parcel in turn, so Menu's read must consume
                    // exactly what its writeToParcel wrote, or every later field is misaligned.
                    for (i in 0 until rowsSize) add(Menu.CREATOR.createFromParcel(parcel))
                }
            }
            val statusBadge = readString()
            val pillBadge = if (readInt() == 0) null else PillBadge.CREATOR.createFromParcel(parcel)
            val urlImage = readString()
            // Any nonzero int counts as true, which matches the 1 or 0 written above.
            val hasChevron = readInt() != 0
            val accessibility = if (readInt() == 0) {
                null
            } else {
                Accessibility.CREATOR.createFromParcel(parcel)
            }
            val isExpanded = readInt() != 0
            val maxHeight = if (readInt() == 0) null else readInt()
            val toggleVisibility = if (readInt() == 0) {
                null
            } else {
                ToggleVisibility.CREATOR.createFromParcel(parcel)
            }
            val sideLabel = if (readInt() == 0) null else SideLabel.CREATOR.createFromParcel(parcel)
            val fontSize = readString()
            // Reads the flag, then the value: the ints 1, 0 give false, and a lone 0 gives null.
            val forceIsExpanded = if (readInt() == 0) null else readInt() != 0
            val keepDefaultState = if (readInt() == 0) null else readInt() != 0
            val fixedHeight = if (readInt() == 0) null else readInt()
            // The arguments are positional and follow the constructor order exactly.
            Properties(
                id,
                title,
                subtitle,
                odrImage,
                initials,
                rows,
                statusBadge,
                pillBadge,
                urlImage,
                hasChevron,
                accessibility,
                isExpanded,
                maxHeight,
                toggleVisibility,
                sideLabel,
                fontSize,
                forceIsExpanded,
                keepDefaultState,
                fixedHeight
            )
        }

        override fun newArray(size: Int): Array<Properties?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Properties> = PropertiesCreator()
    }
}
