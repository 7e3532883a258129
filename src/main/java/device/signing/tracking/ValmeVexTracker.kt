/*
 * Sends device signing analytics as APP tracks through a Melidata tracker. It covers data creation
 * success, data creation failure (with a code value), ticket exchange start and nonce save.
 */
package device.signing.tracking

import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType

class ValmeVexTracker(
    private val tracker: Melidata = Melidata.getInstance()
) {

    fun trackCreateSuccess() = event("/auth/device_signing/data/create/success").send()

    fun trackCreateFailure(code: String) = event("/auth/device_signing/data/create/failure").withData(KEY_CODE, code).send()

    fun trackExchangeStart() = event("/auth/device_signing/ticket/exchange/start").send()

    fun trackNonceSave() = event("/auth/device_signing/nonce_sso/save").send()

    //region helpers
    private fun event(path: String): TrackBuilder = tracker.newTrackBuilder(TrackType.APP, path)

    /**
     * Adds one key-value pair and returns the same builder, so send() can follow in the chain.
     */
    private fun TrackBuilder.withData(key: String, value: Any?) = apply { putValue(key, value) }

    companion object {
        private const val KEY_CODE = "code"
    }
}
//endregion
