/*
 * Builds the intent for ReauthActivity and starts it for a result: startReauth takes the plain
 * intent from createIntent, adds the operation information extra and reorders an existing instance
 * to the front.
 */
package reauth.launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.quanerex.android.security.native_reauth.domain.OperationInformation
import com.quanerex.android.security.native_reauth.ui.ReauthActivity

/**
 * This class is responsible for creating an [Intent] to launch [ReauthActivity]
 */
class ReauthIntentFactory {

    fun createIntent(context: Context): Intent {
        return Intent(context, ReauthActivity::class.java)
    }

    fun startReauth(activity: Activity, operationInformation: OperationInformation, requestCode: Int) {
        val launchIntent = createIntent(activity)
            .putExtra(
                "operation.information",
                operationInformation
            )
            .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

        // The outcome comes back to the activity's onActivityResult with this requestCode.
        activity.startActivityForResult(launchIntent, requestCode)
    }
}
