package callback

import com.quanerex.android.authentication.valmevex.domain.model.SingleSignOnData

/**
 * Receives the single sign-on data stored on the device, or null when there is none.
 */
fun interface SingleSignOnCallback {
    fun onSuccess(data: SingleSignOnData?)
}
