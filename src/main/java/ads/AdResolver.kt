package ads

import vast.ads.AdBundle

/**
 * Gives the next resolved ad on demand; null when none is left.
 */
interface AdResolver {
    suspend fun next(): AdBundle?
}
