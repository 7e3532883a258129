package qrrequestbuilder

import com.quanerex.android.security_two_fa.syverix.mvvm.ConformityContext
import qrrequest.QrValidationRequest

/**
 * Collects a QR challenge validation's parts; build() fails while the QR data or the context is
 * missing. The native flow is sent as the sign-data. Written from its callers (QrValidationUseCase).
 */
class QrValidationRequestBuilder {
    private var verificationCode: String? = null
    private var qrData: String? = null
    private var nativeFlow = false
    private var conformityContext: ConformityContext? = null

    fun setVerificationCode(verificationCode: String?) {
        this.verificationCode = verificationCode
    }

    fun setQrData(qrData: String) {
        this.qrData = qrData
    }

    fun setNativeFlow(nativeFlow: Boolean) {
        this.nativeFlow = nativeFlow
    }

    fun setConformityContext(conformityContext: ConformityContext) {
        this.conformityContext = conformityContext
    }

    fun build(): QrValidationRequest = QrValidationRequest(
        QrValidationRequest.Credentials(nativeFlow.toString(), verificationCode),
        QrValidationRequest.Device(requireNotNull(qrData) { "qr data required" }),
        QrValidationRequest.Origin(requireNotNull(conformityContext) { "conformity context required" }),
    )
}
