package crypto.service

import android.content.Context

/**
 * A key kept on the device: created on demand under an alias, and dropped by reset.
 */
interface KeyPairService {
    fun ensureKey(context: Context?, alias: String?): Boolean

    fun reset(): Boolean
}
