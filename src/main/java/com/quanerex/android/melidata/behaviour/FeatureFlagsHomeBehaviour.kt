/*
 * Runs two feature flag checks in a coroutine each time the behaviour starts, and cancels that
 * coroutine when it stops. The coroutine is launched from a FeatureFlagsStore scope and kept in
 * job so that onStop can reach it. Parcelling adds nothing beyond the base class state.
 */
package com.quanerex.android.melidata.behaviour

import android.os.Parcel
import android.os.Parcelable

import behaviour.Behaviour
import com.quanerex.android.melidata.featureflags.FeatureFlagsStore
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FeatureFlagsHomeBehaviour : Behaviour {
    private val featureFlags = FeatureFlagsStore()
    private var job: Job? = null

    constructor() : super()

    /**
     * Reads nothing extra, which matches writeToParcel, so a restored instance has no job until
     * onStart runs.
     */
    constructor(parcel: Parcel) : super(parcel) {
    }

    override fun onStart() {
        super.onStart()
        job = featureFlags.launch {
            // The returned values are not kept.
            FeatureFlagChecker.isFeatureEnabled("fury_ff_home_dummy", false)
            FeatureFlagChecker.isFeatureEnabled("fury_ff_home_user_dummy", false)
        }
    }

    override fun onStop() {
        super.onStop()
        job?.cancel()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeatureFlagsHomeBehaviour> {
        override fun createFromParcel(parcel: Parcel): FeatureFlagsHomeBehaviour {
            return FeatureFlagsHomeBehaviour(parcel)
        }

        override fun newArray(size: Int): Array<FeatureFlagsHomeBehaviour?> {
            return arrayOfNulls(size)
        }
    }
}
