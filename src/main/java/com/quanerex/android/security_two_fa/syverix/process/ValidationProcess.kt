/*
 * Builds cold Flows that carry a device-bound verification exchange with a server.
 * getSeedValidation and getContextData first ping a health endpoint and store a server time offset
 * taken from the response headers. They then generate a code for the current user or fetch a
 * ConformityContext for a challenge. completeValidation does not sync the time itself. It takes
 * the ConformityContext emitted by getContextData and posts a challenge code to one of two
 * endpoints. Nothing runs until a Flow is collected, and each collection repeats every network
 * call.
 */
package com.quanerex.android.security_two_fa.syverix.process

import app.totp.GroupIdProvider
import app.totp.TotpCodeGenerator
import totp.BaseApiFactory
import totp.ConformityApi
import totp.HealthCheckApi
import totp.bearerToken
import totp.parseServerTimeMillis
import app.totp2.DeviceInfo
import app.totp2.OtpTimeSync
import android.content.Context
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.security_two_fa.syverix.exception.domain.UserIdRequiredException
import com.quanerex.android.security_two_fa.syverix.mvvm.ConformityContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import user.UserIdProvider

internal class ValidationProcess(
    private val validationService: ConformityApi,
    private val mercadoLibreService: HealthCheckApi,
    private val timeManager: OtpTimeSync,
    private val codeProvider: TotpCodeGenerator,
    private val systemProperties: DeviceInfo,
    private val groupIdProvider: GroupIdProvider,
    private val userIdProvider: UserIdProvider = UserIdProvider()
) {

    fun getSeedValidation(): Flow<Unit> {
        return flow {
            // First sync server time
            with(mercadoLibreService.ping()) {
                // The server time comes only from the ping's response headers, and the offset is
                // stored before any code is generated in this flow.
                val serverTime = headers().parseServerTimeMillis()
                timeManager.updateServerOffset(serverTime)
            }

            // A missing user id fails the flow with UserIdRequiredException, but only after the
            // ping and offset update have already happened.
            val userId = userIdProvider.getUserId() ?: throw UserIdRequiredException()

            // Generate TOTP code
            val totpCode = codeProvider.generateUserCode(userId)

            // Validate the generated TOTP code
            validationService.validate(
                userAgent = systemProperties.buildUserAgent(),
                accessToken = bearerToken(),
                verificationCode = totpCode,
                siteId = Authentication.getSiteId()!!
            )

            // Unit is emitted only after validate returns, so any failure from the ping, code
            // generation or validate call reaches the collector instead of an emission.
            emit(Unit)
        }.catch { throw it }
    }


    fun getContextData(challengeId: String): Flow<ConformityContext> {
        return flow {
            with(mercadoLibreService.ping()) {
                val serverTime = headers().parseServerTimeMillis()
                timeManager.updateServerOffset(serverTime)
            }

            // getOrCreateGroupId means the first call may create and keep a group id, which later
            // calls then reuse.
            val conformityConext = validationService.getConformityContext(
                accessToken = bearerToken(),
                challengeId = challengeId,
                groupId = groupIdProvider.getOrCreateGroupId()
            )

            emit(conformityConext)
        }
    }


    fun completeValidation(
        challengeId: String,
        conformityContext: ConformityContext,
        isWebMobile: Boolean
    ): Flow<Unit> {

        return flow {
            val userId = userIdProvider.getUserId() ?: throw UserIdRequiredException()

            // Unlike the seed code, this code also depends on the fetched context and the
            // challenge id, so a context from a different challenge yields a different code.
            val totpCode = codeProvider.generateSyveRix(userId, conformityContext, challengeId)
            // The flag only selects the endpoint. Both calls send the same code, with siteId and
            // platformId read from the context and the whole context as the body.
            if (isWebMobile) {
                validationService.validateWebMobileChallenge(
                    userAgent = systemProperties.buildUserAgent(),
                    accessToken = bearerToken(),
                    verificationCode = totpCode,
                    challengeId = challengeId,
                    siteId = conformityContext.siteId,
                    platformId = conformityContext.platformId,
                    body = conformityContext,
                )
            } else {
                validationService.validateChallenge(
                    userAgent = systemProperties.buildUserAgent(),
                    accessToken = bearerToken(),
                    verificationCode = totpCode,
                    challengeId = challengeId,
                    siteId = conformityContext.siteId,
                    platformId = conformityContext.platformId,
                    body = conformityContext
                )
            }

            emit(Unit)
        }
    }

    companion object {
        /**
         * Each invocation builds a fresh instance with new API clients, and userIdProvider falls
         * back to its default.
         */
        val factory: (Context) -> ValidationProcess = {
            ValidationProcess(
                validationService = BaseApiFactory.MainApiFactory().getConformityApi(),
                mercadoLibreService = BaseApiFactory.WwwApiFactory().getHealthApi(),
                timeManager = OtpTimeSync.factory.invoke(it),
                codeProvider = TotpCodeGenerator.factory.invoke(it),
                systemProperties = DeviceInfo(it),
                groupIdProvider = GroupIdProvider.factory.invoke(it)
            )
        }
    }
}
