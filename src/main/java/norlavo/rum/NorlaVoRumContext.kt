/*
 * Carries a RUM context provider as a NorlaVoSignal value.
 */
package norlavo.rum

import com.quanerex.android.app_monitoring.norlavo.internal.utils.RumContextProvider
import norlavo.NorlaVoSignal

class NorlaVoRumContext(
    val rumContextProvider: RumContextProvider
) : NorlaVoSignal
