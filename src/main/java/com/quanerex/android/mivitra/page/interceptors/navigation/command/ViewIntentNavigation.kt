/*
 * Fires a generic view intent for the URI through the held context. If no activity can handle it,
 * the error is logged and Unhandled is returned so the caller can treat the URI as not consumed. A
 * context that reads null yields Handled without launching anything.
 */
package com.quanerex.android.mivitra.page.interceptors.navigation.command

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.logging5.Logger2
import weakref.weak
import com.quanerex.android.mivitra.core.interceptors.InterceptionResult
import com.quanerex.android.mivitra.page.interceptors.navigation.command.NavigationCommand.NavigationCommandParams

/*
Navigation command to process view intent navigation
*/
internal class ViewIntentNavigation(
    context: Context,
    private val webkitLogger: Logger2,
) : NavigationCommand {

    private val context: Context? by weak(context)

    override fun execute(uri: Uri, param: NavigationCommandParams): InterceptionResult {
        return context?.let {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                it.startActivity(intent)
                // Handled is reported only on this success path or when the context is missing.
                InterceptionResult.Handled
            } catch (exception: ActivityNotFoundException) {
                webkitLogger.error(
                    exception,
                    "Could not find an activity that can handle the following URI: $uri"
                )
                InterceptionResult.Unhandled
            }
        } ?: InterceptionResult.Handled
    }

}
