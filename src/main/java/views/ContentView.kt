package views

import android.os.Parcelable

/**
 * Custom content a permissions modal may carry; it travels in the modal's parcel.
 */
interface ContentView : Parcelable
