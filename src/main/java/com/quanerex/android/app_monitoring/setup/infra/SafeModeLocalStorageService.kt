/*
 * Supplies the existing LocalStorageServiceImp object on every invocation, so all callers share
 * one storage.
 */
package com.quanerex.android.app_monitoring.setup.infra

import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.LocalStorageServiceImp
import featureflags.LocalStorage

internal object SafeModeLocalStorageService : () -> LocalStorage {
    override fun invoke(): LocalStorage = LocalStorageServiceImp
}
