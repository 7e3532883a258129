package com.bitmovin.vastclient.ad

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import result2.Err
import result2.Ok
import result2.Result2
import result2.suspendedFlatMap
import vast.ads.VastClient
import vast.ads.VastResponse
import ads.VastTracker
import ads.trackError
import vasterror.VastErrorWrapper
import kotlin.coroutines.coroutineContext

internal class VastLoader(
    private val vastLoadingParser: LegalSkin,
    private val vastWrapperResolver: WrapperResolver,
    override val vastTracker: VastTracker
) : VastClient {

    override suspend fun fetchVast(url: String, timeout: Long): Result2<VastResponse, VastErrorWrapper> {
        // SupervisorJob keeps a failing tracking job from cancelling the caller, and lets tracking
        // outlive the timeout block.
        val scope = CoroutineScope(coroutineContext + SupervisorJob())

        // We need to check the root-vast def for error-urls.
        // In rare cases, the root vast does not have inline or wrapper elements,
        // and therefore goes into error-handling paths.
        var rootVastErrorUrls: List<String> = emptyList()
        // The timeout covers fetching, parsing and building the sequences; on expiry the result is
        // Err(Timeout) and no root error URLs are reported.
        val result: Result2<VastResponse, VastErrorWrapper> =
            withTimeoutOrNull(timeout) {
                vastLoadingParser.fetch(url)
                    .suspendedFlatMap { vastParser ->
                        rootVastErrorUrls = vastParser.errors

                        // The root Error URLs were already captured, so returning NoAds here still
                        // lets them be reported below.
                        if (vastParser.ads.isEmpty()) {
                            // See rootVastErrorUrls comment: this should still
                            // trigger Errors
                            return@suspendedFlatMap Err(NoAds)
                        }

                        // Ranked ads are resolved up front; unranked ads are kept for the resolver
                        // as a fallback chain.
                        val (rankedAds, unrankedAds) = vastParser.ads.partition { it.sequence != null }

                        val wrapperElements = vastWrapperResolver.toAdSequence(rankedAds)
                        val elementsIterator = wrapperElements.collectAds()
                        val errorTrackerResolver = ErrorTracker(vastTracker, emptyList())

                        // First of all, send out all errors collected from above.
                        // Tracking runs on the outer scope, not inside the timeout block.
                        val failedResults = elementsIterator.filterIsInstance<ParseResult.Failure>()
                        // Error tracking is fire-and-forget, so fetchVast does not wait for it.
                        scope.launch {
                            failedResults.forEach { failedParseResult: ParseResult.Failure ->
                                errorTrackerResolver.trackErrors(
                                    failedParseResult.error,
                                    failedParseResult.flattenFailureWrappers()
                                )
                            }
                        }

                        // The resolver is given the unranked ads and also goes into the response,
                        // so fallbacks are resolved later with the same timeout.
                        val resolver = TimedAdChainResolver(
                            iterator = vastWrapperResolver.toAdSequence(unrankedAds),
                            trackError = errorTrackerResolver::trackErrors,
                            timeout = timeout,
                        )

                        val adsIterator = elementsIterator.convertAll(resolver)
                        val adSequence = adsIterator.resolveFirstNonEmpty(resolver)

                        Ok(VastResponse(
                            vastParser.version,
                            adSequence,
                            resolver
                        ))
                    }
            } ?: Err(Timeout())

        // We need to check the root-vast def for error-urls.
        // In rare cases, the root vast does not have inline or wrapper elements,
        // and therefore goes into error-handling paths.
        if (result is Err && result.error is NoAds) {
            // Only NoAds triggers these reports; other errors leave the root Error URLs unused.
            rootVastErrorUrls.forEach {
                vastTracker.trackError(it, result.error.vastError)
            }
        }
        return result
    }
}
