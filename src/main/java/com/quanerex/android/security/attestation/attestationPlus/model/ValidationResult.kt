/*
 * Defines three kinds of check result under one sealed parent, each a Parcelable that Gson maps
 * through a one-letter key. The two lists of ValidationCheckResult are parceled as an Int count
 * followed by each element's two strings, with no per-element marker. Their readers must therefore
 * consume exactly that count of elements. The file list uses Parcel's built-in string-list format
 * instead. Validations holds these subtypes as optional fields and drives their writers and
 * CREATORs.
 */
package com.quanerex.android.security.attestation.attestationPlus.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The parent declares no fields, so it adds nothing to the parcel; each subtype writes only its
 * own list.
 */
sealed class ValidationResult : Parcelable {

    @Model
    class SystemPropertiesValidation(
        @field:SerializedName("p") private val properties: List<ValidationCheckResult>
    ) : ValidationResult() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Equality compares the lists element by element through ValidationCheckResult.equals. The
         * same items in a different order are not equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SystemPropertiesValidation) return false

            if (properties != other.properties) return false

            return true
        }

        override fun hashCode(): Int {
            return properties.hashCode()
        }

        override fun toString(): String {
            return "SystemPropertiesValidation(properties=$properties)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The count comes first so createFromParcel knows how many elements follow. An empty
            // list writes just 0.
            dest.writeInt(properties.size)
            for (property in properties) {
                // Elements are written inline rather than through writeParcelable, so no class
                // name is stored. The reader must already know the element type.
                property.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SystemPropertiesValidation> = SystemPropertiesValidationCreator()
        }

        class SystemPropertiesValidationCreator : Parcelable.Creator<SystemPropertiesValidation> {
            override fun createFromParcel(parcel: Parcel): SystemPropertiesValidation {
                val size = parcel.readInt()
                // ArrayList(size) presizes the list; a negative count would make it throw
                // IllegalArgumentException. With a count of 0 the loop runs no times and an empty
                // list is returned.
                val properties = ArrayList<ValidationCheckResult>(size)
                for (i in 0 until size) {
                    // Each call consumes exactly two strings, leaving the parcel positioned at the
                    // next element.
                    properties.add(ValidationCheckResult.CREATOR.createFromParcel(parcel))
                }
                return SystemPropertiesValidation(properties)
            }

            override fun newArray(size: Int): Array<SystemPropertiesValidation?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Model
    class EnvironmentVariablesValidation(
        @field:SerializedName("v") private val variables: List<ValidationCheckResult>
    ) : ValidationResult() {

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EnvironmentVariablesValidation) return false

            // List equality is order-sensitive, as in SystemPropertiesValidation.
            if (variables != other.variables) return false

            return true
        }

        override fun hashCode(): Int {
            return variables.hashCode()
        }

        override fun toString(): String {
            return "EnvironmentVariablesValidation(variables=$variables)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Uses the same count-then-elements layout as SystemPropertiesValidation. For example,
            // two variables write 2 and then four strings.
            dest.writeInt(variables.size)
            for (variable in variables) {
                variable.writeToParcel(dest, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EnvironmentVariablesValidation> = EnvironmentVariablesValidationCreator()
        }

        class EnvironmentVariablesValidationCreator : Parcelable.Creator<EnvironmentVariablesValidation> {
            override fun createFromParcel(parcel: Parcel): EnvironmentVariablesValidation {
                val size = parcel.readInt()
                val variables = ArrayList<ValidationCheckResult>(size)
                for (i in 0 until size) {
                    // Reads one element per counted slot, two strings each, matching the loop in
                    // writeToParcel.
                    variables.add(ValidationCheckResult.CREATOR.createFromParcel(parcel))
                }
                return EnvironmentVariablesValidation(variables)
            }

            override fun newArray(size: Int): Array<EnvironmentVariablesValidation?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Model
    class FileListValidation(
        @field:SerializedName("f") private val files: List<String>
    ) : ValidationResult() {

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FileListValidation) return false

            if (files != other.files) return false

            return true
        }

        override fun hashCode(): Int {
            return files.hashCode()
        }

        override fun toString(): String {
            return "FileListValidation(files=$files)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeStringList stores the count followed by each string, which is the format
            // createStringArrayList reads back.
            dest.writeStringList(files)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FileListValidation> = FileListValidationCreator()
        }

        class FileListValidationCreator : Parcelable.Creator<FileListValidation> {
            override fun createFromParcel(parcel: Parcel): FileListValidation {
                // createStringArrayList returns null only when the parcel holds a null-list
                // marker. The !! turns that case into a NullPointerException.
                return FileListValidation(parcel.createStringArrayList()!!)
            }

            override fun newArray(size: Int): Array<FileListValidation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
