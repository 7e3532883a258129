package ui.state

/**
 * UI states with no payload, so each is a single shared instance.
 */
sealed class Variant2 {
    object Idle : Variant2()
    object Loading : Variant2()
    object Failed : Variant2()
}
