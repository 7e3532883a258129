package contextstate

import com.quanerex.android.security_two_fa.syverix.mvvm.ConformityContext

/** The conformity context loaded for the challenge. Written from its caller (QrWebConformityViewModel). */
data class ContextState(val context: ConformityContext)
