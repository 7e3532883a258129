package com.quanerex.android.uicomponents.resourceprovider.provider

import android.content.Context
import android.graphics.drawable.Drawable
import resource.ResourceType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Abstract base class for all synchronous resource provider implementations.
 *
 * Each concrete implementation represents a specific resource source and must implement
 * [loadDrawable] for image resources and [loadString] for text resources.
 *
 * @param dispatcher The coroutine dispatcher where resource loading operations will be executed.
 */
internal
/**
 * Subclasses supply the dispatcher; getResource moves loading onto it, so loadDrawable and
 * loadString may block.
 */
abstract class SyncProviderStrategy(
    protected val dispatcher: CoroutineDispatcher,
) {
    /**
     * Retrieves a resource by name using this strategy's specific implementation.
     *
     * Switches to [dispatcher] and routes to [loadDrawable] or [loadString] based on [resourceType].
     *
     * @param context The Android context for resource access.
     * @param resourceName The name of the resource to retrieve.
     * @param resourceType The type of resource being requested (Drawable or Text),
     *                     which determines the routing path.
     * @return The resolved resource object (a [Drawable] or a [String]).
     */
    open suspend fun getResource(
        context: Context,
        resourceName: String,
        resourceType: ResourceType,
    ): Any = withContext(dispatcher) {
        // The when matches ResourceType.Drawable and ResourceType.Text and has no else branch, so
        // any other subtype of ResourceType would need a branch here.
        when (resourceType) {
            is ResourceType.Drawable -> loadDrawable(context, resourceName)
            is ResourceType.Text -> loadString(context, resourceName)
        }
    }

    /**
     * Loads a drawable resource synchronously using this strategy's specific implementation.
     * Called on [dispatcher].
     *
     * @param context The Android context required for resource access.
     * @param resourceName The identifier of the drawable resource to load.
     * @return The loaded [Drawable] object.
     */
    protected abstract fun loadDrawable(
        context: Context,
        resourceName: String,
    ): Drawable

    /**
     * Loads a string resource synchronously using this strategy's specific implementation.
     * Called on [dispatcher].
     *
     * @param context The Android context required for resource access.
     * @param resourceName The identifier of the string resource to load.
     * @return The loaded [String] content.
     */
    protected abstract fun loadString(
        context: Context,
        resourceName: String,
    ): String
}
