package qrrestadapter

import app.network3.RetrofitBuilder
import totp.challenge.TotpValidationService
import totp.challenge.WebMobileTotpValidationService

/**
 * The QR challenge validation services of the TOTP in-app server (setting security.api.url).
 * Written from their caller (QrValidationRemoteDataSource).
 */
internal class QrValidationRestAdapter {
    fun getTotpValidationService(): TotpValidationService =
        RetrofitBuilder.newBuilder(baseUrl()).create(TotpValidationService::class.java)
}

internal class QrValidationWebMobileRestAdapter {
    fun getWebMobileTotpValidationService(): WebMobileTotpValidationService =
        RetrofitBuilder.newBuilder(baseUrl()).create(WebMobileTotpValidationService::class.java)
}

private fun baseUrl(): String = System.getProperty("security.api.url") ?: "https://api.marketplace.example/"
