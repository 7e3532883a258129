/*
 * Holds a cached response's send and receive times, TLS flag and headers. One constructor parses
 * them from newline-separated lines and the other copies them from an x_2 response. writeTo writes
 * the fields in the order the parsing constructor reads them.
 */
package com.quanerex.android.everest_canvas.core.base.network

import java.io.IOException
import m81.d0_2
import m81.e0
import m81.g
import m81.h_2
import y71.c_2
import y71.o_2
import y71.r_2
import y71.x_2

class CacheResponse {

    val sentRequestMillis: Long
    val receivedResponseMillis: Long
    val isTls: Boolean
    val headers: o_2
    /**
     * cacheControl and contentType are computed from headers on first access without
     * synchronization, so they should not be first touched from several threads at once.
     */
    val cacheControl: c_2 by lazy(LazyThreadSafetyMode.NONE) { c_2.p.b(headers) }
    val contentType: r_2? by lazy(LazyThreadSafetyMode.NONE) { headers.b("Content-Type")?.let { r_2.f.b(it) } }

    constructor(source: h_2) {
        val bufferedSource = source as e0
        sentRequestMillis = bufferedSource.d0().toLong()
        receivedResponseMillis = bufferedSource.d0().toLong()
        // Any value above 0 counts as TLS, though writeTo only ever writes 1 or 0.
        isTls = bufferedSource.d0().toInt() > 0
        // This line gives how many header lines follow, so "2" means the next two lines are parsed
        // as headers.
        val headersLine: Int = bufferedSource.d0().toInt()
        val headers = o_2.a_2()
        for (i in 0 until headersLine) {
            // Each line has the form "name: value"
            val line = bufferedSource.d0()
            val index = line.indexOf(':')
            // A line without a colon throws IllegalArgumentException and aborts the whole parse.
            require(index != -1) { "Unexpected header: $line" }
            headers.d(line.substring(0, index).trim(), line.substring(index + 1))
        }
        this.headers = headers.e()
    }

    constructor(response: x_2) {
        sentRequestMillis = response.s_2
        receivedResponseMillis = response.t
        isTls = response.m != null
        headers = response.n
    }

    @Throws(IOException::class)
    fun writeTo(sink: g) {
        with(sink as d0_2) {
            u0(sentRequestMillis)
            J0('\n'.code)
            u0(receivedResponseMillis)
            J0('\n'.code)
            u0(if (isTls) 1L else 0L)
            J0('\n'.code)
            // h holds two entries per header, so a size of 6 writes a count of 3.
            u0((headers.h.size / 2).toLong())
            J0('\n'.code)
            for (i in 0 until headers.h.size / 2) {
                Q(headers.d(i))
                Q(": ")
                Q(headers.i(i))
                J0('\n'.code)
            }
        }
    }
}
