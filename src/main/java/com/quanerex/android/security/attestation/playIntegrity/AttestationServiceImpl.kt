/*
 * Returns a cached attest token to callers. When none is usable, it asks the backend to create
 * one, optionally obtains a Play Integrity token for the returned challenge, associates the two on
 * the server and stores the result. Each public entry point runs config.init before it builds a
 * tracker or reads the repository. A cached token is usable only before its expiry and only until
 * it is marked used, and each cache hit marks it used. Most refresh and remediation work is
 * launched on the shared scope, so callers do not wait for it, and uncaught failures there reach
 * exceptionHandler. Remediation dialogs leave their outcome in pendingDialogResult for the next
 * create request to send.
 */
package com.quanerex.android.security.attestation.playIntegrity

import android.app.Activity
import android.content.Context
import app.attestation2.AttestationCallback
import attestation.AttestationService
import app.attestation2.AttestationTracker
import attestation.client.AttestationServiceProvider
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.security.attestation.RunningMode
import com.quanerex.android.security.attestation.attestationPlus.AttestationPlusImpl
import com.quanerex.android.security.attestation.attestationPlus.AttestationPlusRepository
import com.quanerex.android.security.attestation.commons.OnceRunner
import com.quanerex.android.security.attestation.exception.AttestationAssociateException
import com.quanerex.android.security.attestation.exception.CreateAttestException
import com.quanerex.android.security.attestation.exception.EmptyDeviceProfileSessionException
import com.quanerex.android.security.attestation.exception.PlayIntegrityException
import com.quanerex.android.security.attestation.exception.PlayIntegrityPrepareException
import com.quanerex.android.security.attestation.playIntegrity.model.AssociateToken
import com.quanerex.android.security.attestation.playIntegrity.model.AssociateTokenRequest
import com.quanerex.android.security.attestation.playIntegrity.model.AssociateTokenResponse
import com.quanerex.android.security.attestation.playIntegrity.model.AttestTokenRequest
import com.quanerex.android.security.attestation.playIntegrity.model.DialogResult
import com.quanerex.android.security.attestation.playIntegrity.model.LinkSeed
import com.quanerex.android.security.attestation.playIntegrity.model.TokenCreatedResponse
import com.quanerex.android.security.attestation.playIntegrity.remediation.NoCurrentActivityException
import com.quanerex.android.security.attestation.playIntegrity.remediation.RemediationService
import com.quanerex.android.security.attestation.playIntegrity.source.LinkSeedLocalDataSource
import com.quanerex.android.security.attestation.playIntegrity.source.PlayIntegrityRemoteSource
import com.quanerex.android.security.attestation.playIntegrity.source.TokenLocalDataSource
import com.quanerex.android.security.attestation.playIntegrity.utils.ConfigService
import com.quanerex.android.security.attestation.playIntegrity.utils.AttestationSigner
import com.quanerex.android.security.attestation.playIntegrity.utils.DeviceIdUtils
import com.quanerex.android.security.attestation.playIntegrity.utils.DialogFlagResolver
import com.quanerex.android.security.attestation.playIntegrity.utils.ErrorMessageResolver
import com.quanerex.android.security.attestation.playIntegrity.utils.Errors
import com.quanerex.android.security.attestation.playIntegrity.utils.retryIO
import com.quanerex.android.security.attestation.playIntegrity.utils.retryPlayIntegrityIO
import com.quanerex.android.security.attestation.playIntegrity.utils.TimeoutConfig
import com.quanerex.android.security.attestation.playIntegrity.utils.toPlayIntegrityRequest
import com.quanerex.android.security.attestation.trackers.PrepareOrigin
import app.brivilix.CrashReporter
import app.coroutines.DispatcherProvider2 as DispatcherProvider
import app.coroutines.DefaultDispatcherProvider as DispatcherProviderImpl
import playintegrity.attestation.LocalIntegrityRepository
import playintegrity.attestation.PlayIntegrityManager
import playintegrity.attestation.PlayIntegrityRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import lifecycle.ActivityRegistry
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import attestation2.AttestResult
import attestation2.AttestToken
import attestation2.PiToken
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

object AttestationServiceImpl : AttestationService {

    private var storage: DispatcherProvider = DispatcherProviderImpl()

