package client

import android.content.Context

/**
 * The client an action is executed from (mobile_actions' ActionExecutor): the Android context of
 * the screen that runs it. A client that provides its own loading may run a requested action in
 * place (async allowed); one that doesn't has it run on AsyncActionExecutorActivity.
 */
class ClientContext @JvmOverloads constructor(
    val client: Context,
    val providesLoading: Boolean = true,
) {
    val context: Context
        get() = client

    val isAsyncAllowed: Boolean
        get() = providesLoading
}
