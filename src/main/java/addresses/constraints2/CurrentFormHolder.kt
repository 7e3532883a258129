/*
 * Makes a form reachable globally only while a callback runs: runWithForm sets formData, invokes
 * it, then resets it to null.
 */
package addresses.constraints2

import app.callback.NullaryFunction
import com.quanerex.android.addresses.core.framework.flox.bricks.data.FormData

object CurrentFormHolder {
    var formData: FormData? = null

    fun runWithForm(formData: FormData?, withCurrentForm: NullaryFunction) {
        // A null form is replaced by a fresh FormData.
        CurrentFormHolder.formData = formData ?: FormData()
        withCurrentForm.invoke()
        CurrentFormHolder.formData = null
    }
}
