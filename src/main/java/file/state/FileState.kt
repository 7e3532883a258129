/*
 * Outcome of a file operation: an error with a message and an optional cause, or success with
 * untyped data.
 */
package file.state

sealed interface FileState {
    data class FileErrorState(val message: String, val error: Throwable?) : FileState

    data class FileSuccessState(val data: Any?) : FileState
}
