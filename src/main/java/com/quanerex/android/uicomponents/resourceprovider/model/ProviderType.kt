package com.quanerex.android.uicomponents.resourceprovider.model

/**
 * Enum defining the different types of resource providers available in the system.
 *
 * Each provider type corresponds to a different resource loading strategy implementation.
 *
 * @see local.LocalProviderStrategy
 * @see andes.AndesProviderStrategy
 * @see resources.provider.CachedResourceProviderStrategy
 */
enum class ProviderType {

    /**
     * Local resources.
     *
     * @see local.LocalProviderStrategy
     */
    LOCAL,

    /**
     * Design system resources.
     *
     * @see andes.AndesProviderStrategy
     */
    ANDES,

    /**
     * Remote resources.
     *
     * @see resources.provider.CachedResourceProviderStrategy
     */
    REMOTE,
}
