/*
 * Holds the settings for a file upload: labels and icons, accepted MIME types, format checks, an
 * upload limit, an optional action, checkboxes, optional success and app-selector sections, and a
 * post delay, with JSON keys mapped by SerializedName. writeToParcel flattens every field into one
 * Parcel in a fixed sequence and hands nested objects to their own writeToParcel. createFromParcel
 * rebuilds the object by reading that same sequence. A field added, removed or reordered must
 * change in both methods together, or every later read takes the wrong data.
 */
package com.quanerex.android.remedy.dtos

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class UploadFile(
    val id: String? = null,
    private val icon: String? = null,
    @SerializedName("item_icon") val itemIcon: String = "",
    @SerializedName("iv_identity_id") val identity: String = "",
    @SerializedName("iv_flow") private val ivFlow: String = "",
    val title: String = "",
    @SerializedName("error_message") val errorMessage: String = "",
    val description: String = "",
    @SerializedName("retry_label") val retry: String? = null,
    @SerializedName("loader_label") val loading: String? = null,
    @SerializedName("mime_types") val mimetypes: List<String> = emptyList(),
    @SerializedName("format_validations") val formatValidations: List<FormatValidation> = emptyList(),
    @SerializedName("upload_error") val uploadErrorMessage: String? = null,
    @SerializedName("max_uploads") val maxUpload: ValueError = ValueError(),
    @SerializedName("input_action") val inputAction: Action? = null,
    val checkbox: List<Checkbox>? = emptyList(),
    @SerializedName("post_delay") val postDelay: Int = 0,
    @SerializedName("upload_success") val uploadSuccess: UploadSuccess? = null,
    @SerializedName("app_selector") val appSelector: AppSelector? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // Nullable strings such as id, icon, retry, loading and uploadErrorMessage may be
            // written as null; the non-null strings are read back with !!.
            writeString(id)
            writeString(icon)
            writeString(itemIcon)
            writeString(identity)
            writeString(ivFlow)
            writeString(title)
            writeString(errorMessage)
            writeString(description)
            writeString(retry)
            writeString(loading)
            writeStringList(mimetypes)
            // formatValidations is non-null, so only a size is written and there is no presence
            // flag; for example, 3 is followed by three records.
            writeInt(formatValidations.size)
            for (f in formatValidations) {
                f.writeToParcel(dest, flags)
            }
            writeString(uploadErrorMessage)
            // maxUpload is written inline with no flag, so the reader always expects a ValueError
            // record at this point.
            maxUpload.writeToParcel(dest, flags)
            // writeParcelable stores the class name with the data, so readParcelable can rebuild
            // an Action, or null, using the given class loader.
            writeParcelable(inputAction, flags)
            // A 1/0 flag separates a null checkbox list from an empty one, and the size and
            // elements are written after it.
            checkbox?.run {
                writeInt(1)
                writeInt(size)
                for (c in this) {
                    c.writeToParcel(dest, flags)
                }
            } ?: writeInt(0)
            writeInt(postDelay)
            // Each optional object gets a 1/0 presence flag, and the reader calls the nested
            // CREATOR only when it reads 1.
            uploadSuccess?.run {
                writeInt(1)
                uploadSuccess.writeToParcel(dest, flags)
            } ?: writeInt(0)
            appSelector?.run {
                writeInt(1)
                appSelector.writeToParcel(dest, flags)
            } ?: writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<UploadFile> {
        override fun createFromParcel(parcel: Parcel): UploadFile {
            return parcel.run {
                // Arguments are read in write order. A null read for itemIcon through description,
                // or for mimetypes, makes !! throw NullPointerException.
                UploadFile(
                    id = readString(),
                    icon = readString(),
                    itemIcon = readString()!!,
                    identity = readString()!!,
                    ivFlow = readString()!!,
                    title = readString()!!,
                    errorMessage = readString()!!,
                    description = readString()!!,
                    retry = readString(),
                    loading = readString(),
                    mimetypes = createStringArrayList()!!,
                    formatValidations = readInt().let { size ->
                        ArrayList<FormatValidation>(size).apply {
                            // The count read just before sizes the list, and exactly that many
                            // FormatValidation records are consumed.
                            for (i in 0 until size) {
                                add(FormatValidation.CREATOR.createFromParcel(this@run))
                            }
                        }
                    },
                    uploadErrorMessage = readString(),
                    maxUpload = ValueError.CREATOR.createFromParcel(this@run),
                    inputAction = readParcelable(UploadFile::class.java.classLoader),
                    checkbox = if (readInt() == 0) null else {
                        val size = readInt()
                        ArrayList<Checkbox>(size).apply {
                            for (i in 0 until size) {
                                add(Checkbox.CREATOR.createFromParcel(this@run))
                            }
                        }
                    },
                    postDelay = readInt(),
                    uploadSuccess = if (readInt() == 0) null else {
                        UploadSuccess.CREATOR.createFromParcel(this@run)
                    },
                    appSelector = if (readInt() == 0) null else {
                        AppSelector.CREATOR.createFromParcel(this@run)
                    }
                )
            }
        }

        override fun newArray(size: Int): Array<UploadFile?> {
            return arrayOfNulls(size)
        }
    }
}
