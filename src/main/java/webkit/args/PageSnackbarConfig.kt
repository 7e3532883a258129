/*
 * Holds a message and an optional action. The secondary constructor also sets actionLabel and
 * details, which are left out of equals and hashCode.
 */
package webkit.args

import app.callback.NullaryFunction

data class PageSnackbarConfig(val message: String, val action:NullaryFunction?) {
    constructor(message:String,
                actionLabel: String?,
                action:NullaryFunction?,
                details: String?) : this(message, action) {
        this.actionLabel = actionLabel
        this.details = details
    }

    var actionLabel: String? = null
    var details: String? = null
}
