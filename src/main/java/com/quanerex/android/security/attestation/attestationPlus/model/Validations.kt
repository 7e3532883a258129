/*
 * Groups up to four optional check results with an exp value. Gson serializes them under short
 * keys, and the Parcel methods write them field by field. Each optional field is preceded by an
 * Int presence flag: 1 followed by the field's own data, or just 0. exp is written last, and
 * ValidationsCreator reads the flags and fields in the same order. Both file fields share the
 * FileListValidation type, so only their position in the parcel tells them apart.
 */
package com.quanerex.android.security.attestation.attestationPlus.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Although declared as a data class, equals, hashCode and toString are written out below, so
 * Kotlin uses those instead of generating its own. copy and the componentN functions are still
 * generated. The four results default to null, while exp has no default and must always be passed.
 */
@Model
data class Validations(
    @field:SerializedName("sp") val systemProperties: ValidationResult.SystemPropertiesValidation? = null,
    @field:SerializedName("ev") val environmentVariables: ValidationResult.EnvironmentVariablesValidation? = null,
    @field:SerializedName("fl") val fileContentValidation: ValidationResult.FileListValidation? = null,
    @field:SerializedName("fe") val fileExistValidation : ValidationResult.FileListValidation? = null,
    @field:SerializedName("exp") val exp: Long
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Validations) return false

        // The != comparisons are null-safe, so two null fields count as equal and a null never
        // equals a present result.
        if (systemProperties != other.systemProperties) return false
        if (environmentVariables != other.environmentVariables) return false
        if (fileContentValidation != other.fileContentValidation) return false
        if (fileExistValidation != other.fileExistValidation) return false
        if (exp != other.exp) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0. For example, all four fields null with exp 7 gives 0, 0, 0,
        // 0 and then 31 × 0 + 7 = 7.
        var result = systemProperties?.hashCode() ?: 0
        result = 31 * result + (environmentVariables?.hashCode() ?: 0)
        result = 31 * result + (fileContentValidation?.hashCode() ?: 0)
        result = 31 * result + (fileExistValidation?.hashCode() ?: 0)
        result = 31 * result + exp.hashCode()
        return result
    }

    override fun toString(): String {
        return "Validations(systemProperties=$systemProperties, environmentVariables=$environmentVariables, " +
                "fileContentValidation=$fileContentValidation, fileExistValidation=$fileExistValidation, exp=$exp)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // let returns the Unit from writeToParcel, never null, so the elvis branch writes 0 only
        // when the field itself is null.
        systemProperties?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        environmentVariables?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        fileContentValidation?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        // Example: with only fileExistValidation set, the parcel holds 0, 0, 0, 1, that list's
        // data, then exp.
        fileExistValidation?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        dest.writeLong(exp)
    }

    class ValidationsCreator : Parcelable.Creator<Validations> {
        override fun createFromParcel(parcel: Parcel): Validations {
            // Any non-zero flag counts as present. A 0 means the field was null and no data
            // follows for it.
            val systemProperties = if (parcel.readInt() == 0) null else ValidationResult.SystemPropertiesValidation.CREATOR.createFromParcel(parcel)
            val environmentVariables = if (parcel.readInt() == 0) null else ValidationResult.EnvironmentVariablesValidation.CREATOR.createFromParcel(parcel)
            // The next two lines read the same type, so they must stay in fl-then-fe order to
            // match writeToParcel, or the two lists would swap.
            val fileContentValidation = if (parcel.readInt() == 0) null else ValidationResult.FileListValidation.CREATOR.createFromParcel(parcel)
            val fileExistValidation = if (parcel.readInt() == 0) null else ValidationResult.FileListValidation.CREATOR.createFromParcel(parcel)
            // exp is read last, after all optional blocks, as it was written.
            val exp = parcel.readLong()

            return Validations(systemProperties, environmentVariables,
                fileContentValidation, fileExistValidation, exp)
        }

        override fun newArray(size: Int): Array<Validations?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Validations> = ValidationsCreator()
    }
}
