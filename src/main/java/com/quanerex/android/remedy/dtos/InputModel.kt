/*
 * Holds one form input, with Gson field names set by SerializedName, plus mutable per-screen state
 * such as isValid, modelErrorMessage, hasToBeUpdated, pendingAction and eventIdsPendingToUpdate on
 * top of the properties passed to Input. convertInputList builds instances from plain Input
 * objects with that state reset. writeToParcel and CREATOR move instances through an Android
 * Parcel by writing and reading every property in one fixed order. validateInputModel is the entry
 * point for checking user text: it stores the text in value, runs the local, remote or external
 * checks chosen by validationType and validationCase, and records the outcome in isValid and
 * modelErrorMessage.
 */
package com.quanerex.android.remedy.dtos

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedy.dtos.helpers.InputModelHelper
import validator.AndesTextfieldCodeViewKt
import validator.LangPrefChangeListener
import validation2.RemoteValidationChecker

/**
 * Extends from [Input]
 * it provides properties that can be parcelable as well as necessary bool
 * such as [hasToBeUpdated], [isVisible], [isValid] or properties that need special treatment as [errorMessage]
 *
 * @param viewType determines the control to show in the form, if applicable
 * @param isChecked to know if this input is checked
 * @param isAccessoryChecked to know if the accessory of this input is checked
 * @param isSearchable indicates if the input is searchable
 * @param pendingAction pending action of this input
 * @param onClick determines the action when this [Input] is clicked
 *
 * @see InputModelHelper
 * @see Input
 */
