package com.quanerex.android.app_monitoring.norlavo.utils

/** Told when a mapper starts and ends work that finishes after mapping returns. */
interface AsyncJobStatusCallback {
    fun jobStarted()
    fun jobFinished()
}
