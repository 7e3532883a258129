/*
 * Passes its constructor arguments unchanged to BaseReauthViewModel and adds completeReauth, which
 * records a finished reauthentication in two inherited properties.
 */
package reauth2

import app.reauth.tracking.ReauthTracker
import app.security.ScreenLockGranularityManager
import com.quanerex.android.security.native_reauth.domain.Metadata
import com.quanerex.android.security.native_reauth.domain.OperationInformation
import com.quanerex.android.security.native_reauth.domain.ReauthResult
import com.quanerex.android.security.native_reauth.domain.TransactionResponse
import com.quanerex.android.security.native_reauth.ui.BaseReauthViewModel

class ReauthBridgeViewModel(operationInformation: OperationInformation, reauthTrack: ReauthTracker,
                            screenLockGranularityManager: ScreenLockGranularityManager,
                            reauthMethod: String)
    : BaseReauthViewModel(operationInformation, reauthTrack, screenLockGranularityManager, reauthMethod) {

    fun completeReauth(transactionId: String, reauthId: String?) {
        // The operation id comes from the operationInformation given at construction; reauthId may
        // be null and is passed through, with empty Metadata.
        reauthResult = (ReauthResult(reauthId, metadata = Metadata(), operationId = operationInformation.operationId))
        // Only the transaction id is known here, so the other three fields stay null.
        transactionResponse = (TransactionResponse(transactionId, null, null, null))
    }

}
