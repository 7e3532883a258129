/*
 * Holds the melidata tracking source, taken from the dependency provider on first access and
 * reused afterwards.
 */
package com.quanerex.android.errorhandler.v2.tracks

import com.quanerex.android.errorhandler.v2.di.DependencyProvider
import m10.MelidataTrackingSource

internal object ErrorTrackingSourcesHolder {

    internal val melidataSource: MelidataTrackingSource by lazy {
        DependencyProvider.melidataTrackingSource.value
    }
}
