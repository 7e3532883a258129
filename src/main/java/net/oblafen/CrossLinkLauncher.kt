package net.oblafen

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intent2.PackageIntent

internal class CrossLinkLauncher(private val deeplink: Uri) {
    companion object MAX_ENTRIES {
        private const val PARAM_DEEPLINK = "deeplink"
    }

    fun launch(context: Context, appSchema: String) {
        val builder = Uri.Builder()
            .scheme(appSchema)
            .authority("cross-link")
            .appendQueryParameter(PARAM_DEEPLINK, deeplink.toString())
            .appendQueryParameter("from", "webkit")

        // NEW_TASK lets the start work from a Context that is not an Activity.
        PackageIntent(context, builder.build()).also { intent ->
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.let(context::startActivity)
    }
}
