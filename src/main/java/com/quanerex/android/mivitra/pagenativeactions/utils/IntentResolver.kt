/*
 * Checks whether a URI can be opened with ACTION_VIEW by querying the package manager for matching
 * activities, with a stricter rule for internal users.
 */
package com.quanerex.android.mivitra.pagenativeactions.utils

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri

internal class IntentResolver {
    fun canResolveUri(context: Context, uri: Uri, isInternalUser: Boolean): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val packageManager = context.packageManager

        val resolveInfoList: List<ResolveInfo> = packageManager.queryIntentActivities(intent, 0)

        // Internal users pass only if this app's own package handles the URI; others pass if any
        // app does, and no matches fails both.
        return if (isInternalUser) {
            val currentPackageName = context.packageName

            resolveInfoList.any { resolveInfo ->
                resolveInfo.activityInfo.packageName == currentPackageName
            }
        } else {
            // Behavior for other users
            resolveInfoList.isNotEmpty()
        }
    }
}
