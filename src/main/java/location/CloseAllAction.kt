/*
 * A marker class implementing AdButtonState, with no members of its own.
 */
package location

import app.events4.AdButtonState

class CloseAllAction : AdButtonState
