package primarystore

import app.signing.KeyStoreSeedStore
import user.UserIdProvider

/**
 * The two-factor seed's first store, the key store: done once the signed-in user's seed is kept.
 */
class PrimaryStore(
    private val seedStore: () -> KeyStoreSeedStore = KeyStoreSeedStore.factory,
    private val userIdProvider: UserIdProvider = UserIdProvider()
) {

    fun isDone(): Boolean = userIdProvider.getUserId()?.let { seedStore().getSeedKey(it) } != null
}