    /**
     * Catches exceptions that escape coroutines launched on scope and records them with a resolved
     * message, so background failures are reported instead of crashing the process.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        CrashReporter.recordException(
            TrackableException(
                ErrorMessageResolver.resolve(Errors.UNHANDLED_EXCEPTION_ATTESTATION_SERVICE),
                throwable
            )
        )
    }

    /**
     * SupervisorJob keeps one failing background job from cancelling the rest. Launches on this
     * scope are fire-and-forget, and nothing waits on them.
     */
    private var scope = CoroutineScope(SupervisorJob() + storage.io + exceptionHandler)

    private var repository = LocalIntegrityRepository(
        TokenLocalDataSource(),
        LinkSeedLocalDataSource()
    )

    private var playIntegrityClient = PlayIntegrityManager.getInstance()

    /**
     * One remote source backs both the create and associate calls of sessionRepository and the
     * calls of attestationPlus.
     */
    private var remoteDataSource = PlayIntegrityRemoteSource(AttestationServiceProvider())

    private var sessionRepository = PlayIntegrityRepository(remoteDataSource)

    private var config = ConfigService()

    private var tokenMerger = DeviceIdUtils()

    private var attestationPlus: AttestationPlusRepository = AttestationPlusImpl(remoteDataSource, config)

    private var remediationService = RemediationService()

    // Result of the last remediation dialog, sent along with the next attest token request
    private val pendingDialogResult = AtomicReference<DialogResult?>(null)

    /**
     * A token is valid when the current time in milliseconds is below its expiry and it is unused.
     * For example, with expiry 5000, a check at 4999 passes and a check at 5000 fails.
     */
    private fun isValid(token: AttestToken) = Date().time < token.expiry && !token.used

    private fun filterValid(token: AttestToken) = if (isValid(token)) token else null

    /**
     * Returns the token only when it is expired or already used, so a non-null result means a new
     * token is needed.
     */
    private fun filterExpired(token: AttestToken) = if (isValid(token)) null else token

    /**
     * Sets the flag on this object at once, then persists it through updateTokenUse in a
     * background job. That job may finish after the caller already has the token.
     */
    private fun changeUse(token: AttestToken) {
        token.used = true
        scope.launch {
            repository.updateTokenUse()
        }
    }

    /**
     * Signs the token with the stored link seed through tokenMerger and passes addHash on. With no
     * seed or a null token, the token comes back unchanged; for example, a null seed and token
     * "abc" return "abc". linkPersist goes to fetchLinkSeed as given, and when it is true a
     * missing seed also starts a background fetch with false.
     */
    private suspend fun addHashToken(token: String?, addHash: Boolean, linkPersist: Boolean = false): String? {
        val linkSeed = repository.fetchLinkSeed(linkPersist)
        if (linkPersist) {
            prepareLinkSeedForMemory(linkSeed)
        }
        return linkSeed?.let { token?.let { t -> tokenMerger.sign(t, it.token, addHash) } } ?: token
    }

    /**
     * Returns the cached token, signed when a seed exists, or null. A valid token is marked used
     * and its reuse is tracked. An expired or used token is returned, without being marked, only
     * when errorWithTokenEnabled is on; otherwise the result is null.
     */
    private suspend fun getAttestTokenCache(tracker: AttestationTracker, action: String?): String? {

        val tokenOnlyInMemory = config.tokenOnlyInMemory
        val token: AttestToken? = repository.fetchToken(tokenOnlyInMemory)

        val attestToken = token?.takeIf { isValid(it) }?.let { v ->
            changeUse(v)
            tracker.signingTracker.trackReuse()
            val addHash = config.attestTokenHmacEnabled
            val linkPersist = config.linkSeedOnlyInMemory
            addHashToken(v.token, addHash, linkPersist)
        } ?: token?.takeIf { config.errorWithTokenEnabled }?.token?.let {
            val addHash = config.attestTokenHmacEnabled
            val linkPersist = config.linkSeedOnlyInMemory
            addHashToken(it, addHash, linkPersist)
        }

        // The sync receives the token object as fetched, and by now that object has used set if it
        // was consumed above. The action comes from attestationPlus.
        if (config.prepareSyncEnabled) {
            scope.launch {
                attestationPlus.sync(action, token)
            }
        }
        return attestToken
    }

