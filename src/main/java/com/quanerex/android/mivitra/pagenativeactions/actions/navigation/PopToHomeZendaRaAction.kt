/*
 * Handles "pop_to_home" by launching the app's own home deeplink, built from the app scheme, and
 * then closing the current activity or its whole affinity group. execute first checks for an
 * activity and a non-empty scheme, then navigateToHome does the work. Every failure is reported as
 * an error JsResult rather than thrown.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.navigation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings
import com.quanerex.android.mivitra.pagenativeactions.utils.VariantProvider
import app.intent2.PackageIntent
import app.mivitra.zendara.ZendaRaAction
import app.mivitra.zendara.WebKitNativeComponent

class PopToHomeAction : ZendaRaAction {

    override val action = "pop_to_home"

    override val actionScope = ActionContext.COMMAND

    override suspend fun execute(
        request: NativeActionRequest,
        component: WebKitNativeComponent,
    ): JsResult {
        val activity = component.activity()
        val scheme = component.appInfoApi()?.getAppSchema()
        return when {
            activity == null -> JsResult.error(ZendaRaStrings.activityTag)
            scheme.isNullOrEmpty() -> JsResult.error("Was there an error with the app scheme. If the error persists report it to WebKit.")
            else -> navigateToHome(scheme, activity)
        }
    }

    /**
     * NEW_TASK combined with CLEAR_TASK clears the target task before the home screen starts, so
     * the home screen becomes that task's root.
     */
    internal fun createHomeIntent(context: Context, homeUri: Uri): Intent {
        return PackageIntent(context, homeUri)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }

    internal fun navigateToHome(scheme: String, activity: FragmentActivity): JsResult {
        var jsResult: JsResult = JsResult.success()
        val context = activity.applicationContext
        val homeDeeplink = "$scheme://home"
        val homeUri = Uri.parse(homeDeeplink)
        val homeIntent = createHomeIntent(context, homeUri)
        try {
            activity.startActivity(homeIntent)
            // Finishing happens only after startActivity returns. If no activity resolves the
            // intent, the exception skips both finish calls and the current screen stays open.
            if (scheme.shouldFinishAffinity()) {
                activity.finishAffinity()
            } else {
                activity.finish()
            }
        } catch (e: ActivityNotFoundException) {
            jsResult =
                JsResult.error("The deeplink can't be handled by any screen. Check the deeplink scheme. - " + homeDeeplink)
        }
        return jsResult
    }

    /**
     * True for one specific scheme literal, or when the "navigation/tab_bar" variant has "enabled"
     * set; a missing variant or key counts as false.
     */
    private fun String.shouldFinishAffinity(): Boolean {
        return this == "mercadopago" ||
            VariantProvider().getVariant(null, "navigation/tab_bar")?.getBoolean(
                "enabled",
                false
            ) ?: false
    }

    companion object
}
