/*
 * Sends a single sign-on intent to each other installed app whose package and signature match an
 * access token envelope in the session. perform first gathers the target packages, then records a
 * start event with their count, then calls launchSignOnForPackage once per package. That call
 * fills the shared intent builder, launches the intent and records a finish event. The builder,
 * pending intent, action, tracker and launch strategy all come from serviceResource.
 */
package app.sso

import android.content.Context
import app.filters.PackageFilter
import app.packageinfo.PackageInfoUseCase
import app.serviceaction.ServiceActionResult
import singlesignon.SingleSignOnServiceResource
import com.quanerex.android.authentication.AccessTokenEnvelope
import com.quanerex.android.authentication.Session
import com.quanerex.android.authentication.valmevex.domain.model.SingleSignOnData
import com.quanerex.android.authentication.valmevex.domain.usecase.ValmeVexDataUseCase
import com.quanerex.android.authentication.signature.HashType
import filter.SignatureValidator

internal class EnvelopeSignOnHandler(
    private val getValmeVexDataLegacyUseCase: ValmeVexDataUseCase = ValmeVexDataUseCase(),
    private val getPackageInfoUseCase: PackageInfoUseCase = PackageInfoUseCase(),
    private val serviceResource: SingleSignOnServiceResource,
    private val session: Session?,
    private val payload: ByteArray?,
    private val singleSignOnData: SingleSignOnData?,
) : ServiceActionResult {

    /**
     * Runs in this order: resolve packages, track start, launch each. The start event fires even
     * when no package qualifies, reporting zero applications.
     */
    override fun perform(applicationContext: Context) {
        val relatedPackageNames = getRelatedPackageNames(
            session = session,
            applicationContext = applicationContext
        )
        serviceResource.singleSignOnEventTracker.track(
            method = START_METHOD_SIGN,
            applications = relatedPackageNames.size,
            action = serviceResource.singleSignOnAction.value
        )
        relatedPackageNames.takeIf { it.isNotEmpty() }?.forEach { packageName ->
            launchSignOnForPackage(
                packageName = packageName,
                relatedPackageNames = relatedPackageNames,
                session = session,
                payload = payload,
                applicationContext = applicationContext,
                singleSignOnData = singleSignOnData
            )
        }
    }

    /**
     * Returns an empty list when the session or its envelope list is null. Otherwise it keeps the
     * envelope packages in first-seen order and then passes them, with this app's own package
     * name, through PackageFilter.
     */
    private fun getRelatedPackageNames(
        session: Session?,
        applicationContext: Context
    ): List<String> {
        return session?.accessTokenEnvelopes?.let { envelopes ->
            val relatedPackageNames = mutableListOf<String>()
            val packageName = applicationContext.packageName
            // Each package is taken once, checked while the list is being filled
            envelopes.forEach { envelope ->
                envelope.takeIf {
                    // The duplicate check comes first, so a repeated package skips signature
                    // validation. For example, envelopes for A, A and B where B's signature fails
                    // give [A].
                    !relatedPackageNames.contains(it.applicationPackage) &&
                            isSdkPackageInTheDevice(it, applicationContext)
                }?.let {
                    relatedPackageNames.add(envelope.applicationPackage)
                }
            }
            PackageFilter.filter(relatedPackageNames, packageName)
        } ?: emptyList()
    }

    /**
     * Builds a SHA-256 validator from the envelope's single signature and checks it against the
     * installed package. Unlike RelatedApplicationsHandler, it passes tryWithNewSignature = true.
     */
    private fun isSdkPackageInTheDevice(
        envelope: AccessTokenEnvelope,
        applicationContext: Context
    ): Boolean {
        val signatureValidator = SignatureValidator(
            packageName = envelope.applicationPackage,
            hashType = HashType.SHA_256,
            signatures = listOf(envelope.applicationSignature),
            getPackageInfoUseCase = getPackageInfoUseCase
        )
        return signatureValidator.isSignatureValid(
            packageManager = applicationContext.packageManager, tryWithNewSignature = true
        )
    }

    /**
     * Runs once per target package against the same builder. Proof, action, session and secret key
     * are set again on every call, before the optional ValmeVex fields.
     */
    private fun launchSignOnForPackage(
        packageName: String,
        relatedPackageNames: List<String>,
        session: Session?,
        payload: ByteArray?,
        applicationContext: Context,
        singleSignOnData: SingleSignOnData?
    ) {
        with(serviceResource) {
            singleSignOnIntentBuilder.withProofOfIdentity(pendingIntent)
            singleSignOnIntentBuilder.withAction(singleSignOnAction)
            singleSignOnIntentBuilder.withSession(session)
            singleSignOnIntentBuilder.withSecretKey(payload)
            singleSignOnData?.let {
                // The ValmeVex data is fetched again for each package with the same inputs. When
                // it is null, the intent is built without ticket, timestamp, user, device or app
                // id.
                val valmeVexData = getValmeVexDataLegacyUseCase.getValmeVexData(
                    applicationContext = applicationContext,
                    singleSignOnData = singleSignOnData
                )
                valmeVexData?.run {
                    singleSignOnIntentBuilder.run {
                        withTicket(ticketSSO)
                        withTimestamp(timestamp)
                        withUserId(userId)
                        withDeviceId(deviceId)
                        // The app id is set only when it is non-null.
                        appId?.let { withAppId(it) }
                    }
                }
            }
            val intent = singleSignOnIntentBuilder.buildIntent()
            serviceStrategy.launch(
                intent = intent,
                targetPackage = packageName
            )
            // One finish event per launched package. Each one reports the total number of target
            // packages, not an index.
            singleSignOnEventTracker.track(
                method = FINISH_METHOD_SIGN,
                applications = relatedPackageNames.size,
                action = singleSignOnAction.value
            )
        }
    }

    companion object {
        private const val START_METHOD_SIGN = "start"
        private const val FINISH_METHOD_SIGN = "finish"
    }
}