    /**
     * Any failure, including a missing session, is tracked on the migration tracker and rethrown
     * wrapped in CreateAttestException.
     */
    private suspend fun createAttestToken(token: String?, source: String, tracker: AttestationTracker): TokenCreatedResponse {
        return try {
            val session = config.session ?: throw EmptyDeviceProfileSessionException()
            // getAndSet(null) takes the pending dialog result and clears it before sending, so the
            // result rides on this one request even if the request then fails.
            val request = AttestTokenRequest(
                session,
                token,
                source,
                tracker.identification,
                pendingDialogResult.getAndSet(null)
            )

            // The call is wrapped in retryIO with config.retryCount and a timeout from
            // TimeoutConfig. Creation is tracked only once a response is returned.
            retryIO(config.retryCount) {
                sessionRepository.attestToken(
                    request,
                    TimeoutConfig(config).getTimeoutOrDefault()
                )
            }.also {
                tracker.migrationTracker.trackCreated()
            }
        } catch (ex: Exception) {
            tracker.migrationTracker.trackFail("Create Attest failure: ${ex.message}")
            throw CreateAttestException(ex)
        }
    }

    /**
     * Creates a new token unless a valid one is passed; a null token and an invalid token both
     * qualify, because token?.let(::isValid) is then null or false. The old token string, if any,
     * goes into the request. CreateAttestException is tracked and swallowed, and other exceptions
     * reach the caller.
     */
    private suspend fun executePrepare(
        context: Context,
        source: String,
        runningMode: RunningMode,
        tracker: AttestationTracker,
        token: AttestToken?
    ) {
        if (token?.let(::isValid) != true) {
            tracker.trackStart(runningMode)
            try {
                val attestToken = createAttestToken(token?.token, source, tracker)
                processAttestTokenResponse(context, attestToken, tracker)
            } catch (ex: CreateAttestException) {
                tracker.migrationTracker.trackFail("Create Attest failure: ${ex.message}")
            }
        }
    }

    private suspend fun processAttestTokenResponse(
        context: Context,
        response: TokenCreatedResponse,
        tracker: AttestationTracker
    ) {
        // When generate is off, the attest token is saved as it is. Otherwise it is saved only
        // after generation and association both succeed. Any failure is tracked with the challenge
        // type and swallowed, and no new token is stored.
        if (!response.getPiToken().generate) {
            repository.saveToken(response.getAttestToken())
            return
        }
        runCatching {
            generatePlayIntegrityToken(context, response.getPiToken(), response.getAttestToken(), tracker)
            repository.saveToken(response.getAttestToken())
        }.onFailure {
            tracker.signingTracker.trackFail("attestation_play_integrity_failed", response.getPiToken().type)
        }
    }

    /**
     * Requests a Play Integrity token for the challenge, associates it with the attest token, and
     * stores any link seed from a successful response. A remediation action in the body is handed
     * to a background dialog job before the success check. Throws AttestationAssociateException
     * when the response is null or unsuccessful.
     */
    private suspend fun generatePlayIntegrityToken(
        context: Context,
        challenge: PiToken,
        attestToken: AttestToken,
        tracker: AttestationTracker
    ) {
        val piToken = requestIntegrityToken(context, challenge, tracker)
        tracker.signingTracker.trackCreated(challenge.type)

        val associateResponse = associateAttestToken(piToken, attestToken.token, tracker)

        associateResponse?.body()?.remediationAction?.also { remediationAction ->
            if (config.remediationDialog) {
                // The dialog runs on the current activity; if none is available, the job ends in
                // exceptionHandler before any result is stored. Otherwise the result waits in
                // pendingDialogResult and device preparation may follow. A fresh integrity token
                // is then requested unless remediationDialogNoRetrivePi is set.
                scope.launch {
                    val dialogResult = remediationService.handle(getCurrentActivity(), remediationAction, challenge.nonce.token)
                    pendingDialogResult.set(dialogResult)
                    handlePrepareDeviceAfterRemediation(context, tracker, PrepareOrigin.DIALOG_GENERAL)
                    if (config.remediationDialogNoRetrivePi.not()) {
                        requestIntegrityToken(context, challenge, tracker)
                    }
                }
            }
        }

        // A missing session also ends here, because associateAttestToken then returns a synthetic
        // 400 response.
        if (associateResponse == null || associateResponse.isSuccessful.not()) {
            val errorMessage = associateResponse?.message()
            tracker.associateTracker.trackFail("Associate failure: $errorMessage")
            throw AttestationAssociateException(Exception("Failure associate attest token"))
        }

        tracker.associateTracker.trackCreated()
        val linkSeed = associateResponse.body()?.linkSeed
        linkSeed?.let { repository.saveLinkSeed(it) }
    }

