/*
 * Global registry that resolves trace rules from a config provider, which defaults to a no-op
 * source, and passes each resolved rule to every registered listener.
 */
package app.trace

import app.callback.UnaryFunction
import app.config.ConfigProvider
import app.config.NoopTraceSource
import app.tracing.CloggedTrace

object TraceRegistry {
    private var provider: ConfigProvider = NoopTraceSource()

    private val traces = mutableListOf<UnaryFunction<CloggedTrace>>()

    fun getTraces(): List<UnaryFunction<CloggedTrace>> = traces

    @JvmStatic
    fun isEnabled() = provider.enabled

    @JvmStatic
    fun createTrace(name: String): ConfigRule {
        // Listeners run synchronously, before the rule is returned to the caller.
        val traceRule = provider.findRule(name)
        notifyListeners(traceRule)
        return traceRule
    }
}
