package com.quanerex.android.login

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.navigation.HomeIntentFactory
import session.LoggedInSession

/**
 * Activity that opens the home for the main platform and then finishes.
 * Any failure only finishes the activity.
 */
class LoginSniffingDeepLinkActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any exception, including one from reading the session, only finishes the activity.
        try {
            val currentPlatform = LoggedInSession.getPlatformId()
            // Home is opened only for the MERCADO_LIBRE platform; any other platform just
            // finishes.
            if (currentPlatform == Platform.MERCADO_LIBRE.id) {
                startActivity(HomeIntentFactory.createHomeIntent(this))
            }
            finish()
        } catch (ex: Exception) {
            finish()
        }
    }
}
