/*
 * Links each error model to its style; SimpleError passes its code as the style's title and its
 * text as the subtitle.
 */
package errors.ui

sealed class ErrorModel(val style: ErrorStyle) {
    data class SimpleError(
        val errorCode: String?,
        val errorText: String?
    ) : ErrorModel(SimpleErrorStyle(errorCode, errorText))
}
