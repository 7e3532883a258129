/*
 * Chooses which login screen should handle a planning step and builds the explicit Intent for it.
 * Fifteen challenge types are mapped at construction to inner factories for the identification,
 * password, phone validation and chooser screens. createIntent then falls back, in order, to an
 * external launcher when the response has a deep link, to email validation when the magic link
 * addon is enabled, and finally to the generic web view. Every factory goes through
 * newActivityIntent, which serializes the response into the extras the web view activities read
 * back.
 */
package com.quanerex.android.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.quanerex.android.commons.serialization.Parsers
import com.quanerex.android.login.api.LoginExceptionCode
import com.quanerex.android.login.api.LoginRequestException
import com.quanerex.android.login.api.data.ChallengeResponseResource
import login.extensions.emailValidation
import login.extensions.getPhoneValidation
import login.extensions.isLoginByPhone
import login.extensions.isLoginV1
import login.extensions.isSuccessfulPhoneFlow
import featureflag2.FeatureFlagReader

/**
 * Router responsible to check for which screen this intent should be used for.
 */
class ChallengeIntentRouter @JvmOverloads constructor(
    private val featureFlagChecker: FeatureFlagReader = FeatureFlagReader()
) {

    /**
     * Keyed by challenge type. Registering a type again overwrites its entry with a fresh factory.
     */
    private val factories = HashMap<String, LoginIntentFactory>()

    /**
     * Every type registered here has a branch in registerFactory, so all fifteen end up in the
     * map.
     */
    init {
        registerFactory("email_or_nickname")
        registerFactory("email_or_nickname_with_recaptcha")
        registerFactory("password")
        registerFactory("enter_password")
        registerFactory("enter_password_with_recaptcha")
        registerFactory("email_or_nickname_or_phone")
        registerFactory("email_or_nickname_or_phone_or_legal_id")
        registerFactory("email_or_nickname_or_phone_or_legal_id_with_recaptcha")
        registerFactory("email_or_nickname_or_phone_with_recaptcha")
        registerFactory("email_or_nickname_or_phone_or_social_login")
        registerFactory("email_or_nickname_or_phone_or_social_login_with_recaptcha")
        registerFactory("email_or_nickname_or_social_login")
        registerFactory("email_or_nickname_or_social_login_with_recaptcha")
        registerFactory("phone_validation")
        registerFactory("chooser")
    }

    /**
     * Example: type "chooser" resolves to ChooserFactory. An unregistered type whose response has
     * a deep link resolves to ExternalIntentFactory, and one with neither a deep link nor an
     * enabled magic link ends at GenericWebViewFactory. Exceptions from the chosen factory
     * propagate to the caller.
     */
    @Throws(LoginRequestException::class)
    fun createIntent(planningInformation: LoginRequestParams): Intent {
        var factory = factories[planningInformation.type]
        if (factory == null) {
            factory = if (planningInformation.response?.hasDeepLink() == true) ExternalIntentFactory() else null
        }

        if (factory == null) {
            factory = if (hasMagicLinkAddon(planningInformation)) EmailValidationFactory() else null
        }
        if (factory == null) {
            factory = GenericWebViewFactory()
        }

        return factory.createIntent(planningInformation)
    }

    private fun toBundle(bundlePlan: LoginRequestParams): Bundle {
        // The response is stored as JSON under "response", the key
        // AbstractChallengeWebViewActivity reads back through getResponseExtra. The registration
        // flag and Uri are stored next to it.
        val serializedResponse = Parsers.getDefault().toJson(bundlePlan.response)

        return Bundle().apply {
            putString("response", serializedResponse)
            putBoolean("registration_shown", bundlePlan.registrationShown)
            putParcelable("registration_uri", bundlePlan.registrationUri)
        }
    }

    private fun newActivityIntent(targetActivity: Class<*>, bundlePlan: LoginRequestParams): Intent =
        Intent(bundlePlan.application, targetActivity).apply {
            putExtras(toBundle(bundlePlan))
        }

    private fun hasMagicLinkAddon(bundlePlan: LoginRequestParams): Boolean {
        // True only when the email validation data has an addon with id "magic_link" whose enabled
        // value is true. Only the first addon with that id counts. A missing response, validation,
        // addon list or enabled value gives false.
        val challenge = bundlePlan.response ?: return false
        val identification = challenge.emailValidation ?: return false

        return identification.addons?.find { it.id == "magic_link" }?.enabled
                ?: false
    }

    private inner class ExternalIntentFactory : LoginIntentFactory {
        override fun createIntent(planningInformation: LoginRequestParams): Intent {

            // createIntent picks this factory only after hasDeepLink returned true on the
            // response, so the response is non-null on that path.
            val response = planningInformation.response!!

            // The deep link, self link, challenge code and tracking id are required, and any
            // missing one raises LoginRequestException. Both parameter names are optional.
            val deepLink = response.deepLink ?: throw LoginRequestException(
                LoginExceptionCode.EXTERNAL_INTENT_RESOURCE_NOT_FOUND,
                "Deeplink was null when trying to build an external intent."
            )
            val self = response.links?.get("self") ?: throw LoginRequestException(
                LoginExceptionCode.EXTERNAL_INTENT_RESOURCE_NOT_FOUND,
                "Self was null when trying to build an external intent."
            )
            val redirectionParamName = response.redirectionParamName
            val cancelParamName = response.cancelParamName
            val challengeCode = response.challengeCode ?: throw LoginRequestException(
                LoginExceptionCode.EXTERNAL_INTENT_RESOURCE_NOT_FOUND,
                "Challenge code was null when trying to build an external intent."
            )
            val trackingId = response.trackingId ?: throw LoginRequestException(
                LoginExceptionCode.EXTERNAL_INTENT_RESOURCE_NOT_FOUND,
                "Tracking Id was null when trying to build an external intent."
            )

            return newActivityIntent(
                LoginExternalLauncherActivity::class.java,
                planningInformation
            ).apply {
                putExtra(
                    "deeplink",
                    buildDeepLink(
                        deepLink,
                        self.href,
                        challengeCode,
                        redirectionParamName,
                        cancelParamName,
                        trackingId
                    )
                )
            }
        }

        /**
         * Example: with redirectionParamName "redirect" the result is
         * deepLink?redirect=<completeChallengeUrl?href=..&registrationShown=false&challenge_code=..&tracking_id=..>.
         * The nested URI is passed as one query value, so appendQueryParameter encodes it.
         */
        fun buildDeepLink(
            deepLink: String,
            href: String,
            code: String,
            redirectionParamName: String?,
            cancelParamName: String?,
            trackingId: String
        ): Uri {
            var deepLinkUri = Uri.parse(deepLink)

            // A null or empty redirection name leaves the deep link without the completion
            // callback.
            redirectionParamName?.let {
                if (it.isNotEmpty())
                    deepLinkUri = deepLinkUri.buildUpon()
                        .appendQueryParameter(it, Uri.parse(completeChallengeUrl).buildUpon()
                            .appendQueryParameter("href", href)
                            .appendQueryParameter(
                                "registrationShown",
                                false.toString()
                            )
                            .appendQueryParameter(
                                "challenge_code",
                                code
                            )
                            .appendQueryParameter("tracking_id", trackingId)
                            .build().toString())
                        .build()
            }

            // The cancel parameter holds the fixed cancel URI and is appended only for a non-empty
            // name. Example: name "cancel" adds cancel=<encoded cancel URI> after any redirect
            // parameter.
            cancelParamName?.let {
                if (it.isNotEmpty())
                    deepLinkUri = deepLinkUri.buildUpon()
                        .appendQueryParameter(it, Uri.parse("meli://login/cancel").toString())
                        .build()
            }

            return deepLinkUri
        }

        /**
         * Evaluated on every access, so the flag picks between the two callback URIs at each
         * buildDeepLink call.
         */
        val completeChallengeUrl: String
            get() = if (featureFlagChecker.isFeatureEnabled("login_by_platform_callback", false))
                "meli://login_planner/complete_challenge"
            else
                "meli://login/complete_challenge"

    }

    private inner class GenericWebViewFactory : LoginIntentFactory {
        override fun createIntent(planningInformation: LoginRequestParams): Intent =
            newActivityIntent(LoginGenericWebViewActivity::class.java, planningInformation)

    }

    private inner class EmailValidationFactory : LoginIntentFactory {
        override fun createIntent(planningInformation: LoginRequestParams): Intent =
            newActivityIntent(EmailValidationWebViewActivity::class.java, planningInformation)

    }

    private inner class IdentificationFactory : LoginIntentFactory {
        override fun createIntent(planningInformation: LoginRequestParams): Intent {
            return newActivityIntent(
                LoginIdentificationActivity::class.java,
                planningInformation
            )
        }
    }

    private inner class ChooserFactory : LoginIntentFactory {
        override fun createIntent(planningInformation: LoginRequestParams): Intent {
            return newActivityIntent(LoginChooserWebViewActivity::class.java, planningInformation)
        }
    }

    private inner class PasswordFactory : LoginIntentFactory {
        override fun createIntent(planningInformation: LoginRequestParams): Intent {
            return newActivityIntent(PasswordActivity::class.java, planningInformation)
        }
    }

    private inner class PhoneValidationFactory : LoginIntentFactory {
        override fun createIntent(planningInformation: LoginRequestParams): Intent {
            val response = planningInformation.response

            // A non-null v1 response goes through buildPhoneValidationIntent, and any other
            // non-null response opens PhoneValidationWebViewActivity. A missing response falls
            // back to the generic web view.
            return if (response != null) {
                (if (response.isLoginV1) buildPhoneValidationIntent(response, planningInformation) else newActivityIntent(
                    PhoneValidationWebViewActivity::class.java,
                    planningInformation
                )) ?: GenericWebViewFactory().createIntent(planningInformation)
            } else
                GenericWebViewFactory().createIntent(planningInformation)
        }

        private fun buildPhoneValidationIntent(
            response: ChallengeResponseResource,
            bundlePlan: LoginRequestParams
        ): Intent? {
            val phoneValidation = response.getPhoneValidation()
            // The native phone screen is used only when phone validation data exists and is login
            // by phone. Every other case gets the generic web view intent.
            return if (phoneValidation != null && phoneValidation.isLoginByPhone) {
                createNativeIntent(response, bundlePlan)
            } else null
                ?: GenericWebViewFactory().createIntent(bundlePlan)
        }

        private fun createNativeIntent(
            response: ChallengeResponseResource,
            bundlePlan: LoginRequestParams
        ): Intent {
            // A login-by-phone response without a successful phone flow stops routing with a
            // LoginRequestException that carries the tracking id.
            if (!response.isSuccessfulPhoneFlow)
                throw LoginRequestException(
                    LoginExceptionCode.PHONE_VALIDATION_NATIVE_INTENT_RESOURCE_NOT_FOUND,
                    "Native data could not be null. tracking_id: " + response.trackingId
                )

            return newActivityIntent(PhoneValidationActivity::class.java, bundlePlan)
        }

    }

    /**
     * Maps a type to its factory. Types not listed in the when are ignored and leave the map
     * unchanged. Because it is public, callers can register a type again, which replaces its
     * factory with a new instance.
     */
    fun registerFactory(type: String) {
        when (type) {
            "email_or_nickname",
            "email_or_nickname_with_recaptcha",
            "email_or_nickname_or_phone",
            "email_or_nickname_or_phone_with_recaptcha",
            "email_or_nickname_or_phone_or_legal_id",
            "email_or_nickname_or_phone_or_legal_id_with_recaptcha",
            "email_or_nickname_or_social_login",
            "email_or_nickname_or_social_login_with_recaptcha",
            "email_or_nickname_or_phone_or_social_login",
            "email_or_nickname_or_phone_or_social_login_with_recaptcha" -> factories[type] =
                IdentificationFactory()
            "password", "enter_password", "enter_password_with_recaptcha" -> factories[type] =
                PasswordFactory()
            "phone_validation" -> factories[type] = PhoneValidationFactory()
            "chooser" -> factories[type] = ChooserFactory()
        }
    }

    companion object
}
