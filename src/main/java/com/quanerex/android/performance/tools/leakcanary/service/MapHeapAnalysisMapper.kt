package com.quanerex.android.performance.tools.leakcanary.service

import shark.Leak
import shark.LeakTrace

// Pairs a leak with each of its traces.
internal object MapHeapAnalysisMapper : Function1<Leak, List<Pair<Leak, LeakTrace>>> {
    /**
     * A leak with no traces yields an empty list; one with several yields one pair per trace, each
     * sharing the same leak.
     */
    override fun invoke(leak: Leak): List<Pair<Leak, LeakTrace>> =
        leak.leakTraces.map { leak to it }
}
