package app.onboarding.addresses

import com.quanerex.android.remedy.unified_onboarding.challenges.addresses.model.AddressesFormModel
import com.quanerex.android.remedy.unified_onboarding.core.base.BaseChallengeState
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressModel

/**
 * Passes the shared challenge fields through to BaseChallengeState and adds only the progress
 * widget model and the addresses form model.
 */
class AddressesChallengeState(
    token: String,
    id: String?,
    trackId: String?,
    enabled: Boolean,
    validations: List<*>,
    errors: List<*>,
    val progress: ProgressModel,
    val addresses: AddressesFormModel,
) : BaseChallengeState(
    token,
    id,
    trackId,
    enabled,
    validations,
    errors,
)