@Model
class InputModel(
    override var title: String?,
    override var description: String?,
    override var hint: String?,
    override var placeholder: String?,
    @SerializedName("input_type")
    override var inputType: String?,
    override var mask: Mask?,
    override var type: String,
    override val header: Header?,
    override val additionalOption: AdditionalOption?,
    @SerializedName("prefix_view")
    override val prefix: Prefix?,
    @SerializedName("accessory_view")
    override val accessory: Accesory?,
    @SerializedName("validation_type")
    override val validationType: String?,
    override var editable: Boolean?,
    override var required: Boolean?,
    @SerializedName("validation_case")
    override val validationCase: String?,
    override val errorMessage: String?,
    override var value: String?,
    @SerializedName("view_type")
    override var viewType: String?,
    override val items: List<Item>?,
    override val validations: List<RemoteValidation>?,
    @SerializedName("format_validations")
    override val formatValidations: List<FormatValidation>?,
    @SerializedName("actions")
    override val actions: List<Action>?,
    @SerializedName("validation_error")
    override val validationError: String?,
    var isValid: Boolean?,
    private var hasToBeUpdated: Boolean?,
    private var pendingAction: String,
    private var eventIdsPendingToUpdate: ArrayList<String>,
    var modelErrorMessage: String?,
    override var isVisible: Boolean?,
    override var isChecked: Boolean?,
    @SerializedName("on_item_select")
    override var onItemSelectItem: List<OnItemSelect>?,
    var isAccessoryChecked: Boolean?,
    @SerializedName("is_searchable")
    override var isSearchable: Boolean?,
    @SerializedName("on_click")
    override var onClick: String?,
    @SerializedName("dynamic_config")
    override var dynamicConfig: DynamicConfig?,
    @SerializedName("is_dynamic_input")
    override var isDynamicInput: Boolean?,
    override var icon: String?
) : Input(
    title = title,
    description = description,
    hint = hint,
    placeholder = placeholder,
    inputType = inputType,
    mask = mask,
    type = type,
    header = header,
    additionalOption = additionalOption,
    prefix = prefix,
    accessory = accessory,
    validationType = validationType,
    editable = editable,
    required = required,
    validationCase = validationCase,
    errorMessage = errorMessage,
    value = value,
    isChecked = isChecked,
    viewType = viewType,
    items = items,
    validations = validations,
    formatValidations = formatValidations,
    actions = actions,
    validationError = validationError,
    isVisible = isVisible,
    isSearchable = isSearchable,
    onClick = onClick,
    onItemSelectItem = onItemSelectItem,
    dynamicConfig = dynamicConfig,
    isDynamicInput = isDynamicInput,
    icon = icon
), Parcelable {

    // Snapshot of the constructor's isChecked. The setter is private and nothing in this class
    // reassigns it, so it keeps the initial checked state even after isChecked changes later.
    var defaultIsChecked: Boolean? = isChecked
        private set
    // Snapshot of the constructor's value, with null turned into an empty string. For example,
    // value = null gives "" and value = "12" gives "12". Like defaultIsChecked, it is set only
    // here.
    var defaultValue: String = value ?: ""
        private set

    // Holds the Parcelable factory that Android looks up by name, and the bulk converter from
    // Input.
    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field on InputModel, which is how the
         * Parcelable machinery finds the factory.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<InputModel> {
            // Reads fields in exactly the order writeToParcel writes them. Any mismatch shifts
            // every later read. A nullable object or Boolean is preceded by an int flag, where 0
            // means null and anything else means a value follows. Nested objects such as Mask are
            // rebuilt through their own CREATOR because they were written inline without a class
            // name.
            override fun createFromParcel(parcel: Parcel) =
                InputModel(
                    title = parcel.readString(),
                    description = parcel.readString(),
                    hint = parcel.readString(),
                    placeholder = parcel.readString(),
                    inputType = parcel.readString(),
                    mask = if (parcel.readInt() == 0) null else (Mask.CREATOR.createFromParcel(
                        parcel
                    )),
                    type = parcel.readString()!!,
                    header = if (parcel.readInt() == 0) null else (Header.CREATOR.createFromParcel(
                        parcel
                    )),
                    additionalOption = if (parcel.readInt() == 0) null else (AdditionalOption.CREATOR.createFromParcel(
                        parcel
                    )),
                    prefix = if (parcel.readInt() == 0) null else (Prefix.CREATOR.createFromParcel(
                        parcel
                    )),
                    accessory = if (parcel.readInt() == 0) null else (Accesory.CREATOR.createFromParcel(
                        parcel
                    )),
                    validationType = parcel.readString(),
                    editable = if (parcel.readInt() == 0) null else {
                        // Booleans use two ints: a presence flag, then 1 or 0. For example,
                        // required = false is written as 1, 0 and read back as false, while
                        // required = null is written as a single 0 and read back as null.
                        parcel.readInt() != 0
                    },
                    required = if (parcel.readInt() == 0) null else {
                        parcel.readInt() != 0
                    },
                    validationCase = parcel.readString(),
                    errorMessage = parcel.readString(),
                    value = parcel.readString(),
                    viewType = parcel.readString(),
                    items = if (parcel.readInt() == 0) null else arrayListOf<Item>().also {
                        // After the presence flag comes the element count, then each element. A
                        // count of 0 gives an empty list, not null, so empty and missing lists
                        // stay distinct across the round trip.
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            // Pairs with writeParcelable, which stores each element's class name.
                            // The InputModel class loader is used to resolve that class. The !!
                            // throws if an element reads back as null.
                            it.add(parcel.readParcelable(InputModel::class.java.classLoader)!!)
                        }
                    },
                    validations = if (parcel.readInt() == 0) null else arrayListOf<RemoteValidation>().also {
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            // Same scheme as items: each RemoteValidation is read with
                            // readParcelable and must be non-null.
                            it.add(parcel.readParcelable(InputModel::class.java.classLoader)!!)
                        }
                    },
                    formatValidations = if (parcel.readInt() == 0) null else arrayListOf<FormatValidation>().also {
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            // FormatValidation elements were written with their own writeToParcel
                            // and no class name, so they must be read with
                            // FormatValidation.CREATOR rather than readParcelable.
                            it.add(FormatValidation.CREATOR.createFromParcel(parcel))
                        }
                    },
                    actions = if (parcel.readInt() == 0) null else arrayListOf<Action>().also {
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            // Action elements follow the same class-name-tagged scheme as items.
                            it.add(parcel.readParcelable(InputModel::class.java.classLoader)!!)
                        }
                    },
                    validationError = parcel.readString(),
                    isValid = if (parcel.readInt() == 0) null else {
                        parcel.readInt() != 0
                    },
                    hasToBeUpdated = if (parcel.readInt() == 0) null else {
                        parcel.readInt() != 0
                    },
                    pendingAction = parcel.readString()!!,
                    eventIdsPendingToUpdate = parcel.createStringArrayList()!!,
                    modelErrorMessage = parcel.readString(),
                    isVisible = if (parcel.readInt() == 0) null else {
                        parcel.readInt() != 0
                    },
                    isChecked = if (parcel.readInt() == 0) null else {
                        parcel.readInt() != 0
                    },
                    onItemSelectItem = if (parcel.readInt() == 0) null else arrayListOf<OnItemSelect>().also {
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            // OnItemSelect elements use the same readParcelable scheme as items.
                            it.add(parcel.readParcelable(InputModel::class.java.classLoader)!!)
                        }
                    },
                    isAccessoryChecked = if (parcel.readInt() == 0) null else {
                        parcel.readInt() != 0
                    },
                    isSearchable = if (parcel.readInt() == 0) null else {
                        parcel.readInt() != 0
                    },
                    onClick = parcel.readString(),
                    dynamicConfig = if (parcel.readInt() == 0) null else
                        DynamicConfig.CREATOR.createFromParcel(parcel),
                    isDynamicInput = if (parcel.readInt() == 0) null else {
                        parcel.readInt() != 0
                    },
                    icon = parcel.readString()
                )

            // Array factory required by Parcelable.Creator; every slot starts as null.
            override fun newArray(size: Int): Array<InputModel?> = arrayOfNulls(size)
        }

        /**
         * @param inputList List of [Input] to be convert to List of [InputModel]
         */
        @JvmStatic
        fun convertInputList(inputList: List<Input>): List<InputModel> {
            // Builds one InputModel per Input, in the same order. An empty list gives an empty
            // result. Shared properties are copied as references. Lists come from the Input's
            // itemList, validators, formatValidators, actionList and onItemSelectItems.
            val list = mutableListOf<InputModel>()
            for (input in inputList) {
                // Per-screen state starts reset: isValid and hasToBeUpdated are false,
                // pendingAction is empty, no event ids are set, and the accessory is unchecked.
                // modelErrorMessage is seeded with the Input's errorMessage.
                list.add(InputModel(
                    title = input.title,
                    description = input.description,
                    hint = input.hint,
                    placeholder = input.placeholder,
                    inputType = input.inputType,
                    mask = input.mask,
                    type = input.type,
                    header = input.header,
                    additionalOption = input.additionalOption,
                    prefix = input.prefix,
                    accessory = input.accessory,
                    validationType = input.validationType,
                    editable = input.editable,
                    required = input.required,
                    validationCase = input.validationCase,
                    errorMessage = input.errorMessage,
                    value = input.value,
                    viewType = input.viewType,
                    items = input.itemList,
                    validations = input.validators,
                    formatValidations = input.formatValidators,
                    actions = input.actionList,
                    validationError = input.validationError,
                    isValid = false,
                    hasToBeUpdated = false,
                    pendingAction = "",
                    eventIdsPendingToUpdate = arrayListOf(),
                    modelErrorMessage = input.errorMessage,
                    isVisible = input.isVisible,
                    isChecked = input.isChecked,
                    onItemSelectItem = input.onItemSelectItems,
                    isAccessoryChecked = false,
                    isSearchable = input.isSearchable,
                    onClick = input.onClick,
                    dynamicConfig = input.dynamicConfig,
                    isDynamicInput = input.isDynamicInput,
                    icon = input.icon
                ))
            }
            // Returned as a read-only List view of a fresh mutable list, so callers do not share
            // it with any Input.
            return list
        }
    }

    // Non-null view of isVisible, where null counts as visible. Writes through this property also
    // update isVisible. A direct write to isVisible does not change this field, so the two stay in
    // step only when changes go through visibility. validateInputModel reads this property, not
    // isVisible.
    var visibility: Boolean = isVisible ?: true
        set(value) {
            // Keeps the inherited nullable flag, which is parcelled and compared in equals, in
            // line with the local copy.
            isVisible = value
            field = value
        }

    /**
     * @return [AndesTextfieldCodeViewKt] to be used for local validation
     */
    private val inputValidator: AndesTextfieldCodeViewKt
        get() = if (validationCase == null) LangPrefChangeListener.validatorFor("default") else LangPrefChangeListener.validatorFor(
            validationCase
        )

    /**
     * Does local validation by [validationCase]
     * @param context
     */
    private fun makeLocalValidation(context: Context) {
        // Overwrites isValid on every call. modelErrorMessage changes only on failure, using
        // InputModelHelper with the Context; a message from an earlier failure is left in place
        // after a later pass.
        isValid = passLocalValidation()
        if (isValid == false) {
            modelErrorMessage = InputModelHelper.getErrorMessage(this, context)
        }
    }

    /**
     * Does remote validation by [validations]
     * @see [RemoteValidation]
     */
    private fun makeRemoteValidation() {
        // sortBy reorders the inherited validators list in place by ascending priority before the
        // check runs.
        validators.sortBy { it.priority }
        // The message comes from RemoteValidationChecker.find over validations and the current
        // value, the same lookup passRemoteValidation uses.
        isValid = passRemoteValidation()
        if (isValid == false) {
            modelErrorMessage = RemoteValidationChecker.find(validations, value).errorMessage
        }
    }

    /**
     * @return if [value] passes local validation by [validationCase]
     */
    fun passLocalValidation(text: String? = value): Boolean {
        // The validator is looked up on each access: validationCase selects it, and "default" is
        // used when validationCase is null. Null text is checked as an empty string. By default
        // the stored value is checked, but callers may pass other text.
        val isNotValid = inputValidator.validate(text ?: "")
        val isAccessoryCheck = isAccessoryChecked ?: false
        val editableCase = editable ?: false
        val requiredCase = required ?: false
        // Fails only when all four conditions hold: the validator returns false, the accessory is
        // not checked, the input is editable, and it is required. Nulls count as false. Example:
        // validator false, editable = true, required = null gives true (pass). The same input with
        // required = true and isAccessoryChecked = false gives false.
        return !(isNotValid == false && !isAccessoryCheck && editableCase && requiredCase)
    }

    /**
     * @return if [value] passes remote validation by [validations], if there are
     */
    private fun passRemoteValidation(): Boolean {
        // Passes when the matched validation carries a null or empty error message.
        val errorMessage = RemoteValidationChecker.find(validations, value).errorMessage
        return errorMessage.isNullOrEmpty()
    }

    /**
     * Validates this input according to its validation type
     * @param userInput entered string
     * @param context
     * @return if the input is valid
     */
    fun validateInputModel(
        userInput: String?,
        context: Context
    ): Boolean {
        // viewType is compared without regard to case. Checkbox and action_link inputs, and inputs
        // whose visibility is false, skip every check and return true without touching value or
        // isValid. A null viewType matches neither name and is validated.
        return if (("checkbox".equals(viewType, true) != true) && ("action_link".equals(
                viewType,
                true
            ) != true) && (visibility)
        ) {
            // Null input on a non-dropdown becomes "", while a dropdown keeps null. For example,
            // viewType "Dropdown" with userInput null gives value null, and viewType "text" gives
            // "".
            value = if (("dropdown".equals(viewType, true) != true) && userInput == null) {
                ""
            } else {
                userInput
            }
            // Local checks run for validationType "local" or whenever validationCase is set, even
            // if the type says remote. A local failure returns before any remote check.
            if (hasLocalValidation() || validationCase != null) {
                // Sets isValid and, on failure, modelErrorMessage. The following
                // passLocalValidation call re-runs the same check on the stored value to decide
                // the return.
                makeLocalValidation(context)
                if (!passLocalValidation()) {
                    return false
                }
            }

            if (hasRemoteValidation()) {
                // A remote input that is not required, including required = null, is marked valid
                // without calling RemoteValidationChecker, whatever its value is.
                if (required != true) {
                    isValid = true
                    return true
                }
                // Records isValid and the error message. passRemoteValidation then repeats the
                // lookup to decide whether to stop.
                makeRemoteValidation()
                if (!passRemoteValidation()) {
                    return false
                }

            }

            // For external inputs this method computes nothing. It reads whatever isValid already
            // holds, which is false right after convertInputList. So a required external input
            // fails until isValid has been set to true.
            if (hasExternalValidation()) {
                if (required == true && isValid != true) {
                    return false
                }
            }
            // Reached when every applicable check passed, or when no validation type or case
            // applies; in that last case isValid is left unchanged.
            true
        } else {
            true
        }
    }

    /**
     * @return validation_type is external
     */
    fun hasExternalValidation() = "external".equals(validationType, true)

    /**
     * @return validation_type is local
     */
    fun hasLocalValidation() = "local".equals(validationType, true)

    /**
     * @return validation_type is remote
     */
    fun hasRemoteValidation() = "remote".equals(validationType, true)

    // Writes fields in the order createFromParcel reads them. Each nullable object or Boolean gets
    // a 0 or 1 presence flag first.
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(hint)
        parcel.writeString(placeholder)
        parcel.writeString(inputType)
        // A null mask writes only the 0 flag. Otherwise the flag 1 is followed by the mask's own
        // fields, written inline with no class name.
        if (mask == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            mask?.writeToParcel(parcel, flags)
        }
        // type is non-null and written without a flag; the reader applies !! to it.
        parcel.writeString(type)
        if (header == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            header?.writeToParcel(parcel, flags)
        }
        if (additionalOption == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            additionalOption?.writeToParcel(parcel, flags)
        }
        if (prefix == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            prefix?.writeToParcel(parcel, flags)
        }
        if (accessory == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            accessory?.writeToParcel(parcel, flags)
        }
        parcel.writeString(validationType)
        if (editable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The second int carries the Boolean itself: 1 for true, 0 for false.
            parcel.writeInt(if (editable == true) 1 else 0)
        }
        if (required == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (required == true) 1 else 0)
        }
        parcel.writeString(validationCase)
        parcel.writeString(errorMessage)
        parcel.writeString(value)
        parcel.writeString(viewType)
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Writes the count, then each item with writeParcelable, which adds the class name
            // that readParcelable needs.
            parcel.writeInt(items?.size ?: 0)
            items?.forEach { parcel.writeParcelable(it, flags) }
        }
        if (validations == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(validations?.size ?: 0)
            validations?.forEach { parcel.writeParcelable(it, flags) }
        }
        if (formatValidations == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(formatValidations?.size ?: 0)
            // FormatValidation elements are written inline with their own writeToParcel, matching
            // the CREATOR-based read.
            formatValidations?.forEach { it.writeToParcel(parcel, flags) }
        }
        if (actions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(actions?.size ?: 0)
            actions?.forEach { parcel.writeParcelable(it, flags) }
        }
        parcel.writeString(validationError)
        if (isValid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isValid == true) 1 else 0)
        }
        if (hasToBeUpdated == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasToBeUpdated == true) 1 else 0)
        }
        // pendingAction is non-null and has no presence flag.
        parcel.writeString(pendingAction)
        // No presence flag here, because createStringArrayList on the read side rebuilds the
        // non-null list directly.
        parcel.writeStringList(eventIdsPendingToUpdate)
        parcel.writeString(modelErrorMessage)
        if (isVisible == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isVisible == true) 1 else 0)
        }
        if (isChecked == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isChecked == true) 1 else 0)
        }
        if (onItemSelectItem == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(onItemSelectItem?.size ?: 0)
            onItemSelectItem?.forEach { parcel.writeParcelable(it, flags) }
        }
        if (isAccessoryChecked == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isAccessoryChecked == true) 1 else 0)
        }
        if (isSearchable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isSearchable == true) 1 else 0)
        }
        parcel.writeString(onClick)

        // DynamicConfig is written inline after its flag, like mask and header.
        if (dynamicConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dynamicConfig?.writeToParcel(parcel, flags)
        }

        if (isDynamicInput == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDynamicInput == true) 1 else 0)
        }

        // Last field in the layout; it is read last in createFromParcel.
        parcel.writeString(icon)
    }

    // Compares every constructor property, including mutable state such as value, isValid and
    // pendingAction, so two instances can stop being equal after one of them is validated.
    // visibility, defaultIsChecked and defaultValue are not compared. Lists compare element by
    // element.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A plain Input, or any other non-InputModel type, is never equal to an InputModel.
        if (other !is InputModel) return false

        if (title != other.title) return false
        if (description != other.description) return false
        if (hint != other.hint) return false
        if (placeholder != other.placeholder) return false
        if (inputType != other.inputType) return false
        if (mask != other.mask) return false
        if (type != other.type) return false
        if (header != other.header) return false
        if (additionalOption != other.additionalOption) return false
        if (prefix != other.prefix) return false
        if (accessory != other.accessory) return false
        if (validationType != other.validationType) return false
        if (editable != other.editable) return false
        if (required != other.required) return false
        if (validationCase != other.validationCase) return false
        if (errorMessage != other.errorMessage) return false
        if (value != other.value) return false
        if (viewType != other.viewType) return false
        if (items != other.items) return false
        if (validations != other.validations) return false
        if (formatValidations != other.formatValidations) return false
        if (actions != other.actions) return false
        if (validationError != other.validationError) return false
        if (isValid != other.isValid) return false
        if (hasToBeUpdated != other.hasToBeUpdated) return false
        if (pendingAction != other.pendingAction) return false
        if (eventIdsPendingToUpdate != other.eventIdsPendingToUpdate) return false
        if (modelErrorMessage != other.modelErrorMessage) return false
        if (isVisible != other.isVisible) return false
        if (isChecked != other.isChecked) return false
        if (onItemSelectItem != other.onItemSelectItem) return false
        if (isAccessoryChecked != other.isAccessoryChecked) return false
        if (isSearchable != other.isSearchable) return false
        if (onClick != other.onClick) return false
        if (dynamicConfig != other.dynamicConfig) return false
        if (isDynamicInput != other.isDynamicInput) return false
        if (icon != other.icon) return false

        return true
    }

    // Combines the same properties as equals with the usual 31-multiplier, so equal instances hash
    // alike. Null contributes 0, and Int overflow simply wraps. Because value and isValid feed the
    // hash, an instance used as a key in a hash map or set must not be changed while it is stored.
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (hint?.hashCode() ?: 0)
        result = 31 * result + (placeholder?.hashCode() ?: 0)
        result = 31 * result + (inputType?.hashCode() ?: 0)
        result = 31 * result + (mask?.hashCode() ?: 0)
        // type, pendingAction and eventIdsPendingToUpdate are non-null, so they are hashed
        // directly.
        result = 31 * result + type.hashCode()
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + (additionalOption?.hashCode() ?: 0)
        result = 31 * result + (prefix?.hashCode() ?: 0)
        result = 31 * result + (accessory?.hashCode() ?: 0)
        result = 31 * result + (validationType?.hashCode() ?: 0)
        result = 31 * result + (editable?.hashCode() ?: 0)
        result = 31 * result + (required?.hashCode() ?: 0)
        result = 31 * result + (validationCase?.hashCode() ?: 0)
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (viewType?.hashCode() ?: 0)
        result = 31 * result + (items?.hashCode() ?: 0)
        result = 31 * result + (validations?.hashCode() ?: 0)
        result = 31 * result + (formatValidations?.hashCode() ?: 0)
        result = 31 * result + (actions?.hashCode() ?: 0)
        result = 31 * result + (validationError?.hashCode() ?: 0)
        result = 31 * result + (isValid?.hashCode() ?: 0)
        result = 31 * result + (hasToBeUpdated?.hashCode() ?: 0)
        result = 31 * result + pendingAction.hashCode()
        result = 31 * result + eventIdsPendingToUpdate.hashCode()
        result = 31 * result + (modelErrorMessage?.hashCode() ?: 0)
        result = 31 * result + (isVisible?.hashCode() ?: 0)
        result = 31 * result + (isChecked?.hashCode() ?: 0)
        result = 31 * result + (onItemSelectItem?.hashCode() ?: 0)
        result = 31 * result + (isAccessoryChecked?.hashCode() ?: 0)
        result = 31 * result + (isSearchable?.hashCode() ?: 0)
        result = 31 * result + (onClick?.hashCode() ?: 0)
        result = 31 * result + (dynamicConfig?.hashCode() ?: 0)
        result = 31 * result + (isDynamicInput?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        return result
    }

    // Lists the same properties in constructor order. Nested objects and lists render through
    // their own toString.
    override fun toString(): String {
        return "InputModel(title=$title, description=$description, hint=$hint, placeholder=$placeholder, inputType=$inputType, mask=$mask, type=$type, header=$header, additionalOption=$additionalOption, prefix=$prefix, accessory=$accessory, validationType=$validationType, editable=$editable, required=$required, validationCase=$validationCase, errorMessage=$errorMessage, value=$value, viewType=$viewType, items=$items, validations=$validations, formatValidations=$formatValidations, actions=$actions, validationError=$validationError, isValid=$isValid, hasToBeUpdated=$hasToBeUpdated, pendingAction=$pendingAction, eventIdsPendingToUpdate=$eventIdsPendingToUpdate, modelErrorMessage=$modelErrorMessage, isVisible=$isVisible, isChecked=$isChecked, onItemSelectItem=$onItemSelectItem, isAccessoryChecked=$isAccessoryChecked, isSearchable=$isSearchable, onClick=$onClick, dynamicConfig=$dynamicConfig, isDynamicInput=$isDynamicInput, icon=$icon)"
    }
}
