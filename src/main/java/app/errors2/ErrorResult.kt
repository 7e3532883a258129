/*
 * Sealed result of error mapping: ErrorConnection keeps the originating exception, while ErrorData
 * holds only a nullable code and a message.
 */
package app.errors2

sealed interface ErrorResult {
        data class ErrorConnection(override val errorCode: Int?, override val errorMessage: String, val exception: Throwable) : ErrorResult

    data class ErrorData(override val errorCode: Int?, override val errorMessage: String) : ErrorResult

    val errorCode: Int?

    val errorMessage: String
}
