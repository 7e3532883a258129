package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intent2.PackageIntent

object HomeIntentFactory {

    fun createHomeIntent(context: Context): Intent {
        val uri = Uri.parse("shopapp://home")
        val intent = PackageIntent(context, uri)
        with(intent) {
            // Assigning flags replaces any flags PackageIntent set. NEW_TASK allows starting from
            // a non-Activity context, and CLEAR_TOP closes the activities stacked above an
            // existing home.
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        return intent
    }
}
