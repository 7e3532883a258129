package com.quanerex.android.login

import com.google.android.gms.common.GoogleApiAvailability

class SdkHolder {

    /**
     * Read on every access, so it always returns the current GoogleApiAvailability instance.
     */
    val sdkInstance: GoogleApiAvailability
        get() = GoogleApiAvailability.getInstance()

    companion object {
        private var instance: SdkHolder? = null

        @JvmStatic
        fun obtain(): SdkHolder {
            // Lazy creation without locking; concurrent first calls may each create an instance.
            if (instance == null) {
                instance = SdkHolder()
            }
            return instance!!
        }
    }
}
