package com.quanerex.android.errorhandler.v2.tracks

import com.quanerex.android.errorhandler.v2.di.DependencyProvider
import g10.TrackingSource
import m10.MelidataTrackingSource
import java.util.LinkedList

internal object ErrorTrackingSourcesHolder {

    /**
     * Shared list; ErrorTrackerManager.track builds a list of its own on each call.
     */
    internal val sources = LinkedList<TrackingSource>()

    internal val melidataSource: MelidataTrackingSource by lazy {
        DependencyProvider.melidataTrackingSource.value
    }
}
