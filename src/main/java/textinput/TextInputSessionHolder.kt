/*
 * Holds the current session in an AtomicReference that starts empty, so it can be read and swapped
 * atomically across threads.
 */
package textinput

import java.util.concurrent.atomic.AtomicReference

open class TextInputSessionHolder(platformTextInputService: AndesTextfieldCodeViewKt) {
    val currentSession = AtomicReference<Any?>(null)
}
