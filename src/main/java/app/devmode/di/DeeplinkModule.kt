/*
 * Builds a DeeplinkDispatcherRepository on top of a DeeplinkHistorySource made from the held
 * Context, and creates both anew on each call.
 */
package app.devmode.di

import android.content.Context
import com.quanerex.android.developer_mode.data.datasource.deeplinks.dispatch.DeepLinkDispatchDataSource
import com.quanerex.android.developer_mode.data.datasource.deeplinks.dispatch.DeeplinkHistorySource
import com.quanerex.android.developer_mode.data.repository.deeplinks.DeeplinkDispatcherRepository

internal class DeeplinkModule(private val context: Context) {

    /**
     * Callers see this source only through the DeepLinkDispatchDataSource type.
     */
    fun provideDeeplinkHistorySource(): DeepLinkDispatchDataSource {
        return DeeplinkHistorySource(context)
    }

     fun provideDeeplinkDispatcherRepository(): DeeplinkDispatcherRepository {
        return DeeplinkDispatcherRepository(provideDeeplinkHistorySource())
    }
}
