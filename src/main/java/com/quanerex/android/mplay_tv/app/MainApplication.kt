package com.quanerex.android.mplay_tv.app

import android.app.Activity
import android.app.Application
import androidkeystore.AndroidKeyStoreStandIn
import app.configuration.ConfigurableLoader
import com.quanerex.android.authentication.AuthenticationManager

/**
 * The TV app's Application: runs the start-up calls of the modules in the build and holds the
 * activity that the screens read.
 */
class MainApplication : Application() {

    /**
     * Set by VCPActivity while it is shown, so the player can finish it.
     */
    var currentActivity: Activity? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        AndroidKeyStoreStandIn.installIfMissing()
        ConfigurableLoader.loadConfigurables(this)
        AuthenticationManager.getInstance().init(this, packageName)
    }

    companion object {
        private var instance: MainApplication? = null

        @JvmStatic
        fun getInstance(): MainApplication? = instance
    }
}
