package ui.state

/**
 * UI states with no payload, so each is a single shared instance.
 */
sealed class RowCategory {
    object Idle : RowCategory()
    object Loading : RowCategory()
    object Failed : RowCategory()
}
