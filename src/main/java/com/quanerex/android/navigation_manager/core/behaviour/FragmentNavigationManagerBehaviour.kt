/*
 * Adds fragment back-press routing to an activity behaviour by exposing a FragmentBackHandler as
 * its EventRouter extension. The handler is built in initComponent, which onRestoreInstanceState
 * calls. No state travels through the Parcel, so the component is rebuilt after a restore rather
 * than read back.
 */
package com.quanerex.android.navigation_manager.core.behaviour

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import backpress.EventRouter
import backpress.FragmentBackHandler
import app.behaviours.ActivityBehaviour
import java.lang.ref.WeakReference

class FragmentNavigationManagerBehaviour(): ActivityBehaviour(),
  Parcelable {

  private lateinit var component: EventRouter

  fun initComponent() {
    // Fails early when the fragment is not attached to an activity
    getFragment()?.requireActivity()
    component = FragmentBackHandler(WeakReference(getActivity()))
  }

  override fun getExtension(componentClass: Class<out Any>): Any? {
    // Requests for EventRouter or any subtype of it get the handler, and all other classes go to
    // the superclass. Asking before initComponent has run reads the unset lateinit and throws.
    return if (EventRouter::class.java.isAssignableFrom(componentClass)) {
      component
    } else {
      super.getExtension(componentClass)
    }
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
    super.onRestoreInstanceState(savedInstanceState)
    if (getFragment() != null) {
      initComponent()
    } else {
      throw IllegalStateException("This behavior only works with Fragments.")
    }
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // Writes only a single int, which createFromParcel reads and discards before it builds a fresh
    // instance.
    parcel.writeInt(1)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<FragmentNavigationManagerBehaviour> {
    override fun createFromParcel(parcel: Parcel): FragmentNavigationManagerBehaviour {
      parcel.readInt()
      return FragmentNavigationManagerBehaviour()
    }

    override fun newArray(size: Int): Array<FragmentNavigationManagerBehaviour?> {
      return arrayOfNulls(size)
    }
  }
}
