/*
 * Holds the content of a modal (title, optional icon, text blocks, lists, links, footer and
 * buttons), filled from the JSON names given by SerializedName and passed between Android
 * components as a Parcelable. The four list fields stay nullable inside the class, but their
 * getters give callers an empty list instead of null. writeToParcel and Creator.createFromParcel
 * form one wire format: the creator must read values in exactly the order and shape they were
 * written. Any field added, removed or reordered has to change both sides together. equals,
 * hashCode and toString cover all ten constructor values.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Modal DTO
 */
@Model
class BlankModal(
    @SerializedName("close_action") private val closeAction: Action?,
    val icon: SizableIcon?,
    val title: String,
    @SerializedName("title_properties") val titleProperties: TitleProperties?,
    val description: TextArrayAlign?,
    @SerializedName("bullet_list") val bulletList: BulletList?,
    @SerializedName("styled_list") private val styledList: List<StyledListItem>?,
    @SerializedName("links") private val linkers: List<Action>?,
    @SerializedName("footer") private val footers: List<FooterItem>?,
    @SerializedName("buttons") private val buttonlist: List<Action>?
) : Parcelable {
    /**
     * Get buttons or empty list
     */
    fun getButtons(): List<Action> = buttonlist ?: emptyList()

    /**
     * Get links or empty list
     */
    fun getLinks(): List<Action> = linkers ?: emptyList()

    /**
     * Get footer or empty list
     */
    fun getFooter(): List<FooterItem> = footers ?: emptyList()

    /**
     * Get styled list items or empty list
     */
    fun getStyledItems(): List<StyledListItem> = styledList ?: emptyList()

    /**
     * Returns 0 because none of the written values carries a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares the raw nullable fields, so a modal whose buttons are null does not equal one whose
     * buttons are an empty list, even though getButtons returns an empty list for both.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlankModal) return false

        if (closeAction != other.closeAction) return false
        if (icon != other.icon) return false
        if (title != other.title) return false
        if (titleProperties != other.titleProperties) return false
        if (description != other.description) return false
        if (bulletList != other.bulletList) return false
        if (styledList != other.styledList) return false
        if (linkers != other.linkers) return false
        if (footers != other.footers) return false
        if (buttonlist != other.buttonlist) return false

        return true
    }

    /**
     * Folds the field hashes in constructor order, computing 31 * previous + next at each step and
     * using 0 for a null field. Two modals that are equal under equals therefore always get the
     * same value.
     */
    override fun hashCode(): Int {
        var result = closeAction?.hashCode() ?: 0
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + (titleProperties?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (bulletList?.hashCode() ?: 0)
        result = 31 * result + (styledList?.hashCode() ?: 0)
        result = 31 * result + (linkers?.hashCode() ?: 0)
        result = 31 * result + (footers?.hashCode() ?: 0)
        result = 31 * result + (buttonlist?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BlankModal(closeAction=$closeAction, " +
            "icon=$icon, title=$title, " +
            "titleProperties=$titleProperties, " +
            "description=$description, " +
            "bulletList=$bulletList, " +
            "styledList=$styledList, " +
            "linkers=$linkers, " +
            "footers=$footers, " +
            "buttonlist=$buttonlist)"
    }

    /**
     * Parcelable write implementation
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable writes the class name before the fields and handles null on its own, so
        // the Action needs no presence flag here, unlike the nested types below.
        parcel.writeParcelable(closeAction, flags)

        // A nested nullable object is written as a presence int (0 for null, 1 for present)
        // followed by the object's own fields, without a class name. The creator checks the same
        // int before calling that type's CREATOR.
        if (icon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            icon.writeToParcel(parcel, flags)
        }

        // title is written as it is; on read, a null string becomes "" through orEmpty, which
        // keeps the non-null constructor parameter satisfied.
        parcel.writeString(title)

        if (titleProperties == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            titleProperties.writeToParcel(parcel, flags)
        }

        if (description == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            description.writeToParcel(parcel, flags)
        }

        if (bulletList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bulletList.writeToParcel(parcel, flags)
        }

        // Each list has three parts: the presence int, the element count, then each element. For
        // example, two styled items are written as 1, 2, item one, item two, while a null list is
        // just 0.
        if (styledList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(styledList.size)
            styledList.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        if (linkers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(linkers.size)
            linkers.forEach {
                // Actions inside lists go through writeParcelable, so each element carries its own
                // class name and is read back with readParcelable rather than a CREATOR.
                parcel.writeParcelable(it, flags)
            }
        }

        if (footers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(footers.size)
            footers.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        if (buttonlist == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(buttonlist.size)
            buttonlist.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
    }

    /**
     * Parcelable creator
     */
    companion object {
        /**
         * JvmField exposes CREATOR as a static field on BlankModal itself, which is where the
         * Android Parcelable machinery looks it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BlankModal> = Creator()
    }

    class Creator : Parcelable.Creator<BlankModal> {
        override fun createFromParcel(parcel: Parcel): BlankModal {
            // Kotlin evaluates the arguments left to right, so the reads happen in constructor
            // order, which must match the write order in writeToParcel.
            return BlankModal(
                parcel.readParcelable(BlankModal::class.java.classLoader),

                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Runs only after a presence int of 1 and consumes exactly the fields that
                    // SizableIcon.writeToParcel wrote.
                    SizableIcon.CREATOR.createFromParcel(parcel)
                },

                parcel.readString().orEmpty(),

                if (parcel.readInt() == 0) {
                    null
                } else {
                    TitleProperties.CREATOR.createFromParcel(parcel)
                },

                if (parcel.readInt() == 0) {
                    null
                } else {
                    TextArrayAlign.CREATOR.createFromParcel(parcel)
                },

                if (parcel.readInt() == 0) {
                    null
                } else {
                    BulletList.CREATOR.createFromParcel(parcel)
                },

                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Reads the count written before the elements, then builds the list by calling
                    // the item creator that many times. Each call consumes one element's fields,
                    // so a wrong count would shift every later read.
                    val size = parcel.readInt()
                    List(size) {
                        StyledListItem.CREATOR.createFromParcel(parcel)
                    } as? ArrayList<StyledListItem>
                },

                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    List(size) {
                        // Each Action element is resolved with BlankModal's class loader from the
                        // class name that writeParcelable stored.
                        parcel.readParcelable<Action>(BlankModal::class.java.classLoader)
                    } as? ArrayList<Action>
                },

                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    List(size) {
                        FooterItem.CREATOR.createFromParcel(parcel)
                    } as? ArrayList<FooterItem>
                },

                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    List(size) {
                        parcel.readParcelable<Action>(BlankModal::class.java.classLoader)
                    } as? ArrayList<Action>
                }
            )
        }

        /**
         * Supplies the typed array of nulls that the Parcelable framework asks for when it reads
         * arrays of BlankModal.
         */
        override fun newArray(size: Int): Array<BlankModal?> {
            return arrayOfNulls(size)
        }
    }
}
