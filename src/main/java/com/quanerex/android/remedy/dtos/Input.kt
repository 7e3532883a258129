/*
 * Describes one form field whose JSON keys map to properties through Gson's SerializedName
 * annotations, and lets that field travel between Android components inside a Parcel. The list
 * getters give callers non-null views over the nullable lists, so they need no null checks.
 * writeToParcel and Creator.createFromParcel share one byte layout. Every value is written and
 * read in the same order, and each nullable object, Boolean or list is preceded by an int marker:
 * 0 for null, 1 for present. Android finds the Creator through the static CREATOR field of the
 * companion object.
 */
package com.quanerex.android.remedy.dtos

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

import java.util.ArrayList

/**
 * Constructor parameter order matters: createFromParcel passes its reads positionally, so a new or
 * reordered property has to be changed in the constructor, writeToParcel and createFromParcel
 * together. type is the only non-null String, and the reader applies !! to it.
 */
@Model
open class Input(
    open var title: String?,
    open var description: String?,
    open var hint: String?,
    open var placeholder: String?,
    @SerializedName("input_type") open var inputType: String?,
    open var mask: Mask?,
    open var type: String,
    open val header: Header?,
    open val additionalOption: AdditionalOption?,
    @SerializedName("prefix_view") open val prefix: Prefix?,
    @SerializedName("accessory_view") open val accessory: Accesory?,
    @SerializedName("validation_type") open val validationType: String?,
    open var editable: Boolean?,
    open var required: Boolean?,
    @SerializedName("validation_case") open val validationCase: String?,
    open val errorMessage: String?,
    open var value: String?,
    @SerializedName("view_type") open var viewType: String?,
    open val items: List<Item>?,
    open val validations: List<RemoteValidation>?,
    @SerializedName("format_validations") open val formatValidations: List<FormatValidation>?,
    @SerializedName("actions") open val actions: List<Action>?,
    @SerializedName("validation_error") open val validationError: String?,
    open var isVisible: Boolean?,
    open var isChecked: Boolean?,
    @SerializedName("on_item_select") open var onItemSelectItem: List<OnItemSelect>?,
    @SerializedName("is_searchable") open var isSearchable: Boolean?,
    @SerializedName("on_click") open var onClick: String?,
    @SerializedName("dynamic_config") open var dynamicConfig: DynamicConfig?,
    open var isDynamicInput: Boolean?,
    open var icon: String?
) : Parcelable {

    // Falls back to an empty read-only list when actions is null. The same pattern is used by
    // formatValidators, itemList and onItemSelectItems.
    val actionList: List<Action>
        get() = actions ?: listOf()

    val formatValidators: List<FormatValidation>
        get() = formatValidations ?: listOf()

    val itemList: List<Item>
        get() = items ?: listOf()

    val onItemSelectItems: List<OnItemSelect>
        get() = onItemSelectItem ?: listOf()

    // Returns the list held in validations itself when it passes the MutableList cast, so items
    // added through it also change validations. Otherwise, including when validations is null,
    // every call returns a new empty ArrayList, and items added to that list appear nowhere else.
    val validators: MutableList<RemoteValidation>
        get() = validations as? MutableList<RemoteValidation> ?: arrayListOf()

    // 0 means the parcelled content holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The written order must match the argument order in Creator.createFromParcel exactly, because
    // the parcel carries no field names and a single skipped or extra int shifts every later read.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.title)
        parcel.writeString(this.description)
        parcel.writeString(this.hint)
        parcel.writeString(this.placeholder)
        parcel.writeString(this.inputType)
        // Presence marker for a nested object. A null mask writes only 0, while a present mask
        // writes 1 followed by its own fields.
        if (this.mask == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes its fields in place without a class name, so the reader has
            // to know the concrete type and call Mask.CREATOR directly.
            this.mask!!.writeToParcel(parcel, flags)
        }
        // No marker is written here because type is non-null.
        parcel.writeString(this.type)
        if (this.header == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.header!!.writeToParcel(parcel, flags)
        }
        if (this.additionalOption == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.additionalOption!!.writeToParcel(parcel, flags)
        }
        if (this.prefix == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.prefix!!.writeToParcel(parcel, flags)
        }
        if (this.accessory == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.accessory!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(this.validationType)
        // A Boolean? becomes two ints. For example, false is written as 1 then 0, true as 1 then
        // 1, and null as a single 0. The reader turns 1, 0 back into false.
        if (this.editable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1);
            parcel.writeInt(if (this.editable!!) 1 else 0)
        }
        if (this.required == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.required!!) 1 else 0)
        }
        parcel.writeString(this.validationCase)
        parcel.writeString(this.errorMessage)
        parcel.writeString(this.value)
        parcel.writeString(this.viewType)
        // A list is written as a marker, the size and then each element. For example, two items
        // give 1, 2, item, item. writeParcelable also stores each element's class name, which
        // readParcelable uses on the way back.
        if (this.items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.items!!.size)
            for (item in this.items!!) {
                parcel.writeParcelable(item, flags)
            }
        }
        if (this.validations == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.validations!!.size)
            for (validation in this.validations!!) {
                parcel.writeParcelable(validation, flags)
            }
        }
        if (this.formatValidations == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.formatValidations!!.size)
            // Unlike the other lists, these elements are written without a class name, so they
            // have to be read back with FormatValidation.CREATOR rather than readParcelable.
            for (formatValidation in this.formatValidations!!) {
                formatValidation.writeToParcel(parcel, flags)
            }
        }
        if (this.actions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.actions!!.size)
            for (action in this.actions!!) {
                parcel.writeParcelable(action, flags)
            }
        }
        parcel.writeString(this.validationError)
        if (this.isVisible == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.isVisible!!) 1 else 0)
        }
        if (this.isChecked == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.isChecked!!) 1 else 0)
        }
        if (this.onItemSelectItem == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.onItemSelectItem!!.size)
            for (onItemSelect in this.onItemSelectItem!!) {
                parcel.writeParcelable(onItemSelect, flags)
            }
        }
        if (this.isSearchable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.isSearchable!!) 1 else 0)
        }
        parcel.writeString(this.onClick)
        if (this.dynamicConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.dynamicConfig!!.writeToParcel(parcel, flags)
        }
        if (this.isDynamicInput == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (this.isDynamicInput!!) 1 else 0)
        }
        // The last value written, which matches the final readString in createFromParcel.
        parcel.writeString(this.icon)
    }

    class Creator : Parcelable.Creator<Input> {
        // List elements are taken from the parcel as they are, null included
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Input {
            // Kotlin evaluates arguments from left to right, so each read happens in the same
            // order writeToParcel wrote the values. Each marker read decides whether the next read
            // belongs to this field or to the next one.
            return Input(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Mask.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else Header.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AdditionalOption.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else Prefix.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Accesory.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    // The size is read only after a non-zero marker, because a null list wrote
                    // nothing beyond its 0.
                    val sizeOfItems = parcel.readInt()
                    val items = ArrayList<Item?>(sizeOfItems)
                    for (i in 0 until sizeOfItems) {
                        // Input's class loader resolves the class name stored by writeParcelable.
                        items.add(parcel.readParcelable<Item>(Input::class.java.classLoader))
                    }
                    // An unchecked cast: the element type stays nullable at runtime.
                    items as List<Item>
                },
                if (parcel.readInt() == 0) null else {
                    val sizeOfValidations = parcel.readInt()
                    val validations = ArrayList<RemoteValidation?>(sizeOfValidations)
                    for (i in 0 until sizeOfValidations) {
                        validations.add(
                            parcel.readParcelable<RemoteValidation>(Input::class.java.classLoader)
                        )
                    }
                    validations as List<RemoteValidation>
                },
                if (parcel.readInt() == 0) null else {
                    val sizeOfFormatValidations = parcel.readInt()
                    // Elements are non-null here because CREATOR.createFromParcel returns an
                    // object for each entry.
                    val formats = ArrayList<FormatValidation>(sizeOfFormatValidations)
                    for (i in 0 until sizeOfFormatValidations) {
                        formats.add(FormatValidation.CREATOR.createFromParcel(parcel))
                    }
                    formats
                },
                if (parcel.readInt() == 0) null else {
                    val sizeOfActions = parcel.readInt()
                    val actions = ArrayList<Action?>(sizeOfActions)
                    for (i in 0 until sizeOfActions) {
                        actions.add(parcel.readParcelable<Action>(Input::class.java.classLoader))
                    }
                    actions as List<Action>
                },
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else {
                    // Same layout as items: marker, size, then elements carrying class names.
                    val sizeOnItemSelect = parcel.readInt()
                    val onItemSelectItems = ArrayList<OnItemSelect?>(sizeOnItemSelect)
                    for (i in 0 until sizeOnItemSelect) {
                        onItemSelectItems.add(parcel.readParcelable<OnItemSelect>(Input::class.java.classLoader))
                    }
                    onItemSelectItems as List<OnItemSelect>
                },
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else DynamicConfig.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        /**
         * Android uses this to allocate typed arrays. Every slot starts as null.
         */
        override fun newArray(size: Int): Array<Input?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Input> = Creator()
    }
}
