/*
 * A list of verification script wrappers that is also Parcelable and Serializable. Its contains,
 * indexOf, lastIndexOf, remove and size overrides each forward to a named helper that calls the
 * ArrayList implementation, so they behave like a plain ArrayList. Parceling carries no elements,
 * so a round trip through a Parcel always yields an empty list.
 */
package com.quanerex.android.advertising.adn.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.viewability.sdk.model.VerificationScriptWrapper
import java.io.Serializable

class VerificationScripts : ArrayList<VerificationScriptWrapper>(), Parcelable, Serializable {

    /**
     * The helper calls super rather than contains, which keeps this override and containsScript
     * from calling each other endlessly.
     */
    override fun contains(element: VerificationScriptWrapper): Boolean = containsScript(`element`)

    fun containsScript(element: VerificationScriptWrapper): Boolean = super.contains(`element`)

    fun count(): Int = super.size

    fun indexOfScript(element: VerificationScriptWrapper): Int = super.indexOf(`element`)

    override fun indexOf(element: VerificationScriptWrapper): Int = indexOfScript(`element`)

    fun lastIndexOfScript(element: VerificationScriptWrapper): Int = super.lastIndexOf(`element`)

    override fun lastIndexOf(element: VerificationScriptWrapper): Int = lastIndexOfScript(`element`)

    fun removeScript(element: VerificationScriptWrapper): Boolean = super.remove(`element`)

    override fun remove(element: VerificationScriptWrapper): Boolean = removeScript(`element`)

    /**
     * count() reads super.size, so this getter does not call itself.
     */
    override val size: Int
        get() = count()


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Only a marker is written; the scripts themselves are not parceled
        writeInt(1)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<VerificationScripts> = object : Parcelable.Creator<VerificationScripts> {

            override fun createFromParcel(parcel: Parcel): VerificationScripts {
                // Consumes the marker int so the parcel position stays in step with what
                // writeToParcel wrote.
                parcel.readInt()
                return VerificationScripts()
            }

            override fun newArray(size: Int): Array<VerificationScripts?> = arrayOfNulls(size)
        }
    }
}
