/*
 * Groups template failures under one sealed exception so callers can match on image loading,
 * invalid template or unsupported type cases.
 */
package com.quanerex.android.advertising.adn.domain.error

sealed class TemplateError(message: String?) : Exception(message) {
    data class ImageLoadingException(override val message: String?) : TemplateError(message)
    data class InvalidTemplateException(override val message: String?) : TemplateError(message)
    data class TemplateTypeNotSupportedException(override val message: String? = null) : TemplateError(message)
}
