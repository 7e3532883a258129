package qrrestadapter

import totp.BaseApiFactory
import totp.challenge.TotpValidationService
import totp.challenge.WebMobileTotpValidationService

/**
 * The QR challenge validation services of the TOTP in-app server (setting security.api.url).
 * Written from their caller (QrValidationRemoteDataSource).
 */
internal class QrValidationRestAdapter {
    fun getTotpValidationService(): TotpValidationService =
        BaseApiFactory.MainApiFactory().createService(TotpValidationService::class) as TotpValidationService
}

internal class QrValidationWebMobileRestAdapter {
    fun getWebMobileTotpValidationService(): WebMobileTotpValidationService =
        BaseApiFactory.MainApiFactory().createService(WebMobileTotpValidationService::class) as WebMobileTotpValidationService
}
