/*
 * Lazily compiles, on first access, a regex whose group captures the dotted word after "because".
 */
package com.quanerex.android.performance.tools.leakcanary.usecase

import kotlin.text.Regex

val regex: Lazy<Regex> = lazy {
    Regex("""\(ObjectWatcher was watching this because ([\w.]+)""")
}
