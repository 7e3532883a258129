/*
 * Builds the network error screen from fixed string and drawable resources, with the retry
 * listener carried in the config that ErrorScreenBuilder turns into actions. It has no error code
 * and its view-created callback does nothing, so nothing is tracked.
 */
package com.quanerex.android.errorhandler.v2.core.errorscreen

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.quanerex.android.mplay_tv.R
import errorcomponent.ErrorComponent
import errorcomponent.ErrorScreenModel
import screenconfig.ErrorScreenConfig

internal class NetworkErrorComponent(
    private val context: Context,
    private val retryListener: View.OnClickListener
) : ErrorComponent {
    /**
     * Created once, on the first buildScreen call, and reused after that.
     */
    private val screenConfig by lazy {
        with(ErrorScreenBuilder) {
            ErrorScreenConfig(
                title = context.getString(R.string.error_handler_core_network_title),
                subtitle = context.getString(R.string.error_handler_core_network_subtitle),
                retryListener = retryListener
            )
        }
    }

    override fun buildScreen() = screenConfig.run {
        ErrorScreenModel(
            title = title,
            subtitle = subtitle,
            image = ContextCompat.getDrawable(context, R.drawable.error_no_network),
            actions = ErrorScreenBuilder.buildActions(context, screenConfig)
        )
    }

    override fun getOnViewCreated(): () -> Unit {
        // Returns the shared no-op object, so no tracking runs for this screen.
        return NetworkErrorOnViewCreated
    }

    override fun getErrorCode(): String? {
        return null
    }
}
