package webkit.page2

/**
 * Page lifecycle steps in order: initialization, UI creation, UI configuration, webview load.
 */
sealed class PageTrace(val name: String) {
    /**
     * Returns the step allowed to follow this one, or null after the last step.
     */
    abstract fun nextTrace(): PageTrace?

    /**
     * First trace of the page lifecycle, followed by [UiCreationTrace].
     */
    object InitializationTrace : PageTrace("WebkitPageInitialization") {
        override fun nextTrace() = UiCreationTrace
    }

    /**
     * Trace for the configuration of the page UI, followed by [WebviewLoadTrace].
     */
    object UiConfigurationTrace : PageTrace("WebkitPageUIConfiguration") {
        override fun nextTrace() = WebviewLoadTrace
    }

    /**
     * Last trace of the page lifecycle, covering the webview load.
     */
    object WebviewLoadTrace : PageTrace("WebkitPageWebviewLoad") {
        override fun nextTrace() = null
    }

    /**
     * Trace for the creation of the page UI, followed by [UiConfigurationTrace].
     */
    object UiCreationTrace : PageTrace("WebkitPageUICreation") {
        override fun nextTrace() = UiConfigurationTrace
    }

    companion object
}
