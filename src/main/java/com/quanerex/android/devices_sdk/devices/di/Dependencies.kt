/*
 * Builds the shared-preferences id store and a RemoteAndroidIdSync around it, then puts both, plus
 * the application context, into the shared AndroidIdProvider. The initialized flag lives in the
 * companion, so it guards every Dependencies instance and not only the lazy singleton.
 */
package com.quanerex.android.devices_sdk.devices.di

import android.content.Context
import app.devices.sync.DeviceIdStore as AndroidIdRepository
import app.devices.sync.SharedPreferencesDeviceIdStore as AndroidIdRepositoryImpl
import com.quanerex.android.devices_sdk.devices.AndroidIdProvider
import com.quanerex.android.devices_sdk.devices.RemoteAndroidIdSync

/**
 * A singleton class that resolves Dependencies
 */
class Dependencies {

    private lateinit var androidIdRepository: AndroidIdRepository
    private lateinit var remoteAndroidIdSync: RemoteAndroidIdSync

    /**
     * Init method for Dependencies Class that initialize all the dependencies
     */
    fun init(context: Context) {
        // Once the flag is set, later calls change nothing, even when they pass a different
        // context.
        if (!initialized) {
            androidIdRepository = AndroidIdRepositoryImpl(context)
            remoteAndroidIdSync = RemoteAndroidIdSync(androidIdRepository)

            with(AndroidIdProvider.instance) {
                // The this@Dependencies label is needed because inside with() both objects have
                // properties of the same names.
                this.androidIdRepository = this@Dependencies.androidIdRepository
                this.remoteAndroidIdSync = this@Dependencies.remoteAndroidIdSync
                // The provider is a long-lived singleton, so it keeps the application context
                // rather than the caller's context, which could be an Activity.
                this.context = context.applicationContext
            }

            initialized = true
        }
    }

    companion object {
        val instance by lazy { Dependencies() }

        var initialized = false
    }
}
