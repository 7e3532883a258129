/*
 * Describes an action: its label, value, link, icon and type strings, an optional PopUp, and an
 * optional map from Behaviours to Conditions. It moves through a Parcel in a fixed order, with int
 * flags where 0 means null and 1 means a value follows. PopUp is written inline and read back
 * through PopUp.CREATOR. Map entries are stored as enum names and rebuilt with valueOf.
 */
package com.quanerex.android.remedy.dtos

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedy.dtos.types.Behaviours
import com.quanerex.android.remedy.dtos.types.Conditions

@Model
open class Action(
    open val id: String?,
    open val label: String?,
    open val value: String?,
    open val link: String?,
    open val icon: String?,
    open val viewType: String?,
    open val type: String?,
    open val popUp: PopUp?,
    private val description: String?,
    open val conditionalBehaviour: HashMap<Behaviours, Conditions?>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(label)
        parcel.writeString(value)
        parcel.writeString(link)
        parcel.writeString(icon)
        parcel.writeString(viewType)
        parcel.writeString(type)
        // Copied to a local because the property is open, so a smart cast on this.popUp would not
        // compile.
        val popUp = this.popUp
        if (popUp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // No class name is written first, so the reader must call PopUp.CREATOR directly
            // rather than readParcelable.
            popUp.writeToParcel(parcel, flags)
        }
        parcel.writeString(description)
        val conditionalBehaviour = this.conditionalBehaviour
        if(conditionalBehaviour == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The layout is: flag 1, entry count, then for each entry the key name and a 0/1 flag,
            // followed by the condition name when present. For example, a map with one entry whose
            // condition is null writes 1, 1, the key's name, 0.
            parcel.writeInt(conditionalBehaviour.size)
            conditionalBehaviour.entries.forEach {
                parcel.writeString(it.key.name)
                if(it.value == null)
                    parcel.writeInt(0)
                else {
                    parcel.writeInt(1)
                    parcel.writeString(it.value!!.name)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Action> = object : Parcelable.Creator<Action> {
            override fun createFromParcel(parcel: Parcel): Action {
                val id = parcel.readString()
                val pLabel = parcel.readString()
                val value = parcel.readString()
                val link = parcel.readString()
                val pIcon = parcel.readString()
                // These two reads fill the viewType and type slots, which matches the write order.
                val pType = parcel.readString()
                val pModalType = parcel.readString()
                val popUp: PopUp? = if (parcel.readInt() == 0) {
                    null
                } else {
                    PopUp.CREATOR.createFromParcel(parcel)
                }
                val description = parcel.readString()
                val conditionalBehaviours: HashMap<Behaviours, Conditions?>? = if(parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val result = HashMap<Behaviours, Conditions?>(size)
                    for(i in 0 until size) {
                        // valueOf throws IllegalArgumentException if the stored name matches no
                        // constant of the enum.
                        result[Behaviours.valueOf(parcel.readString()!!)] = if(parcel.readInt() == 0) null else Conditions.valueOf(parcel.readString()!!)
                    }
                    result
                }
                return Action(id, pLabel, value, link, pIcon, pType, pModalType, popUp, description, conditionalBehaviours)
            }

            override fun newArray(size: Int): Array<Action?> {
                return arrayOfNulls(size)
            }
        }
    }
}
