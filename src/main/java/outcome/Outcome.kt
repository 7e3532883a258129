/*
 * Sealed result type; Empty is a singleton case carrying no data.
 */
package outcome

internal sealed class Outcome {
    object Empty : Outcome()
}
