/*
 * Creates a new default error-tracking checker, with a new default config, each time it is
 * invoked.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.tracking

import errortracking.DefaultErrorTrackingChecker
import errortracking.ErrorTrackingChecker
import errortracking.ErrorTrackingConfig

/**
 * The component track-bug action passes this to lazy, so each action instance builds only one
 * checker.
 */
internal object ComponentTrackBugChecker : Function0<ErrorTrackingChecker> {
    override fun invoke(): ErrorTrackingChecker = DefaultErrorTrackingChecker(ErrorTrackingConfig())
}
