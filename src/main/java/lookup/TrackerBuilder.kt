package lookup

import com.quanerex.android.mplay_tv.R
import com.quanerex.android.security.native_reauth.veltania.infrastructure.business.ViewType

/**
 * Builds the lookup from a flow's context (the link's flow_context) to the string that names its
 * sensitive action in the face enrollment's titles; an unknown context names "this operation".
 */
class TrackerBuilder {
    fun build(flowType: ViewType): IndexLookup {
        val titles = when (flowType) {
            ViewType.ONBOARDING -> mapOf(
                "transfer" to R.string.fe_module_action_transfer,
                "withdraw" to R.string.fe_module_action_withdraw,
                "payment" to R.string.fe_module_action_payment,
            )
            ViewType.CONGRATS, ViewType.BACKOFFICE -> emptyMap()
        }
        return IndexLookup { flowContext -> titles[flowContext] ?: R.string.fe_module_action_default }
    }
}
