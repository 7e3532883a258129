/*
 * Configures a snackbar that may be null from JavaScript-supplied arguments, giving it a duration,
 * a type and a text. It can also add a dismiss hook and an action button, both reporting back
 * through the native bridge under the same id.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.useractions.jaltebex.snackbar

import com.quanerex.android.addresses.core.framework.flox.bricks.builders.ActionClickListener
import com.quanerex.android.jaltebex.snackbar.AndesSnackbar
import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType
import nativeapi.NativeApi
import snackbarbutton.SnackbarButton
import snackbarhandler.SnackBarHandler

internal class SnackBarSetupCallback(
    private val snackBarHandler: SnackBarHandler,
    private val args: SnackBarAction.Args,
    private val snackBarAction: SnackBarAction,
    private val nativeApi: NativeApi,
    private val id: String
) : Function1<AndesSnackbar?, Unit> {
    override operator fun invoke(snackBarCustom: AndesSnackbar?) {

        // A null snackbar leaves everything untouched.
        snackBarCustom?.let { snackBar ->

            val duration = when (args.duration) {
                // Branches are checked in order, so a value equal to infiniteDuration wins even
                // inside the short range; otherwise 3 gives SHORT, 5 NORMAL and 7 LONG.
                snackBarHandler.infiniteDuration -> AndesSnackbarDuration.INFINITE
                in Int.MIN_VALUE..3 -> AndesSnackbarDuration.SHORT
                4, 5, 6 -> AndesSnackbarDuration.NORMAL
                else -> AndesSnackbarDuration.LONG
            }
            snackBar.setDuration(duration)

            // Matching is exact, so "Positive" or an unknown type falls to NEUTRAL.
            val andesSnackType = when (args.type) {
                "positive" -> AndesSnackbarType.SUCCESS
                "negative" -> AndesSnackbarType.ERROR
                else -> AndesSnackbarType.NEUTRAL
            }
            snackBar.setType(andesSnackType)

            snackBar.setText(args.text)

            // The dismiss listener is stored on the handler, and on dismissal it sends the id as
            // "onSnackbarDismiss".
            if (args.dismissable) {
                SnackBarHandler.Dismiss {
                    nativeApi.bridge.send(mapOf("id" to id), "onSnackbarDismiss")
                }.apply {
                    snackBarHandler.dismiss = this
                    snackBarHandler.snackbar?.d(this)
                }

            }

            // A null or empty label adds no button, but a whitespace-only label still does.
            args.actionLabel?.let { actionLabel ->
                if (actionLabel.isNotEmpty()) snackBar.setAction(
                  SnackbarButton(actionLabel, ActionClickListener(6, nativeApi, id))
                )
            }

            snackBar.g()

        }

    }
}
