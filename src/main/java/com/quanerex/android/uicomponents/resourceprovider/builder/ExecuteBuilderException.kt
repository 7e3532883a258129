package com.quanerex.android.uicomponents.resourceprovider.builder

/**
 * Exception reporting a failed build of a resource provider.
 *
 * @param message The detailed error message explaining why the build operation failed.
 */
class ExecuteBuilderException(
    message: String,
) : Exception(message)
