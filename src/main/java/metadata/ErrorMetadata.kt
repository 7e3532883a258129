package metadata

/**
 * The metadata attached to an error's context when a screen reports it. Written from its caller
 * (InAppBrowserActivity), which only creates it.
 */
class ErrorMetadata private constructor() {
    companion object {
        @JvmStatic
        fun create(): ErrorMetadata = ErrorMetadata()
    }
}
