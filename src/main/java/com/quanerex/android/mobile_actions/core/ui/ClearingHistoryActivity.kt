/*
 * Unwraps the Intent stored under the intent_extra key and starts it, turning off transition
 * animations before and after.
 */
package com.quanerex.android.mobile_actions.core.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class ClearingHistoryActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(Constants.ZERO, Constants.ZERO)
        super.onCreate(savedInstanceState)
        // Both !! operators throw a NullPointerException when the extras or that parcelable are
        // absent.
        val activityIntent: Intent = intent.extras!!.getParcelable(
            "intent_extra"
        )!!
        startActivity(activityIntent)
        overridePendingTransition(Constants.ZERO, Constants.ZERO)
    }

    companion object Constants {
        const val ZERO = 0
    }
}
