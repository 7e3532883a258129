/*
 * Builds one page setup and one URL pattern when constructed, and returns the same objects from
 * the two overrides. The setup holds a NativeAction and an ErrorScreenInterceptor made with the
 * given context.
 */
package com.quanerex.android.security_two_fa.syverix.webkit.pageextension

import android.content.Context
import interceptor.ErrorScreenInterceptor
import nativeaction.NativeAction
import app.webkit4.PageInterceptors
import app.webkit4.UrlPattern
import app.webkit4.WebkitPageConfig
import com.quanerex.android.mivitra.page.config.extensions.WebkitPageExtensionConfigurator

class SecurityTwoFactorPageConfiguration(private val context: Context) : WebkitPageExtensionConfigurator() {
    private val pageSettings = WebkitPageConfig(
        solmeVio = listOf(NativeAction()),
        pageInterceptors = PageInterceptors(errorInterceptors = listOf(ErrorScreenInterceptor(context)))
    )
    /**
     * Escaped dots match literal dots. For example, host "beta.marketsite-br.example" with path
     * "/pampa/verification-qr-token" matches.
     */
    private val urlPattern: UrlPattern = UrlPattern(
        paths = "(beta|www)\\.(paymentsite|marketsite|marketsite-br)\\.example",
        endPath = "\\/(hub-engine\\/hubs\\/|pampa\\/)(verification-qr-token|security-verification-methods)"
    )

    override fun getPageSetupBuilder(): WebkitPageConfig = pageSettings

    override fun getPageInterceptors(): UrlPattern = urlPattern
}
