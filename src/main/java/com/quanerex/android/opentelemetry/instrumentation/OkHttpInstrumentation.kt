/*
 * Builds a call factory from two lazily built, instrumented copies of the client. Both copies add
 * y21.a_2 and z21.a_2 at the head of list c and an a_2 at the head of list d, then wrap the new
 * t_2 in y21.d_2. The first copy uses f21.a_2.a with n21.b_2.a. The second resolves a global
 * instance and uses its b().
 */
@file:JvmName("OkHttpInstrumentation")

package com.quanerex.android.opentelemetry.instrumentation

import callfactory.LazyCallFactory
import y21.c_2
import y71.d_2
import y71.t_2

fun createOkHttpCallFactory(client: t_2): d_2.a_2 {
    val noopFactory = lazy {
        val openTelemetry = f21.a_2.a
        val instrumenter = z21.b_2.a(openTelemetry, y21.b_2.a, c_2.a, arrayListOf())
        val attributesGetter = n21.b_2.a
        val instrumentedClient =
            client.c()
                .apply {
                    // Indices 0 and 1 keep y21.a_2 ahead of z21.a_2, with both ahead of entries
                    // the client already had.
                    this.c.add(0, y21.a_2())
                    this.c.add(1, z21.a_2(instrumenter))
                    this.d.add(0,io.opentelemetry.instrumentation.okhttp.v3_0.internal.a_2(instrumenter, attributesGetter),
                    )
                }
                .let { t_2(it) }

        y21.d_2(instrumentedClient)
    }

    val globalFactory = lazy {
        // Resolves the global instance, registering the no-op one when none could be set up
        var global: f21.c_2? = f21.b_2.c
        // The value is checked once outside the lock and again inside it, so only one thread
        // creates and registers an instance.
        if (global == null) {
            synchronized(f21.b_2.b) {
                global = f21.b_2.c
                if (global == null) {
                    // f21.b_2.a() is tried first. f21.a_2.a is used and registered only when that
                    // returns null.
                    global = f21.b_2.a()
                    if (global == null) {
                        global = f21.a_2.a
                        f21.b_2.b(global)
                    }
                }
            }
        }
        val openTelemetry: f21.c_2 = global!!
        val instrumenter = z21.b_2.a(openTelemetry, y21.b_2.a, c_2.a, arrayListOf())
        val attributesGetter = openTelemetry.b()
        val instrumentedClient =
            client.c()
                .apply {
                    this.c.add(0, y21.a_2())
                    this.c.add(1, z21.a_2(instrumenter))
                    this.d.add(0, io.opentelemetry.instrumentation.okhttp.v3_0.internal.a_2(instrumenter, attributesGetter),
                    )
                }
                .let { t_2(it) }

        y21.d_2(instrumentedClient)
    }

    // Both lazies are passed unevaluated, so no instrumented client is built until one of them is
    // read.
    return LazyCallFactory(noopFactory,globalFactory)
}
