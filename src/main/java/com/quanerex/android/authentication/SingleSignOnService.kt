package com.quanerex.android.authentication

import android.app.IntentService
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import app.service2.SsoActionRouter
import app.tracking6.SsoTracker
import com.quanerex.android.commons.logging.Log
import filter.SignatureValidator
import filter.SignatureValidatorFactory

/**
 * The service in charge to respond Single Sign On Intents
 *
 */
open class SingleSignOnService @JvmOverloads constructor(
    name: String = SSO_SERVICE_NAME
) : IntentService(name) {
    private val signatureValidatorFactory = SignatureValidatorFactory()
    private val eventTracker = SsoTracker()

    /**
     * Gets signatureValidator instance
     * @param proofOfIdentity {PendingIntent} to validate the signature
     *
     */
    @Throws(PackageManager.NameNotFoundException::class)
    internal fun getSignatureValidator(proofOfIdentity: PendingIntent): SignatureValidator? {
        // creatorPackage comes from the system and names the app that created the PendingIntent,
        // so the caller cannot pick the package whose signatures are checked.
        val packageName = proofOfIdentity.intentSender.creatorPackage
        val packageInfo =
            applicationContext.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        return signatureValidatorFactory.createValidator(packageInfo)
    }

    /**
     * Validates the caller signature and dispatches the action when it is valid
     * @param signatureValidator {SignatureValidator} that manages signature calculation
     * @param ssoAction The type of action to handle
     * @param intent The original intent to handle the action
     *
     */
    internal fun dispatchSsoAction(
        signatureValidator: SignatureValidator,
        ssoAction: String,
        intent: Intent?
    ) {
        // Session state is read even when the signature is invalid so both tracking events record
        // it.
        val result = signatureValidator.isSignatureValid(applicationContext.packageManager, false)
        val userAuthenticated = hasValidSession()

        eventTracker.trackServiceHandled("start", ssoAction, result, userAuthenticated)

        // The action is routed only for a valid signature; an invalid one is still tracked as
        // start and finish, with no further effect.
        if (result) {
            val actionRouter = SsoActionRouter()
            val packageLocal = applicationContext.packageName
            actionRouter.dispatch(ssoAction, intent!!, packageLocal)
        }

        eventTracker.trackServiceHandled("finish", ssoAction, result, userAuthenticated)
    }

    internal fun hasValidSession(): Boolean = AuthenticationManager.getInstance().isValidSession

    /**
     * Handles the service intent and determines the intent action to delegate further
     *
     * @param intent The handled intent
     */
    override fun onHandleIntent(intent: Intent?) {
        // Every failure, including missing extras and a null validator, is logged and swallowed,
        // so the caller receives no reply.
        try {
            val proofOfIdentity = intent?.getParcelableExtra<PendingIntent>("proofOfIdentity")
            val ssoAction = intent?.getStringExtra("sso_action")

            require(proofOfIdentity != null) { "Proof of identify could not be empty." }
            requireNotNull(ssoAction) { "SSO Action could not be empty." }

            val signatureValidator = getSignatureValidator(proofOfIdentity)
            requireNotNull(signatureValidator) { "SSO Action could not be empty." }
            dispatchSsoAction(signatureValidator, ssoAction, intent)

        } catch (ex: Exception) {
            Log.error(this, "Failed Handle Single Sign On", ex)
        }
    }

    companion object {

        const val SSO_SERVICE_NAME = "SingleSignOnService"
    }
}
