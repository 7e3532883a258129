package links

import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod

/**
 * The movement method that lets a remedy label's links take taps (written from its caller,
 * LinkableLabel).
 */
object ErrorRecoveryService {
    @JvmStatic
    fun linkMovementMethod(): MovementMethod = LinkMovementMethod.getInstance()
}
