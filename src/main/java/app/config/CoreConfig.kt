package app.config

import android.content.Context
import app.build.AppBuildInfo
import app.credentials.AppCredential

/**
 * What App Monitoring's safe mode needs from the start: the context, the credentials and the
 * build.
 */
class CoreConfig(
    val context: Context,
    val credential: List<AppCredential>,
    val appBuildInfo: AppBuildInfo
)
