package inputs

/**
 * An input row the form can switch on and off, and clear.
 */
interface ToggleableInput {
    fun enable()
    fun disable()
    fun reset()
}
