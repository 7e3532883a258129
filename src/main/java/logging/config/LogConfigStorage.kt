package logging.config

import com.quanerex.android.advertising.analytics.log.data.remote.LogConfigGroup

/**
 * Local store of the ads log configuration.
 */
interface LogConfigStorage {
    fun save(logConfigGroup: LogConfigGroup)

    fun get(): LogConfigGroup?
}
