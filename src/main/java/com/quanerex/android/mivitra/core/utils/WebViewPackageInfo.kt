/*
 * Keeps only a weak reference to the context and lazily computes a package info from it once; if
 * the context is already gone on first read, null is cached for good.
 */
package com.quanerex.android.mivitra.core.utils

import android.content.Context
import android.content.pm.PackageInfo
import java.lang.ref.WeakReference
import l5.f_2

internal class WebViewPackageInfo(context: Context) {
    private val contextRef = WeakReference(context)
    private val context: Context? get() = contextRef.get()

    val currentPackageInfo: PackageInfo? by lazy {
        this.context?.let { f_2.a(it) }
    }
}
