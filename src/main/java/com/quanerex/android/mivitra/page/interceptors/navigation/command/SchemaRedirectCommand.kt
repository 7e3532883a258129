/*
 * Reroutes a URI through the app's own schema by URL-encoding the whole URI into a schema link
 * built from a string resource, then firing a view intent. It acts only when query parameters are
 * present and the navigation was not a server-side redirect. Otherwise it returns Unhandled so the
 * caller can handle the URI another way.
 */
package com.quanerex.android.mivitra.page.interceptors.navigation.command

import android.content.Context
import android.content.Intent
import android.net.Uri
import weakref.weak
import app.webkit4.WebkitAppConfig
import com.quanerex.android.mivitra.core.interceptors.InterceptionResult
import com.quanerex.android.mivitra.page.interceptors.navigation.command.NavigationCommand.NavigationCommandParams
import com.quanerex.android.mivitra.utils.ThreadingHelper
import java.net.URLEncoder
import params.QueryParams
import resources2.StringIds

/*
Navigation command to process navigation through the app schema
*/
internal class SchemaRedirectCommand(
    context: Context,
    private val queryParams: QueryParams,
    private val config: WebkitAppConfig
) : NavigationCommand {

    private val context: Context? by weak(context)

    override fun execute(uri: Uri, param: NavigationCommandParams): InterceptionResult {
        if (queryParams.isEmpty.not() &&
            !param.isServerSideRedirect
        ) {
            return context?.let { openSchema(uri, it) } ?: InterceptionResult.Handled
        }

        return InterceptionResult.Unhandled
    }

    private fun buildSchemaUri(uri: Uri, context: Context): Uri {
        val builderUri = config.appSchema
        val encodedUrl = URLEncoder.encode(uri.toString(), "utf-8")
        return Uri.parse(
            String.format(context.getString(StringIds.textSlot1), builderUri, encodedUrl)
        )
    }

    private fun openSchema(uri: Uri, context: Context): InterceptionResult {
        val launchIntent = Intent(Intent.ACTION_VIEW)
        launchIntent.data = buildSchemaUri(uri, context)

        // The start is posted to the main thread, so Handled is returned before the activity
        // actually launches.
        ThreadingHelper.runOnMainThread{
            context.startActivity(launchIntent)
        }

        return InterceptionResult.Handled
    }

}
