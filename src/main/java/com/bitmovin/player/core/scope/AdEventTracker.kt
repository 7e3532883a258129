/*
 * Listens for ad lifecycle events and reports the matching VAST tracking entries through the
 * loader taken from the VAST client. Events are collected on a main scope, starting in the
 * constructor. Each event is mapped by subtype to a list of iterators through AdEventFilters. Each
 * iterator is then sent by id in its own coroutine on an IO scope. Disposing cancels both scopes,
 * which ends collection and any sends still pending.
 */
package com.bitmovin.player.core.scope

import com.bitmovin.player.base.internal.Disposable
import com.bitmovin.player.base.internal.util.ScopeProvider
import com.bitmovin.player.core.events2.AdEvent2
import com.bitmovin.player.core.events2.AdIterator
import com.bitmovin.player.core.events2.FlowEventSource
import com.bitmovin.player.core.events2.Quartile
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import vast.ActionArgs
import vast.Logger2
import vast.ads.VastClient
import kotlin.reflect.KClass

/**
 * Forwards ad lifecycle events to the tracker of the VAST client.
 *
 * Processes events from a [FlowEventSource], resolves the corresponding [AdIterator] tracking entries,
 * and dispatches them via the injected [ActionArgs] client.
 */
class AdEventTracker(
    scopeProvider: ScopeProvider,
    vastClient: VastClient,
    private val adEventReporter: FlowEventSource,
) : Disposable {
    /**
     * Both scopes come from the provider under the same name; collection runs on the main one and
     * network sends run on the IO one.
     */
    private val ioScope = scopeProvider.createIoScope("BitmovinAdTracker")
    private val mainScope = scopeProvider.createMainScope("BitmovinAdTracker")
    private val eventSender: ActionArgs = vastClient.vastLoader

    init {
        // Collection starts as soon as the object is built and keeps running until dispose cancels
        // mainScope.
        mainScope.launch {
            adEventReporter.eventFlow.collect { event -> handleTrackingEvent(event) }
        }
    }

    private fun handleTrackingEvent(event: AdEvent2) {
        dispatchEvent(event)
    }

    private fun dispatchEvent(event: AdEvent2) {
        // The exhaustive when yields null for ready events and for toggles that did not change
        // state; null means nothing is sent.
        val iterators = when (event) {
            is AdEvent2.AdPausedEvent ->
                AdEventFilters.getEventsOfType(event, AdIterator.Paused::class)
            is AdEvent2.AdPlayingEvent ->
                AdEventFilters.getEventsOfType(event, AdIterator.Playing::class)
            is AdEvent2.AdStartedEvent ->
                AdEventFilters.getEventsOfType(event, AdIterator.Started::class)
            is AdEvent2.AdResumedEvent ->
                AdEventFilters.getTrackingEvents(event) +
                    AdEventFilters.getPositionEvents(event) +
                    AdEventFilters.getEventsOfType(event, AdIterator.Resumed::class)
            is AdEvent2.AdSkippedEvent ->
                AdEventFilters.getEventsOfType(event, AdIterator.Skipped::class)
            is AdEvent2.AdQuartileEvent ->
                AdEventFilters.getEventsOfType(event, resolveProgressType(event))

            is AdEvent2.AdProgressEvent -> AdEventFilters.getProgressEvents(event)
            is AdEvent2.AdToggleEvent -> {
                // Returns null when enabled equals previousEnabled, so repeating the same state
                // reports nothing.
                resolveToggleType(event)?.let {
                    AdEventFilters.getEventsOfType(event, it)
                }
            }
            is AdEvent2.AdErrorEvent2 ->
                AdEventFilters.getEventsOfType(event, AdIterator.Error::class)
            is AdEvent2.AdReadyEvent -> null
        }

        // Launching per iterator means the collector on the main scope never waits for a send to
        // finish.
        iterators?.forEach { iterator ->
            ioScope.launch {
                // Error entries raised by an error event are logged together with the error; every
                // other entry is sent by its id alone.
                if (iterator is AdIterator.Error && event is AdEvent2.AdErrorEvent2) {
                    Logger2.log(eventSender, iterator.id, event.error)
                } else {
                    eventSender.send(iterator.id)
                }
            }
        }
    }

    /**
     * Each quartile maps to exactly one iterator class, and Completed is treated as the fourth
     * quartile.
     */
    private fun resolveProgressType(event: AdEvent2.AdQuartileEvent): KClass<out AdIterator> =
        when (event.quartile) {
            Quartile.First -> AdIterator.FirstQuartile::class
            Quartile.Second -> AdIterator.SecondQuartile::class
            Quartile.Third -> AdIterator.ThirdQuartile::class
            Quartile.Completed -> AdIterator.Completed::class
        }

    private fun resolveToggleType(event: AdEvent2.AdToggleEvent): KClass<out AdIterator>? =
        when {
            event.enabled == event.previousEnabled -> null
            event.enabled -> AdIterator.Enabled::class
            else -> AdIterator.Disabled::class
        }

    override fun dispose() {
        // mainScope is cancelled first so no new events are dispatched, and then ioScope is
        // cancelled, which stops any sends still queued.
        mainScope.cancel()
        ioScope.cancel()
    }
}
