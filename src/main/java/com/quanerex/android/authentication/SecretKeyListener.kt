package com.quanerex.android.authentication

import android.content.Context
import android.content.Intent

/**
 * Answers an enrollment that the service refused: opens SingleSecretKeyActivity, which asks the
 * other apps for the device's secret key.
 */
class SecretKeyListener(private val context: Context) {

    fun launchSecretKeyActivity() {
        context.startActivity(
            Intent(context, SingleSecretKeyActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
