/*
 * Holds one challenge screen's data, which Gson fills from JSON keys (the @SerializedName values
 * where given), and carries it across Android Parcels through a hand-written Parcelable
 * implementation. writeToParcel writes every field in a fixed order, and Creator.createFromParcel
 * reads them back in exactly that order before calling the constructor. Most nullable fields are
 * preceded by an int presence flag: 0 means absent, and 1 means the value follows. Because the
 * parcel has no field names, any field that is added, removed or reordered must change at the same
 * position in both methods, or every later read is misaligned. The companion's CREATOR exposes
 * Creator to the platform.
 */
package com.quanerex.android.remedy.dtos

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedy.dtos.responses.TycResponse

/**
 * Only trackId and type are non-nullable; createFromParcel asserts both with !!, so a parcel
 * carrying null for either throws while it is being read.
 */
@Model
data class Challenge(
    val id: String?,
    val trackId: String,
    val barTitle: String?,
    @SerializedName("hide_close_action")
    val hideCloseAction: Boolean?,
    @SerializedName("nav_bar")
    val navbar: Navbar?,
    val type: String,
    @SerializedName("tyc")
    val reviewAndConfirm: ReviewAndConfirm?,
    val manualInputList: List<Input>?,
    val option: Option?,
    val list: Option?,
    val action: Action?,
    val actions: List<Action>?,
    @SerializedName("footer_text")
    val footerText: FooterText?,
    val blocker: ChallengeError?,
    val optionRanked: OptionRanked?,
    val multipleOptions: MultipleOption?,
    val reviewData: ReviewData?,
    @SerializedName("input_form")
    val inputForm: List<Input>?,
    val reviewInfo: ReviewInfo?,
    val multiList: MultiList?,
    val header: ChallengeHeader?,
    val footer: ChallengeFooter?,
    @JvmField
    val unifiedOnboarding: JsonObject?,
    @SerializedName("terms_and_conditions_v2")
    val tycResponse: TycResponse?,
    @SerializedName("upload_file")
    val uploadFileResponse: UploadFile?,
    @SerializedName("input_list_form")
    val inputListForm: InputListForm?,
    @SerializedName("blank_modal_carousel")
    val blankModalCarousel: ArrayList<BlankModal>?,
    @SerializedName("blank_modal")
    val blankModal: BlankModal?,
    @SerializedName("group_list")
    val groupList: GroupList?,
    @SerializedName("card_list")
    val cardList: ArrayList<CardItem>?,
) : Parcelable {

    /**
     * The order of writes here is the wire format that createFromParcel mirrors one for one.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // writeString records null by itself, so the String fields id, trackId, barTitle and type
        // need no separate presence flag.
        parcel.writeString(trackId)
        parcel.writeString(barTitle)
        // Presence flag first, then the value itself
        if (hideCloseAction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean is stored as a second int after the flag. For example, false writes 1
            // then 0, true writes 1 then 1, and null writes only 0.
            parcel.writeInt(if (hideCloseAction) 1 else 0)
        }
        if (navbar == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Nested objects write their fields inline, with no class name, so the reader must
            // call the matching type's CREATOR directly.
            navbar.writeToParcel(parcel, flags)
        }
        parcel.writeString(type)
        if (reviewAndConfirm == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            reviewAndConfirm.writeToParcel(parcel, flags)
        }
        if (manualInputList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Lists are written as flag, size, then elements. A two-item list writes 1, 2 and two
            // entries. An empty list writes 1, 0, which is read back as an empty list, not null.
            parcel.writeInt(manualInputList.size)
            for (input in manualInputList) {
                // writeParcelable stores each element's class name before its data, which is why
                // the reader needs a class loader to rebuild it.
                parcel.writeParcelable(input, flags)
            }
        }
        if (option == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            option.writeToParcel(parcel, flags)
        }
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            list.writeToParcel(parcel, flags)
        }
        // action has no presence flag because writeParcelable encodes null itself, and
        // readParcelable on the other side returns null for it.
        parcel.writeParcelable(action, flags)
        if (actions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(actions.size)
            for (item in actions) {
                parcel.writeParcelable(item, flags)
            }
        }
        if (footerText == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            footerText.writeToParcel(parcel, flags)
        }
        if (blocker == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            blocker.writeToParcel(parcel, flags)
        }
        if (optionRanked == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            optionRanked.writeToParcel(parcel, flags)
        }
        if (multipleOptions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            multipleOptions.writeToParcel(parcel, flags)
        }
        if (reviewData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            reviewData.writeToParcel(parcel, flags)
        }
        if (inputForm == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(inputForm.size)
            for (input in inputForm) {
                parcel.writeParcelable(input, flags)
            }
        }
        if (reviewInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            reviewInfo.writeToParcel(parcel, flags)
        }
        if (multiList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            multiList.writeToParcel(parcel, flags)
        }
        if (header == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            header.writeToParcel(parcel, flags)
        }
        if (footer == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            footer.writeToParcel(parcel, flags)
        }
        // JsonObject is not Parcelable, so it travels as its JSON text. writeValue tags the
        // value's type and also handles null.
        parcel.writeValue(unifiedOnboarding?.toString())
        if (tycResponse == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            tycResponse.writeToParcel(parcel, flags)
        }
        if (uploadFileResponse == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            uploadFileResponse.writeToParcel(parcel, flags)
        }
        if (inputListForm == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            inputListForm.writeToParcel(parcel, flags)
        }
        if (blankModalCarousel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(blankModalCarousel.size)
            for (modal in blankModalCarousel) {
                // Carousel entries are written with writeToParcel directly, with no class name and
                // no per-entry null marker, so the reader rebuilds each one through
                // BlankModal.CREATOR.
                modal.writeToParcel(parcel, flags)
            }
        }
        if (blankModal == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            blankModal.writeToParcel(parcel, flags)
        }
        if (groupList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            groupList.writeToParcel(parcel, flags)
        }
        if (cardList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cardList.size)
            for (item in cardList) {
                // Card items follow the same direct-write scheme as the carousel and are read back
                // through CardItem.CREATOR.
                item.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * Returns 0 because none of the written values are special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Rebuilds a Challenge by consuming the parcel in the same sequence writeToParcel produced.
     * Each read advances the parcel's position, so the statement order here must not change.
     */
    class Creator : Parcelable.Creator<Challenge> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Challenge {
            // This loader resolves the class names stored by writeParcelable and writeValue for
            // the readParcelable and readValue calls below.
            val classLoader = Challenge::class.java.classLoader
            val id = parcel.readString()
            val trackId = parcel.readString()!!
            val barTitle = parcel.readString()
            // Reads the flag first and reads the value int only when the flag is nonzero. A stored
            // 1, 0 becomes false, and a stored 0 becomes null without consuming a second int.
            val hideCloseAction = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }
            val navbar = if (parcel.readInt() == 0) null else Navbar.CREATOR.createFromParcel(parcel)
            val type = parcel.readString()!!
            val reviewAndConfirm =
                if (parcel.readInt() == 0) null else ReviewAndConfirm.CREATOR.createFromParcel(parcel)
            val manualInputList = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // Elements are typed as nullable because readParcelable can return null. The list
                // is cast to List<Input> when the Challenge is built.
                val items = ArrayList<Input?>(size)
                for (i in 0 until size) {
                    items.add(parcel.readParcelable<Input>(classLoader))
                }
                items
            }
            val option = if (parcel.readInt() == 0) null else Option.CREATOR.createFromParcel(parcel)
            val list = if (parcel.readInt() == 0) null else Option.CREATOR.createFromParcel(parcel)
            // Reads with no preceding flag, matching the unflagged writeParcelable call used for
            // action.
            val action = parcel.readParcelable<Action>(classLoader)
            val actions = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val items = ArrayList<Action?>(size)
                for (i in 0 until size) {
                    items.add(parcel.readParcelable<Action>(classLoader))
                }
                items
            }
            val footerText = if (parcel.readInt() == 0) null else FooterText.CREATOR.createFromParcel(parcel)
            val blocker = if (parcel.readInt() == 0) null else ChallengeError.CREATOR.createFromParcel(parcel)
            val optionRanked = if (parcel.readInt() == 0) null else OptionRanked.CREATOR.createFromParcel(parcel)
            val multipleOptions =
                if (parcel.readInt() == 0) null else MultipleOption.CREATOR.createFromParcel(parcel)
            val reviewData = if (parcel.readInt() == 0) null else ReviewData.CREATOR.createFromParcel(parcel)
            val inputForm = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val items = ArrayList<Input?>(size)
                for (i in 0 until size) {
                    items.add(parcel.readParcelable<Input>(classLoader))
                }
                items
            }
            val reviewInfo = if (parcel.readInt() == 0) null else ReviewInfo.CREATOR.createFromParcel(parcel)
            val multiList = if (parcel.readInt() == 0) null else MultiList.CREATOR.createFromParcel(parcel)
            val header = if (parcel.readInt() == 0) null else ChallengeHeader.CREATOR.createFromParcel(parcel)
            val footer = if (parcel.readInt() == 0) null else ChallengeFooter.CREATOR.createFromParcel(parcel)
            // Turns the stored JSON text back into a JsonObject. A null string yields null, and
            // text that is not a JSON object would make asJsonObject throw.
            val unifiedOnboarding = (parcel.readValue(classLoader) as String?)?.let { JsonParser().parse(it).asJsonObject }
            val tycResponse = if (parcel.readInt() == 0) null else TycResponse.CREATOR.createFromParcel(parcel)
            val uploadFileResponse = if (parcel.readInt() == 0) null else UploadFile.CREATOR.createFromParcel(parcel)
            val inputListForm =
                if (parcel.readInt() == 0) null else InputListForm.CREATOR.createFromParcel(parcel)
            val blankModalCarousel = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // The element type is non-null here because each entry comes from
                // BlankModal.CREATOR rather than readParcelable.
                val items = ArrayList<BlankModal>(size)
                for (i in 0 until size) {
                    items.add(BlankModal.CREATOR.createFromParcel(parcel))
                }
                items
            }
            val blankModal = if (parcel.readInt() == 0) null else BlankModal.CREATOR.createFromParcel(parcel)
            val groupList = if (parcel.readInt() == 0) null else GroupList.CREATOR.createFromParcel(parcel)
            val cardList = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val items = ArrayList<CardItem>(size)
                for (i in 0 until size) {
                    items.add(CardItem.CREATOR.createFromParcel(parcel))
                }
                items
            }
            // Arguments must follow the constructor's parameter order. The list casts are
            // unchecked and do not inspect elements, so a null element read above stays in the
            // list despite the non-null element type.
            return Challenge(
                id,
                trackId,
                barTitle,
                hideCloseAction,
                navbar,
                type,
                reviewAndConfirm,
                manualInputList as List<Input>?,
                option,
                list,
                action,
                actions as List<Action>?,
                footerText,
                blocker,
                optionRanked,
                multipleOptions,
                reviewData,
                inputForm as List<Input>?,
                reviewInfo,
                multiList,
                header,
                footer,
                unifiedOnboarding,
                tycResponse,
                uploadFileResponse,
                inputListForm,
                blankModalCarousel,
                blankModal,
                groupList,
                cardList
            )
        }

        /**
         * Lets the platform allocate typed arrays of Challenge, with every slot starting as null.
         */
        override fun newArray(size: Int): Array<Challenge?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Challenge> = Creator()
    }
}
