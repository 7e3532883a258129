/*
 * Builds a UrlProxyRuleRepository over a UrlProxyRulesStorage made from the held Context. Each
 * call also creates new converter and mapper instances.
 */
package app.devmode.di

import android.content.Context
import app.devmode.urlproxy.UrlProxyRuleJsonConverter
import app.devmode.urlproxy.UrlProxyRuleMapper
import devmode.urlproxy.UrlProxyRulesStorage
import devmode2.UrlProxyRepository
import devmode2.UrlProxyRuleRepository

internal class SessionModule(private val context: Context) {

    fun provideSessionSource(): UrlProxyRulesStorage {
        return UrlProxyRulesStorage(context)
    }

     fun provideSessionRepository(): UrlProxyRepository {
        // The pairing matters: UrlProxyRuleJsonConverter is passed as urlProxyMapper, and
        // UrlProxyRuleMapper is passed as urlProxyAdapter.
        return UrlProxyRuleRepository(
            cachedDataSource = provideSessionSource(),
            urlProxyMapper = UrlProxyRuleJsonConverter(),
            urlProxyAdapter = UrlProxyRuleMapper()
        )
    }
}
