package ui.state2

/**
 * Sealed class representing the different states of the UI.
 */
sealed class UiState {

    /** No data loaded yet. */
    object Idle : UiState()

    /** Success state carrying the loaded data. */
    class Success(val data: Any) : UiState()

    /** Error with a code and a message. */
    class Error(val code: Int, val message: String) : UiState()

    /** Unexpected failure carrying the thrown exception. */
    class Failure(val e: Throwable) : UiState()
}
