/*
 * Bundles the lists of interceptors a page uses, one list per hook kind, so they can be passed and
 * merged as a single value. Seven lists come through the primary constructor and are read-only.
 * Five more are mutable properties that start empty and are filled only by the longer secondary
 * constructors, each of which delegates to the next shorter one and then assigns its extra lists.
 * Two bundles combine with plus, which concatenates list by list. Equality, hashing and the string
 * form look only at the seven primary lists.
 */
package app.webkit4

import callbacks.Marker
import com.quanerex.android.mivitra.core.config.webview.WebViewConfig
import com.quanerex.android.mivitra.page.config.pageinterceptors.ErrorScreenInterceptor

/**
 * Every list defaults to empty, so callers pass only the hooks they need; each list is stored
 * exactly as given, in its given order.
 */
class PageInterceptors(
    val resourceRequestInterceptors: List<ResourceRequestInterceptor> = emptyList(),
    val navigationInterceptors: List<NavigationInterceptor> = emptyList(),
    val loadStartedInterceptor: List<LoadStartedInterceptor> = emptyList(),
    val loadFinishedInterceptor: List<LoadFinishedInterceptor> = emptyList(),
    val beforeLoadUrlInterceptors: List<BeforeLoadUrlInterceptor> = emptyList(),
    val errorInterceptors: List<ErrorInterceptor> = emptyList(),
    val configBehaviourInterceptor: List<BehaviourInterceptor> = emptyList(),
) {
    /**
     * Assigned after the primary constructor has run, so it stays empty unless the eight-list
     * constructor or a longer one is used.
     */
    var onBridgeJsConnectedInterceptors: List<OnBridgeJsConnectedInterceptor> = emptyList()

    /**
     * This and the next two are assigned only by the fourteen-argument constructor, and by the
     * fifteen-argument one through it.
     */
    var webViewNavigationInterceptor: List<WebViewNavigationInterceptor> = emptyList()
    var componentLoadFinishedInterceptor: List<ComponentLoadFinishedInterceptor> = emptyList()
    var componentErrorInterceptor: List<ComponentErrorInterceptor> = emptyList()

    /**
     * Assigned only by the fifteen-argument constructor; every shorter constructor leaves it
     * empty.
     */
    var willDrawWebViewInterceptor: List<WillDrawWebViewInterceptor> = emptyList()

    /**
     * The primary constructor runs first with the seven lists, then the body replaces the empty
     * default of onBridgeJsConnectedInterceptors.
     */
    constructor(
        resourceRequestInterceptors: List<ResourceRequestInterceptor>,
        navigationInterceptors: List<NavigationInterceptor>,
        loadStartedInterceptor: List<LoadStartedInterceptor>,
        loadFinishedInterceptor: List<LoadFinishedInterceptor>,
        beforeLoadUrlInterceptors: List<BeforeLoadUrlInterceptor>,
        errorInterceptors: List<ErrorInterceptor>,
        configBehaviourInterceptor: List<BehaviourInterceptor>,
        onBridgeJsConnectedInterceptors: List<OnBridgeJsConnectedInterceptor>,
    ) : this(
        resourceRequestInterceptors,
        navigationInterceptors,
        loadStartedInterceptor,
        loadFinishedInterceptor,
        beforeLoadUrlInterceptors,
        errorInterceptors,
        configBehaviourInterceptor
    ) {
        this.onBridgeJsConnectedInterceptors = onBridgeJsConnectedInterceptors
    }

    /**
     * Delegates to the eight-list constructor with the same lists, so the resulting bundle is the
     * same as calling that constructor directly.
     */
    constructor(
        resourceRequestInterceptors: List<ResourceRequestInterceptor>,
        navigationInterceptors: List<NavigationInterceptor>,
        loadStartedInterceptor: List<LoadStartedInterceptor>,
        loadFinishedInterceptor: List<LoadFinishedInterceptor>,
        beforeLoadUrlInterceptors: List<BeforeLoadUrlInterceptor>,
        errorInterceptors: List<ErrorInterceptor>,
        configBehaviourInterceptor: List<BehaviourInterceptor>,
        onBridgeJsConnectedInterceptors: List<OnBridgeJsConnectedInterceptor>,
        pageCallbacks: Marker?,
    ) : this(
        resourceRequestInterceptors,
        navigationInterceptors,
        loadStartedInterceptor,
        loadFinishedInterceptor,
        beforeLoadUrlInterceptors,
        errorInterceptors,
        configBehaviourInterceptor,
        onBridgeJsConnectedInterceptors
    )

    /**
     * Forwards everything except interceptor to the nine-argument constructor, so the bundle ends
     * up holding the same eight lists.
     */
    constructor(
        resourceRequestInterceptors: List<ResourceRequestInterceptor>,
        navigationInterceptors: List<NavigationInterceptor>,
        loadStartedInterceptor: List<LoadStartedInterceptor>,
        loadFinishedInterceptor: List<LoadFinishedInterceptor>,
        beforeLoadUrlInterceptors: List<BeforeLoadUrlInterceptor>,
        errorInterceptors: List<ErrorInterceptor>,
        configBehaviourInterceptor: List<BehaviourInterceptor>,
        onBridgeJsConnectedInterceptors: List<OnBridgeJsConnectedInterceptor>,
        pageCallbacks: Marker?,
        interceptor: ErrorScreenInterceptor?,
    ) : this(
        resourceRequestInterceptors,
        navigationInterceptors,
        loadStartedInterceptor,
        loadFinishedInterceptor,
        beforeLoadUrlInterceptors,
        errorInterceptors,
        configBehaviourInterceptor,
        onBridgeJsConnectedInterceptors,
        pageCallbacks
    )

    /**
     * Forwards all but webViewConfig to the ten-argument constructor; the chain still ends at the
     * eight-list constructor.
     */
    constructor(
        resourceRequestInterceptors: List<ResourceRequestInterceptor>,
        navigationInterceptors: List<NavigationInterceptor>,
        loadStartedInterceptor: List<LoadStartedInterceptor>,
        loadFinishedInterceptor: List<LoadFinishedInterceptor>,
        beforeLoadUrlInterceptors: List<BeforeLoadUrlInterceptor>,
        errorInterceptors: List<ErrorInterceptor>,
        configBehaviourInterceptor: List<BehaviourInterceptor>,
        onBridgeJsConnectedInterceptors: List<OnBridgeJsConnectedInterceptor>,
        pageCallbacks: Marker?,
        interceptor: ErrorScreenInterceptor?,
        webViewConfig: WebViewConfig?,
    ) : this(
        resourceRequestInterceptors,
        navigationInterceptors,
        loadStartedInterceptor,
        loadFinishedInterceptor,
        beforeLoadUrlInterceptors,
        errorInterceptors,
        configBehaviourInterceptor,
        onBridgeJsConnectedInterceptors,
        pageCallbacks,
        interceptor
    )

    /**
     * Goes down the chain to the primary constructor, then sets the WebView navigation and the two
     * component lists. The body runs after the property initialisers, so these values are not
     * overwritten by the empty defaults.
     */
    constructor(
        resourceRequestInterceptors: List<ResourceRequestInterceptor>,
        navigationInterceptors: List<NavigationInterceptor>,
        loadStartedInterceptor: List<LoadStartedInterceptor>,
        loadFinishedInterceptor: List<LoadFinishedInterceptor>,
        beforeLoadUrlInterceptors: List<BeforeLoadUrlInterceptor>,
        errorInterceptors: List<ErrorInterceptor>,
        configBehaviourInterceptor: List<BehaviourInterceptor>,
        onBridgeJsConnectedInterceptors: List<OnBridgeJsConnectedInterceptor>,
        pageCallbacks: Marker?,
        interceptor: ErrorScreenInterceptor?,
        webViewConfig: WebViewConfig?,
        webViewNavigationInterceptor: List<WebViewNavigationInterceptor>,
        componentLoadFinishedInterceptor: List<ComponentLoadFinishedInterceptor>,
        componentErrorInterceptor: List<ComponentErrorInterceptor>,
    ) : this(
        resourceRequestInterceptors,
        navigationInterceptors,
        loadStartedInterceptor,
        loadFinishedInterceptor,
        beforeLoadUrlInterceptors,
        errorInterceptors,
        configBehaviourInterceptor,
        onBridgeJsConnectedInterceptors,
        pageCallbacks,
        interceptor,
        webViewConfig
    ) {
        this.webViewNavigationInterceptor = webViewNavigationInterceptor
        this.componentLoadFinishedInterceptor = componentLoadFinishedInterceptor
        this.componentErrorInterceptor = componentErrorInterceptor
    }

    /**
     * The only constructor that fills all twelve lists; plus builds its result through it so that
     * no list is dropped when merging.
     */
    constructor(
        resourceRequestInterceptors: List<ResourceRequestInterceptor>,
        navigationInterceptors: List<NavigationInterceptor>,
        loadStartedInterceptor: List<LoadStartedInterceptor>,
        loadFinishedInterceptor: List<LoadFinishedInterceptor>,
        beforeLoadUrlInterceptors: List<BeforeLoadUrlInterceptor>,
        errorInterceptors: List<ErrorInterceptor>,
        configBehaviourInterceptor: List<BehaviourInterceptor>,
        onBridgeJsConnectedInterceptors: List<OnBridgeJsConnectedInterceptor>,
        pageCallbacks: Marker?,
        interceptor: ErrorScreenInterceptor?,
        webViewConfig: WebViewConfig?,
        webViewNavigationInterceptor: List<WebViewNavigationInterceptor>,
        componentLoadFinishedInterceptor: List<ComponentLoadFinishedInterceptor>,
        componentErrorInterceptor: List<ComponentErrorInterceptor>,
        willDrawWebViewInterceptor: List<WillDrawWebViewInterceptor>,
    ) : this(
        resourceRequestInterceptors,
        navigationInterceptors,
        loadStartedInterceptor,
        loadFinishedInterceptor,
        beforeLoadUrlInterceptors,
        errorInterceptors,
        configBehaviourInterceptor,
        onBridgeJsConnectedInterceptors,
        pageCallbacks,
        interceptor,
        webViewConfig,
        webViewNavigationInterceptor,
        componentLoadFinishedInterceptor,
        componentErrorInterceptor
    ) {
        this.willDrawWebViewInterceptor = willDrawWebViewInterceptor
    }

    fun getErrorScreenInterceptor(): ErrorScreenInterceptor? {
        return null
    }

    fun getWebViewConfig(): WebViewConfig? {
        return null
    }

    fun getPageCallbacks(): Marker? {
        return null
    }

    /**
     * Concatenates each of the twelve lists, with the receiver's entries first and then the
     * argument's, keeping duplicates: navigationInterceptors [A] plus [B, A] gives [A, B, A]. The
     * three nullable arguments are passed as null. Neither operand is changed. a + b and b + a
     * differ only in order, which equals still notices because List equality depends on order.
     */
    operator fun plus(interceptors: PageInterceptors) =
        PageInterceptors(
            resourceRequestInterceptors = resourceRequestInterceptors + interceptors.resourceRequestInterceptors,
            navigationInterceptors = navigationInterceptors + interceptors.navigationInterceptors,
            loadStartedInterceptor = loadStartedInterceptor + interceptors.loadStartedInterceptor,
            loadFinishedInterceptor = loadFinishedInterceptor + interceptors.loadFinishedInterceptor,
            beforeLoadUrlInterceptors = beforeLoadUrlInterceptors + interceptors.beforeLoadUrlInterceptors,
            errorInterceptors = errorInterceptors + interceptors.errorInterceptors,
            configBehaviourInterceptor = configBehaviourInterceptor + interceptors.configBehaviourInterceptor,
            onBridgeJsConnectedInterceptors = onBridgeJsConnectedInterceptors + interceptors.onBridgeJsConnectedInterceptors,
            pageCallbacks = null,
            interceptor = null,
            webViewConfig = null,
            webViewNavigationInterceptor = webViewNavigationInterceptor + interceptors.webViewNavigationInterceptor,
            componentLoadFinishedInterceptor = componentLoadFinishedInterceptor + interceptors.componentLoadFinishedInterceptor,
            componentErrorInterceptor = componentErrorInterceptor + interceptors.componentErrorInterceptor,
            willDrawWebViewInterceptor = willDrawWebViewInterceptor + interceptors.willDrawWebViewInterceptor
        )

    /**
     * Compares the seven primary lists element by element and in order; the five mutable lists are
     * not compared, so two bundles that differ only in willDrawWebViewInterceptor count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Also rejects null, since null is not a PageInterceptors.
        if (other !is PageInterceptors) return false
        if (resourceRequestInterceptors != other.resourceRequestInterceptors) return false
        if (navigationInterceptors != other.navigationInterceptors) return false
        if (loadStartedInterceptor != other.loadStartedInterceptor) return false
        if (loadFinishedInterceptor != other.loadFinishedInterceptor) return false
        if (beforeLoadUrlInterceptors != other.beforeLoadUrlInterceptors) return false
        if (errorInterceptors != other.errorInterceptors) return false
        if (configBehaviourInterceptor != other.configBehaviourInterceptor) return false
        return true
    }

    /**
     * Folds the same seven lists as equals, so equal bundles hash equally. Changing the mutable
     * lists never changes the hash, which keeps it stable while a bundle sits in a hash-based
     * collection.
     */
    override fun hashCode(): Int {
        // Each step is result * 31 + next hash. With all seven lists empty, each List hash is 1,
        // giving 1, 32, 993, 30784, 954305, 29583456 and finally 917087137.
        var result = resourceRequestInterceptors.hashCode()
        result = result * 31 + navigationInterceptors.hashCode()
        result = result * 31 + loadStartedInterceptor.hashCode()
        result = result * 31 + loadFinishedInterceptor.hashCode()
        result = result * 31 + beforeLoadUrlInterceptors.hashCode()
        result = result * 31 + errorInterceptors.hashCode()
        result = result * 31 + configBehaviourInterceptor.hashCode()
        return result
    }

    /**
     * Prints only the seven primary lists, each through its own List toString.
     */
    override fun toString(): String {
        return "WebkitPageInterceptors(resourceRequestInterceptors=$resourceRequestInterceptors, navigationInterceptors=$navigationInterceptors, loadStartedInterceptor=$loadStartedInterceptor, loadFinishedInterceptor=$loadFinishedInterceptor, beforeLoadUrlInterceptors=$beforeLoadUrlInterceptors, errorInterceptors=$errorInterceptors, configBehaviourInterceptor=$configBehaviourInterceptor)"
    }

    /**
     * This empty companion lets other code declare extension members on
     * PageInterceptors.Companion.
     */
    companion object
}
