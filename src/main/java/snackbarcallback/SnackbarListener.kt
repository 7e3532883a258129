package snackbarcallback

/**
 * Told when an error snack bar shows and when it is dismissed. Written from its callers (the error
 * handler's snack bar factories).
 */
interface SnackbarListener {
    fun onShow()

    fun onDismiss()
}
