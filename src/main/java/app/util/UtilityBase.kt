/*
 * Sealed class with no members; being sealed, it cannot be instantiated directly.
 */
package app.util

sealed class UtilityBase
