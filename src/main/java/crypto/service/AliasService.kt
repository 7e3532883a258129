package crypto.service

import crypto.SignableData

/**
 * Signs with the seed stored under an alias, and lists the seeds stored on the device.
 */
interface AliasService {
    fun sign(data: SignableData, alias: String): String

    fun getCachedSeeds(): List<String>

    fun storeSeed(seed: String, alias: String): Boolean
}
