/*
 * Holds an optional user, a token flag and an optional click callback.
 */
package app.data

import app.callback.NullaryFunction
import app.menu.attrs.AttrsComponentUser

data class AttrsUserComponent (
    val user: AttrsComponentUser?,
    val hasToken: Boolean,
    val onClick: NullaryFunction? = null
)