    /**
     * Only a null seed starts a background fetchLinkSeed(false); a non-null seed does nothing.
     */
    private fun prepareLinkSeedForMemory(linkSeed: LinkSeed?) {
        linkSeed ?: scope.launch { repository.fetchLinkSeed(false) }
    }

    /**
     * Reads the retry settings once and hands the request, built from the challenge, to
     * retryPlayIntegrityIO, which returns the token string.
     */
    private suspend fun requestIntegrityToken(
        context: Context,
        challenge: PiToken,
        tracker: AttestationTracker
    ): String {
        val isPiStandard = config.playIntegrityStandardEnabled
        val retryCount = config.retryCount
        val factor = config.factor
        val pollIntervalMillis = config.pollIntervalMillis

        return retryPlayIntegrityIO(
            { playIntegrityClient.requestToken(challenge.toPlayIntegrityRequest(), context) },
            tracker,
            isPiStandard,
            retryCount,
            pollIntervalMillis,
            factor
        )
    }

    /**
     * With no session, it builds a 400 error response locally and makes no network call. Otherwise
     * it sends the pair with retryIO, as createAttestToken does.
     */
    private suspend fun associateAttestToken(piToken: String, attestToken: String, tracker: AttestationTracker): Response<AssociateTokenResponse>? {
        val session = config.session
        return if (session != null) {
            val associateTokenRequest = AssociateTokenRequest(
                AssociateToken(
                    attestToken,
                    piToken
                ),
                session
            )
            retryIO(config.retryCount) {
                sessionRepository.associateToken(
                    associateTokenRequest,
                    TimeoutConfig(config).getTimeoutOrDefault()
                )
            }
        } else {
            Response.error(400, "Empty device profile session".toResponseBody())
        }
    }

    private fun handlePlayIntegrityExceptionRemediation(
        exception: PlayIntegrityException,
        tracker: AttestationTracker,
        context: Context
    ) {
        if (config.remediationDialogExceptionAttestation) {
            scope.launch {
                val dialogResult = remediationService.handle(getCurrentActivity(), exception, DialogFlagResolver.levelForSource(tracker.source))
                pendingDialogResult.set(dialogResult)
                handlePrepareDeviceAfterRemediation(context, tracker, PrepareOrigin.DIALOG_EXCEPTION)
            }
        }
    }

    /**
     * The registry is consulted only when remediationActivityRegistry is on. When that flag is
     * off, or the registry has no current activity, NoCurrentActivityException is thrown.
     */
    private fun getCurrentActivity(): Activity =
        (if (config.remediationActivityRegistry) ActivityRegistry.current() else null)
            ?: throw NoCurrentActivityException()

    /**
     * Returns at once. The launched job initialises config and creates a token when none is stored
     * or the stored one is expired or used.
     */
    override fun prepareAttestation(context: Context, source: String) {
        scope.launch {
            config.init(context, source)
            // The tracker reads config.deviceId, so it must be built after config.init.
            val tracker = AttestationTracker(source, config.deviceId)
            val token = repository.fetchToken(config.tokenOnlyInMemory)
            if (token == null || filterExpired(token) != null) {
                processCreateAttestToken(context, source, tracker)
            }
        }
    }

    /**
     * The lookup runs in this job. On a hit, the callback gets the token; on a miss, creation is
     * attempted first and failure is reported after it. If backgroundRunInBackground is on,
     * creation is only launched, so the failure arrives before creation ends.
     */
    override fun retrieveAttestationSignature(context: Context, source: String, callback: AttestationCallback) {
        scope.launch {
            config.init(context, source)
            val tracker = AttestationTracker(source, config.deviceId)
            val attestToken = requestAttestTokenAsync(this, source, tracker).await()
            val runner = OnceRunner()
            if (attestToken != null) {
                wrapOnSuccessUI(callback, attestToken, source, runner, context)
            } else {
                processCreateAttestToken(context, source, tracker)
                wrapOnFailureUI(callback, source, runner)
            }
        }
    }

