/*
 * Lists the kinds of flow a screen can run in, each with a string value. A constant travels in a
 * Parcel by its constant name, not by that value.
 */
package com.quanerex.android.security_two_fa.syverix.mvvm.viewmodel

import android.os.Parcel
import android.os.Parcelable

enum class FlowEnum(val value: String) : Parcelable {
    FLOW_LOGIN("LOGIN"),
    FLOW_SECURITY_SETTINGS("SECURITY_SETTINGS"),
    FLOW_OPERATION("operation"),
    FLOW_UNDEFINED("undefined");

    fun isFlowLogin(): Boolean = (value == FLOW_LOGIN.value)
    fun isSecuritySettings(): Boolean = (value == FLOW_SECURITY_SETTINGS.value)
    fun isOperation(): Boolean = (value == FLOW_OPERATION.value)
    /**
     * True only for FLOW_UNDEFINED.
     */
    fun isAction(): Boolean = (value == FLOW_UNDEFINED.value)

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes name, not value, so createFromParcel can read it back with valueOf; for example,
        // FLOW_OPERATION goes out as "FLOW_OPERATION", not "operation".
        dest.writeString(this.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlowEnum> = FlowCreator()
    }

    class FlowCreator : Parcelable.Creator<FlowEnum> {
        override fun createFromParcel(source: Parcel): FlowEnum {
            return FlowEnum.valueOf(source.readString()!!)
        }

        override fun newArray(size: Int): Array<FlowEnum?> {
            return arrayOfNulls(size)
        }
    }
}
