/*
 * Groups the page's interceptor actions by event kind, each kind as a list except one nullable
 * login-failed action. Instances can be built by mutating a default instance in a setup lambda, or
 * combined with the plus operator, which concatenates every list pairwise into a new instance and
 * leaves both operands unchanged.
 */
package app.interceptor

import app.callback.UnaryFunction

/**
 * Properties are var so the setup lambda in build can assign them; every list defaults to empty
 * and the login-failed action to null. In plus, a non-null login-failed action on the right-hand
 * operand replaces the left one: if a holds action X and b holds null, a + b keeps X, but if b
 * holds Y, the result holds Y.
 */
internal data class ComponentInterceptors(
    var resourceRequestInterceptors: List<InterceptShouldInterceptRequestAction> = emptyList(),
    var navigationInterceptors: List<InterceptUrlLoadingAction> = emptyList(),
    var loadStartedInterceptors: List<InterceptLoadStartedAction> = emptyList(),
    var legacyLoadFinishedInterceptors: List<InterceptLoadFinishedAction> = emptyList(),
    var loadFinishedInterceptors: List<LoadFinishedInterceptor> = emptyList(),
    var beforeLoadUrlInterceptors: List<InterceptBeforeLoadUrlAction> = emptyList(),
    var errorInterceptor: List<InterceptErrorAction> = emptyList(),
    var legacyErrorInterceptor: List<InterceptOnReceivedErrorAction> = emptyList(),
    var onBridgeJsConnectedInterceptors: List<InterceptOnBridgeJsConnectedAction> = emptyList(),
    var legacyNavigationInterceptors: List<InterceptOverrideUrlLoadingAction> = emptyList(),
    var loginFailedInterceptor: CloseAllAction? = null,
    var willDrawWebViewInterceptors: List<WillDrawWebViewAction> = emptyList()
) {

    /**
     * Implementation of plus operator in order to create instances and add more interceptors easily.
     *
     * @param interceptors - [ComponentInterceptors] instance to be added.
     */
    operator fun plus(interceptors: ComponentInterceptors): ComponentInterceptors = ComponentInterceptors(
        resourceRequestInterceptors + interceptors.resourceRequestInterceptors,
        navigationInterceptors + interceptors.navigationInterceptors,
        loadStartedInterceptors + interceptors.loadStartedInterceptors,
        legacyLoadFinishedInterceptors + interceptors.legacyLoadFinishedInterceptors,
        loadFinishedInterceptors + interceptors.loadFinishedInterceptors,
        beforeLoadUrlInterceptors + interceptors.beforeLoadUrlInterceptors,
        errorInterceptor + interceptors.errorInterceptor,
        legacyErrorInterceptor + interceptors.legacyErrorInterceptor,
        onBridgeJsConnectedInterceptors + interceptors.onBridgeJsConnectedInterceptors,
        legacyNavigationInterceptors + interceptors.legacyNavigationInterceptors,
        interceptors.loginFailedInterceptor ?: loginFailedInterceptor,
        interceptors.willDrawWebViewInterceptors + willDrawWebViewInterceptors
    )

    /**
     * The build factory is the only way shown to create an instance through a lambda.
     */
    companion object {

        /**
         * Initializes the [ComponentInterceptors].
         *
         * @param setup - lambda to initialize all the [List] contained on this data class.
         *
         * @return - the final [ComponentInterceptors] instance already initialized.
         */
        fun build(setup: UnaryFunction<ComponentInterceptors>): ComponentInterceptors =
            ComponentInterceptors().apply {
                // The lambda receives a fresh all-default instance, so any list it does not assign
                // stays empty; apply then returns that same mutated instance.
                setup.invoke(this)
            }
    }
}
