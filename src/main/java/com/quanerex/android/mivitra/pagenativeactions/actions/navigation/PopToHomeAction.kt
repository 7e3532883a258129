/*
 * Handles "pop_to_home" by sending the app back to its home screen. It needs the page's activity
 * and a non-empty app scheme from nativeApi, and checks for the activity first. From the scheme it
 * builds "<scheme>://home" as a PackageIntent that starts a fresh, cleared task. After starting
 * that intent, it finishes either the current activity or its whole affinity. If no activity can
 * handle the URL, the error returned names the URL.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.navigation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.intent2.PackageIntent
import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings
import com.quanerex.android.mivitra.pagenativeactions.utils.VariantProvider

@Suppress("TooManyFunctions")
class PopToHomeAction : PageAction {

    override val action: String = "pop_to_home"

    override val actionScope: ActionContext = ActionContext.COMMAND

    /**
     * NEW_TASK together with CLEAR_TASK makes the home screen start a new task and clears the
     * activities already in that task.
     */
    private fun buildHomeIntent(context: Context, uri: Uri): Intent =
        PackageIntent(context, uri)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

    private fun openApp(scheme: String, activity: FragmentActivity): JsResult {
        // result can be either success or an error and it should be modified inside a try catch
        var result = JsResult.success()
        // The intent is built from the application context, but the activity itself starts it.
        val applicationContext = activity.applicationContext
        val homeUrl = "$scheme://home"
        val uri = Uri.parse(homeUrl)
        buildHomeIntent(context = applicationContext, uri = uri)
            .also { intent ->
                try {
                    activity.startActivity(intent)
                    // The finish calls run only after startActivity returns. If it throws
                    // ActivityNotFoundException, both are skipped and the current screen stays
                    // open.
                    if (shouldFinishAffinity(scheme)) {
                        activity.finishAffinity()
                    } else {
                        activity.finish()
                    }
                } catch (error: ActivityNotFoundException) {
                    result = JsResult.error(
                        "The deeplink can't be handled by any screen. Check the deeplink scheme. - $homeUrl"
                    )
                }
            }
        return result
    }

    // The whole task is finished for the "mercadopago" scheme or when the tab bar variant is enabled
    private fun shouldFinishAffinity(scheme: String): Boolean =
        scheme == "mercadopago" || run {
            // A new VariantProvider is queried on every call. A missing variant or a missing
            // "enabled" key counts as false.
            VariantProvider().getVariant(null, "navigation/tab_bar")?.let { variant ->
                variant.getOrDefault("enabled", false) as Boolean
            } ?: false
        }

    override suspend fun execute(
        request: NativeActionRequest,
        context: WebKitSolmeVio,
    ): JsResult {
        val activity = context.activity
        val scheme = context.nativeApi?.appSchema
        // The activity is checked first, so when both are missing the activity error is the one
        // returned.
        return when {
            activity == null -> JsResult.error(ZendaRaStrings.INSTANCE.activityTag)
            scheme.isNullOrEmpty() -> JsResult.error(
                "Was there an error with the app scheme. " +
                    "If the error persists report it to WebKit."
            )
            else -> openApp(scheme, activity)
        }
    }

    companion object
}
