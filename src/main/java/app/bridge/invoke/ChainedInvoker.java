/*
 * Captures configuration objects at construction. When invoked, it passes them, together with its
 * argument cast to WebKitCoreConfigBuilder, to the static WebkitComponentConfigBuilder.extendSetup
 * and returns its result. This lets that setup call be passed around as a UnaryFunction.
 */
package app.bridge.invoke;

import app.callback.UnaryFunction;
import app.interceptor.ComponentInterceptors;
import app.component.listener.ComponentListener;
import app.webkit.config.ComponentProperties;
import app.webkit.config2.WebKitCoreConfigBuilder;
import app.webkit.solmevio.WebKitSolmeVio;
import com.quanerex.android.mivitra.core.config.webview.WebViewConfig;

public final class ChainedInvoker implements UnaryFunction {

    public final ComponentInterceptors config;
    public final UnaryFunction delegate;
    public final WebkitComponentConfigBuilder function;
    public final WebkitComponentConfig handler;
    public final ComponentListener scope;
    public final ComponentProperties store;
    public final WebKitSolmeVio tracker;
    private final WebViewConfig configuration;

    public ChainedInvoker(ComponentInterceptors config, UnaryFunction delegate, WebkitComponentConfigBuilder function, WebkitComponentConfig handler, ComponentListener scope, WebViewConfig configuration, ComponentProperties store, WebKitSolmeVio tracker) {
        this.config = config;
        this.delegate = delegate;
        this.function = function;
        this.handler = handler;
        this.scope = scope;
        this.configuration = configuration;
        this.store = store;
        this.tracker = tracker;
    }

    @Override
    public final Object invoke(Object it) {
        // The argument must be a WebKitCoreConfigBuilder, or the cast throws ClassCastException.
        // The captured fields are passed in the same order the constructor takes them.
        return WebkitComponentConfigBuilder.extendSetup(this.config, this.delegate, this.function, this.handler, this.scope, this.configuration, this.store, this.tracker, (WebKitCoreConfigBuilder) it);
    }
}
