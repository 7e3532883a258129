package app.bindsession.request

import com.quanerex.android.security_two_fa.syverix.bindingsession.data.entities.BindSessionBody

/**
 * The bind-session call's request, as BindSessionBuilder builds it: the validated body.
 */
data class BindSessionRequest(val body: BindSessionBody)
