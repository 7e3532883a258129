/*
 * Reads a login challenge response through extension properties and functions. They walk the
 * optional embedded login, its navigation and user, find challenges by code, and parse a
 * challenge's JSON data into typed resources with the default parser. Most lookups use safe calls,
 * so a missing level of the response yields null, false or a fallback value. The phone checks
 * build on the phone-validation extractor, and the login version is derived from the
 * content_configuration challenge data.
 */
@file:JvmName("ChallengeResponseExtensionsKt")

package login.extensions

import app.legal.LegalIdentifierResolver
import com.google.gson.JsonElement
import com.quanerex.android.commons.serialization.Parsers
import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.login.api.data.LoginTransactionResource
import com.quanerex.android.login.api.data.LoginVersionResource
import com.quanerex.android.login.api.data.PhoneValidationExtractor
import com.quanerex.android.login.api.data.PhoneValidationResource
import com.quanerex.android.login.api.data.SocialFlowResource
import com.quanerex.android.login.api.data.SupportDeeplinkResource
import com.quanerex.android.login.api.data.UserResource
import com.quanerex.android.login.experience.domain.LoginVersion
import com.quanerex.android.login.magiclink.data.AddonsResource

internal val ChallengeResponseResource.user: UserResource?
    get() = embedded?.login?.embedded?.user

internal val ChallengeResponseResource.navigation: LoginTransactionResource.Navigation?
    get() = embedded?.login?.navigation

/**
 * Falls back to "default" when the login, its navigation or the type itself is missing.
 */
internal val ChallengeResponseResource.loginType: String
    get() = embedded?.login?.navigation?.loginType ?: "default"

internal val ChallengeResponseResource.emailValidation: AddonsResource?
    get() {
        // Challenge data with no members is treated as absent instead of being parsed into an
        // empty resource.
        return findChallenge("email_validation")?.data?.let {
            if (it.size() == 0) null else Parsers.getDefault().fromJson(it, AddonsResource::class.java) as AddonsResource?
        }
    }

internal val ChallengeResponseResource.socialFlow: SocialFlowResource?
    get() {
        return findChallenge("social_login")?.data?.let {
            Parsers.getDefault().fromJson(it, SocialFlowResource::class.java) as SocialFlowResource?
        }
    }

internal val ChallengeResponseResource.firstName: String?
    get() {
        // An empty first name is reported as null, like a missing one, so callers need only a null
        // check.
        return embedded?.login?.embedded?.user?.let {
            it.firstName?.takeUnless { firstName -> firstName.isEmpty() }
        }
    }

internal val ChallengeResponseResource.identifiedBy: String?
    get() {
        return embedded?.login?.embedded?.user?.let {
            it.identifiedBy?.takeUnless { identifiedBy -> identifiedBy.isEmpty() }
        }
    }

/**
 * The receiver is nullable: a null response gives false. A NullPointerException or
 * IllegalStateException thrown during extraction or the flow check also gives false, and a null
 * extraction result falls through to false at the end.
 */
internal val ChallengeResponseResource?.isValidPhoneValidation: Boolean
    get() {
        val resource = this ?: return false
        val isValid: Boolean? = try {
            PhoneValidationExtractor.extractPhoneValidation(resource)
                ?.let { it.isLoginByPhone && resource.isSuccessfulPhoneFlow }
        } catch (e: NullPointerException) {
            false
        } catch (e: IllegalStateException) {
            false
        }
        return isValid ?: false
    }

internal val ChallengeResponseResource.isSuccessfulPhoneFlow: Boolean
    get() {
        val phoneValidation = PhoneValidationExtractor.extractPhoneValidation(this)
        val phone = phoneValidation.phone
        val animation = phoneValidation.animation
        // True when phone and animation are both present with no errors, or whenever errors exist.
        // For example, phone set, animation null and no errors gives false.
        val hasPhoneAndAnimation = phone != null && animation != null && errors.isNullOrEmpty()
        val hasErros = !errors.isNullOrEmpty()
        return hasPhoneAndAnimation || hasErros
    }

internal fun ChallengeResponseResource.getChallengeDataValue(challengeCode: String, key: String): JsonElement? =
    findChallenge(challengeCode)?.data?.get(key)

internal fun ChallengeResponseResource.getPhoneValidation(): PhoneValidationResource? {
    return findChallenge("phone_validation")?.data?.let {
        Parsers.getDefault().fromJson(it, PhoneValidationResource::class.java) as PhoneValidationResource?
    }
}

internal fun ChallengeResponseResource.getLink(key: String): String? = links?.get(key)?.href

/**
 * An empty id maps to null instead of being passed to toLong.
 */
internal val ChallengeResponseResource.applicationIdAsLong: Long?
    get() = navigation?.applicationId?.takeIf { it.isNotEmpty() }?.toLong()

/**
 * The site id is turned into a site name only when the response carries a legal_id challenge;
 * otherwise the result is null.
 */
internal val ChallengeResponseResource.formattedSiteId: String?
    get() = navigation?.siteId?.takeIf { hasChallenge("legal_id") }?.run {
        LegalIdentifierResolver().resolveSiteName(this)
    }

internal fun ChallengeResponseResource.hasChallenge(code: String): Boolean =
    challenges?.any { it.code == code } ?: false

internal fun ChallengeResponseResource.hasRecaptchaChallenge(): Boolean =
    hasChallenge("recaptcha")

internal val ChallengeResponseResource.supportDeeplink: SupportDeeplinkResource?
    get() = Parsers.getDefault().fromJson(getChallengeData("_links"), SupportDeeplinkResource::class.java) as SupportDeeplinkResource?

internal val ChallengeResponseResource.loginVersion: LoginVersion
    get() {
        // Any other version string, including a missing configuration, resolves to V1. Only an
        // exact match with V2's string gives V2.
        val versionResource: LoginVersionResource? =
            Parsers.getDefault().fromJson(getChallengeData("content_configuration"), LoginVersionResource::class.java) as LoginVersionResource?
        val versionString = versionResource?.loginVersion

        if (versionString == LoginVersion.V2.version) {
            return LoginVersion.V2
        }

        return LoginVersion.V1

    }

/**
 * Compares version strings rather than the enum values themselves.
 */
internal val ChallengeResponseResource.isLoginV1: Boolean
    get() = loginVersion.version == LoginVersion.V1.version
