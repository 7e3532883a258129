/*
 * Saves a map selector's state: a nested MapViewState plus two flags. writeToParcel writes the map
 * state, then hasUserMoved, then isInitialized, and the Parcel constructor reads them back in that
 * same order. CREATOR turns a Parcel into an instance through that constructor, so any new field
 * has to go at the same position on both sides.
 */
package addresses

import android.os.Parcel
import android.os.Parcelable
// Aliased so the helpers are not shadowed by Parcel's own members.
import app.ui.extensions.readBoolean as readBooleanCompat
import app.ui.extensions.writeBoolean as writeBooleanCompat
import map.state.MapViewState

class AddressesSelectorMapSavedState : Parcelable {
    val mapState: MapViewState?
    val hasUserMoved: Boolean
    val isInitialized: Boolean

    constructor(mapState: MapViewState?, hasUserMoved: Boolean, isInitialized: Boolean) {
        this.mapState = mapState
        this.hasUserMoved = hasUserMoved
        this.isInitialized = isInitialized
    }

    constructor(source: Parcel) {
        // MapViewState's class loader is passed so the nested Parcelable can be rebuilt; a null
        // map state written by writeParcelable comes back as null.
        mapState = source.readParcelable(MapViewState::class.java.classLoader)
        hasUserMoved = source.readBooleanCompat()
        isInitialized = source.readBooleanCompat()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The nested state is written first with the caller's flags, and the two booleans follow
        // it.
        out.writeParcelable(mapState, flags)
        out.writeBooleanCompat(hasUserMoved)
        out.writeBooleanCompat(isInitialized)
    }

    override fun toString() = "AddressesSelectorMapSavedState{" +
            "hasUserMoved=" + hasUserMoved +
            ", isInitialized=" + isInitialized +
            ", mapState=" + mapState +
            "}"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressesSelectorMapSavedState?> = object : Parcelable.Creator<AddressesSelectorMapSavedState?> {
            override fun createFromParcel(source: Parcel): AddressesSelectorMapSavedState = AddressesSelectorMapSavedState(source)

            override fun newArray(size: Int): Array<AddressesSelectorMapSavedState?> = arrayOfNulls(size)
        }
    }
}
