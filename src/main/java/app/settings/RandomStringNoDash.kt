package app.settings

import java.util.UUID

/**
 * A random id without dashes, made once per provider and given on every call.
 */
class RandomStringNoDash : StringProvider {

    private val value: String by lazy { UUID.randomUUID().toString().replace("-", "") }

    override fun resolve(enabled: Boolean): String = value
}
