/*
 * Resolves a named resource by trying provider strategies in the caller's order, passing the first
 * result to block or a NotFoundException to fallback. createStrategies builds one strategy per
 * ProviderType, and get turns that list into a flow, skips strategies that throw, and stops at the
 * first success.
 */
package com.quanerex.android.uicomponents.resourceprovider.provider

import android.content.Context
import android.content.res.Resources
import com.quanerex.android.uicomponents.resourceprovider.model.ProviderType
import resource.ResourceType
import andes.AndesProviderStrategy
import local.LocalProviderStrategy
import resources.provider.CachedResourceProviderStrategy
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

object ResourceProviderStrategyFactory {

    /**
     * Block and fallback run on the main thread, while each strategy switches to its own
     * dispatcher inside getResource.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Resolves the resource from the first strategy that yields one; calls [fallback] when none does.
     */
    fun get(
        context: Context,
        resourceName: String?,
        resourceType: ResourceType,
        strategies: List<ProviderType>,
        block: (Any?) -> Unit,
        fallback: (Throwable) -> Unit,
    ) {
        // This check runs before launching, so fallback is called synchronously on the caller's
        // thread.
        if (resourceName.isNullOrEmpty()) {
            fallback(Resources.NotFoundException("Resource name can't be empty or null"))
            return
        }

        val providers = createStrategies(strategies)

        scope.launch {
            try {
                // The flow is sequential and first() stops collection early: with [LOCAL, REMOTE]
                // and LOCAL succeeding, REMOTE is never queried.
                val resource = providers
                    .asFlow()
                    .mapNotNull { provider ->
                        try {
                            provider.getResource(context, resourceName, resourceType)
                        } catch (e: CancellationException) {
                            // Cancellation is rethrown so that a cancelled scope is not treated as
                            // a failed strategy.
                            throw e
                        } catch (e: Exception) {
                            null
                        }
                    }
                    .first()
                block(resource)
            } catch (e: NoSuchElementException) {
                // first() throws this when every strategy failed or the list was empty.
                fallback(Resources.NotFoundException())
            }
        }
    }

    /**
     * Keeps input order and creates a new instance per entry, duplicates included.
     */
    internal fun createStrategies(sources: List<ProviderType>): List<SyncProviderStrategy> {
        return sources.map { source ->
            when (source) {
                ProviderType.LOCAL -> LocalProviderStrategy()
                ProviderType.ANDES -> AndesProviderStrategy()
                ProviderType.REMOTE -> CachedResourceProviderStrategy()
            }
        }
    }
}