    /**
     * Blocks the calling thread through the lookup and, on a miss, through the creation attempt,
     * unless creation is moved to the background. A miss still returns null even when creation
     * succeeds, so the new token serves only a later call.
     */
    override fun retrieveAttestationSignature(context: Context, source: String): String? {
        return runBlocking {
            config.init(context, source)
            val tracker = AttestationTracker(source, config.deviceId)
            val attestToken = requestAttestTokenAsync(this, source, tracker).await()
            if (attestToken == null) {
                processCreateAttestToken(context, source, tracker)
            }
            attestToken
        }
    }

    /**
     * With playIntegrityRetry on, the token and source are joined and prefixed with the package
     * name; for example, result "T" and source "login" pass "T:login" to withAppPrefix. Otherwise
     * the raw token is delivered. Either way, delivery goes through the runner's runOnce.
     */
    private suspend fun wrapOnSuccessUI(callback: AttestationCallback, result: String, source: String, action: OnceRunner, context: Context) {
        val str = if (config.playIntegrityRetry)
            with(AttestationSigner) { "$result:$source".withAppPrefix(context.packageName) } else result
        return action.runOnce {
            callback.onSuccess(str)
        }
    }

    private suspend fun wrapOnFailureUI(callback: AttestationCallback, source: String, action: OnceRunner) {
        return action.runOnce {
            callback.onFailure("Create Attest failure: on Attestation: $source")
        }
    }

    private suspend fun processResponseAttestToken(piResponse: AttestResult, context: Context, tracker: AttestationTracker, source: String) = coroutineScope {
        when (piResponse) {
            is AttestResult.Error -> {
                val ex = piResponse.ex
                if (ex is PlayIntegrityException) {
                    handlePlayIntegrityExceptionRemediation(
                        ex,
                        tracker,
                        context
                    )
                    wrapOnFailureUI(piResponse.callback, source, piResponse.retryAction)
                } else {
                    wrapOnFailureUI(piResponse.callback, source, piResponse.retryAction)
                }
            }
            is AttestResult.Token -> {
                wrapOnSuccessUI(
                    piResponse.callback,
                    piResponse.token,
                    source,
                    piResponse.retryAction,
                    context
                )
            }
            else -> Unit
        }
    }

    private suspend fun processSuccessAttestToken(token: AttestToken, context: Context, source: String, tracker: AttestationTracker) = coroutineScope {
        val run: suspend () -> Unit = {
            executePrepare(context, source, RunningMode.REFETCH, tracker, token)
        }
        if (config.checkRunInBackground)
            scope.launch {
                run.invoke()
            }
        else run()
    }

    /**
     * Passes PREFETCH and no token, so executePrepare always tries creation. With
     * backgroundRunInBackground on, the job goes to the object's scope rather than this
     * coroutineScope, so the call returns without waiting; otherwise the call waits for creation.
     */
    private suspend fun processCreateAttestToken(context: Context, source: String, tracker: AttestationTracker) = coroutineScope {
        val run: suspend () -> Unit = {
            executePrepare(context, source, RunningMode.PREFETCH, tracker, null)
        }
        if (config.backgroundRunInBackground)
            scope.launch {
                run()
            }
        else run()
    }

    /**
     * The scope parameter shadows the scope field, so both async steps run in the caller's job.
     * The attestationPlus result is awaited first and is then used only as the sync action of the
     * cache lookup.
     */
    private fun requestAttestTokenAsync(scope: CoroutineScope, source: String, tracker: AttestationTracker): Deferred<String?> = scope.async {
        val legalSkin = requestAttestTokenPlusAsync(this, source).await()
        getAttestTokenCache(tracker, legalSkin)
    }

    private fun requestAttestTokenPlusAsync(scope: CoroutineScope, source: String): Deferred<String?> = scope.async {
        attestationPlus.requestToken(source)
    }

    /**
     * Runs only when remediationDialogResultPrepare is on. It tracks a request of 1 with its
     * origin, calls prepareIntegrity with true, and tracks the finish. Only
     * PlayIntegrityPrepareException is caught and tracked.
     */
    private suspend fun handlePrepareDeviceAfterRemediation(context: Context, tracker: AttestationTracker, origin: PrepareOrigin) {
        val enabled = config.remediationDialogResultPrepare
        if (enabled) {
            try {
                tracker.prepareTracker.trackRequest(1, origin)
                playIntegrityClient.prepareIntegrity(
                    context,
                    true
                )
                tracker.prepareTracker.trackFinish(origin)
            } catch (ex: PlayIntegrityPrepareException) {
                tracker.prepareTracker.trackFail(ex.message, origin)
            }
        }
    }
}
