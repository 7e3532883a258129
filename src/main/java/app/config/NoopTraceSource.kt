/*
 * ConfigProvider that reports itself disabled and answers every rule lookup with a NoOpTrace,
 * logging a warning each time.
 */
package app.config

import android.util.Log
import app.trace.ConfigRule
import app.tracing.NoOpTrace

open class NoOpConfigTraceSource : ConfigProvider {
    override val enabled = false

    override fun findRule(name: String): ConfigRule {
        val trace = NoOpTrace(name)
        Log.w("Metrics", "Noop source under usage. This trace won't have interactions.")
        return trace
    }
}
