/*
 * Sends single sign-on intents to the related applications listed in the SingleSignOnData whose
 * installed signatures match. perform resolves the target packages, records a start event with
 * their count, then calls launchSignOnForPackage for each one. That call fills the shared intent
 * builder from serviceResource with seed signing data, then launches the intent and records a
 * finish event.
 */
package app.sso

import android.content.Context
import app.filters.PackageFilter
import app.packageinfo.PackageInfoUseCase
import app.serviceaction.ServiceActionResult
import singlesignon.SingleSignOnServiceResource
import com.quanerex.android.authentication.valmevex.domain.model.RelatedApplication
import com.quanerex.android.authentication.valmevex.domain.model.SingleSignOnData
import com.quanerex.android.authentication.valmevex.domain.usecase.SeedSigningDataUseCase
import com.quanerex.android.authentication.signature.HashType
import filter.SignatureValidator

internal class RelatedApplicationsHandler(
    private val getValmeVexDataUseCase: SeedSigningDataUseCase = SeedSigningDataUseCase(),
    private val getPackageInfoUseCase: PackageInfoUseCase = PackageInfoUseCase(),
    private val serviceResource: SingleSignOnServiceResource,
    private val singleSignOnData: SingleSignOnData,
    private val payload: ByteArray?
) : ServiceActionResult {

    /**
     * The start event fires even when no related application qualifies, reporting zero
     * applications.
     */
    override fun perform(applicationContext: Context) {
        val relatedPackageNames = getRelatedPackageNames(
            relatedApplications = singleSignOnData.relatedApplications,
            applicationContext = applicationContext
        )
        serviceResource.singleSignOnEventTracker.track(
            method = START_METHOD_SIGN_CORE,
            applications = relatedPackageNames.size,
            action = serviceResource.singleSignOnAction.value
        )
        relatedPackageNames.takeIf {
            it.isNotEmpty()
        }?.forEach { relatedPackageName ->
            launchSignOnForPackage(
                relatedPackageName = relatedPackageName,
                relatedPackageNames = relatedPackageNames,
                payload = payload
            )
        }
    }

    /**
     * A null related-applications list yields an empty list, which still passes through
     * PackageFilter with this app's package name. Unlike EnvelopeSignOnHandler, duplicates are not
     * removed, so a package listed twice that passes validation is launched twice.
     */
    private fun getRelatedPackageNames(
        relatedApplications: ArrayList<RelatedApplication>?,
        applicationContext: Context
    ): List<String> {
        val relatedPackageNames = mutableListOf<String>()

        relatedApplications?.filter { relatedApplication ->
            isSdkPackageInTheDevice(
                relatedApplication = relatedApplication,
                applicationContext = applicationContext
            )
        }?.let {
            relatedPackageNames.addAll(
                it.map { relatedApplication ->
                    relatedApplication.packageName
                }
            )
        }

        return PackageFilter.filter(relatedPackageNames, applicationContext.packageName)
    }

    /**
     * Validates the related application's single signature with SHA-256 and tryWithNewSignature =
     * false, the opposite of the setting in EnvelopeSignOnHandler.
     */
    private fun isSdkPackageInTheDevice(
        relatedApplication: RelatedApplication,
        applicationContext: Context
    ): Boolean {
        val signatureValidator = SignatureValidator(
            packageName = relatedApplication.packageName,
            hashType = HashType.SHA_256,
            signatures = listOf(relatedApplication.signature),
            getPackageInfoUseCase = getPackageInfoUseCase
        )
        return signatureValidator.isSignatureValid(
            packageManager = applicationContext.packageManager,
            tryWithNewSignature = false
        )
    }

    /**
     * The builder gets proof, action and secret key before the signing data is known. No session
     * and no app id are set here.
     */
    private fun launchSignOnForPackage(
        relatedPackageName: String,
        relatedPackageNames: List<String>,
        payload: ByteArray?
    ) {
        with(serviceResource) {
            singleSignOnIntentBuilder.withProofOfIdentity(pendingIntent)
            singleSignOnIntentBuilder.withAction(singleSignOnAction)
            singleSignOnIntentBuilder.withSecretKey(secretKey = payload)
            // The signing data is recomputed for each package from the same SingleSignOnData.
            val valmeVexData = getValmeVexDataUseCase.getValmeVexData(singleSignOnData)
            // When the signing data is null, no intent is launched and no finish event is tracked
            // for this package. The values already set on the builder stay in place.
            valmeVexData?.let {
                singleSignOnIntentBuilder.run {
                    withTicket(valmeVexData.ticketSSO)
                    withTimestamp(valmeVexData.timestamp)
                    withUserId(valmeVexData.userId)
                    withDeviceId(valmeVexData.deviceId)
                }
                val intent = singleSignOnIntentBuilder.buildIntent()
                serviceStrategy.launch(
                    intent = intent,
                    targetPackage = relatedPackageName
                )
                // Reports the total number of target packages, so with three targets each finish
                // event carries 3.
                singleSignOnEventTracker.track(
                    method = FINISH_METHOD_SIGN_CORE,
                    applications = relatedPackageNames.size,
                    action = singleSignOnAction.value
                )
            }
        }
    }

    companion object {
        private const val START_METHOD_SIGN_CORE = "start"
        private const val FINISH_METHOD_SIGN_CORE = "finish"
    }
}
