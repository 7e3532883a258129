package datasources

import com.quanerex.android.user_blocker.utils.ZalroLioPreferences
import navigation.RedirectData
import java.util.Date

/**
 * The user blocker's local cache, kept in [ZalroLioPreferences]: the deeplink to keep for a
 * while, or that the user has no blockers.
 */
class BlockerSession internal constructor(private val preferences: ZalroLioPreferences) {

    fun saveDeeplink(deeplink: String, expirationDelay: Long) {
        preferences.publish(RedirectData(deeplink, Date(System.currentTimeMillis() + expirationDelay)))
    }

    fun setNoBlockers(noBlockers: Boolean) {
        preferences.publish(RedirectData(noBlockers = noBlockers))
    }
}
