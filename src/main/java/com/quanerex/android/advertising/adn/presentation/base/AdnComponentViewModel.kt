/*
 * Holds the state of one ad component: it fetches the component's template through
 * getTemplateUseCase, posts preview, loaded and error states plus a loading flag, and sends print
 * and click tracking through sentTrackUseCase. The flow splits on hasAnyThreshold(componentData).
 * When it is false, the host calls fetchDataIfNeeded, event-bus events are forwarded, and each
 * scroll update goes through checkPrintCondition to sendPrintTrack. When it is true, initFetch
 * posts a shimmer preview and trackPrint checks the item index against a widened visible range.
 * initComponentData has to come first, since most paths read componentData and do nothing or post
 * an error when it is null.
 */
package com.quanerex.android.advertising.adn.presentation.base

import adn.utils.hasOnlyBlankItems
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.quanerex.android.advertising.adn.domain.model.AdnTemplate
import com.quanerex.android.advertising.adn.domain.model.AdnTemplateShimmerFetch
import com.quanerex.android.advertising.adn.domain.model.AdnTemplateWrapper
import com.quanerex.android.advertising.adn.domain.model.PreviewTemplateType
import com.quanerex.android.advertising.adn.domain.model.PrintThreshold
import com.quanerex.android.advertising.adn.domain.model.TemplateType
import com.quanerex.android.advertising.adn.domain.model.TrackInfo
import com.quanerex.android.advertising.adn.domain.model.init.AdnComponentData
import com.quanerex.android.advertising.adn.domain.usecase.UseCase
import com.quanerex.android.advertising.adn.domain.usecase.viewability.OmidClient
import config.ViewabilityConfig
import deeplink2.toErrorThrowable
import events.Event
import events.EventBus
import events.EventLiveData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import state.TemplateState
import adn.utils.hasAnyThreshold
import adn.utils.hasNoSettings

/**
 * Flows from both use cases are collected in viewModelScope, with their upstream moved onto
 * dispatcher by flowOn.
 */
class AdnComponentViewModel(
    private val getTemplateUseCase: UseCase<AdnComponentData?, Flow<AdnTemplate>>,
    private val sentTrackUseCase: UseCase<TrackInfo, Flow<String>>,
    private val omidClientUseCase: OmidClient,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    /**
     * Print paths read the last posted state back from here, so the published template is also the
     * source for deferred prints and checkPrintCondition.
     */
    private val templateState = EventLiveData<TemplateState<AdnTemplateWrapper>>()
    /**
     * Set to false when a fetch starts and to true once a template is published;
     * checkPrintCondition acts only while it reads true.
     */
    private val loading = MutableLiveData<Boolean>()
    private val eventState = EventLiveData<Event>()

    /**
     * True while a fetch runs. It blocks a second fetch and all threshold prints, and it is
     * cleared on a fetch error, on each emitted template, or through reset.
     */
    private var lazyFetchStarted = false
    /**
     * Changed only by setRenderReady; printByIndex does nothing until it is true.
     */
    private var renderReady = false
    /**
     * Holds the isSend value of the last print call, and checkPrintCondition stays silent while it
     * is true.
     */
    private var printInProgress = false
    /**
     * The template writes below replace adnTemplateBase on this object itself.
     */
    private var componentData: AdnComponentData? = null

    /**
     * Reads false until the init coroutine has stored the config value.
     */
    var viewabilityEnabled = false
        private set
    private var viewabilityActive = false

    init {
        // Loads the viewability flags as soon as the view model is created
        viewModelScope.launch {
            viewabilityEnabled = ViewabilityConfig.isEnabled()
            viewabilityActive = ViewabilityConfig.isActive()
        }
    }

    /**
     * The object is kept as given, so later writes to adnTemplateBase also change the caller's
     * instance.
     */
    fun initComponentData(componentData: AdnComponentData) {
        this.componentData = componentData
    }

    /**
     * Each read of this property wraps loading in a new distinctUntilChanged LiveData.
     */
    val loadingLiveData: LiveData<Boolean>
        get() = loading.distinctUntilChanged()

    val templateLiveData: LiveData<TemplateState<AdnTemplateWrapper>>
        get() = templateState

    val eventLiveData: LiveData<Event>
        get() = eventState

    /**
     * Event-bus events are forwarded only in the no-threshold mode; threshold mode uses
     * trackPrint instead.
     */
    fun initEvents() {
        if (hasAnyThreshold(componentData)) return
        // Each call launches another collector, which lives as long as viewModelScope or the flow.
        viewModelScope.launch {
            EventBus.events().collect { event ->
                eventState.postValue(event)
            }
        }
    }

    /**
     * Acts only in threshold mode, and only when hasNoSettings holds. It swaps the template base
     * for a shimmer placeholder and posts the preview matching preview?.id.
     */
    fun initFetch() {
        if (!hasAnyThreshold(componentData)) return
        viewModelScope.launch {
            componentData?.apply {
                if (hasNoSettings(this)) {
                    adnTemplateBase = AdnTemplateShimmerFetch()
                    templateState.postValue(TemplateState.Preview(
                        PreviewTemplateType.findById(preview?.id)
                    ))
                }
            }
        }
    }

    /**
     * Calls made while a fetch is running return early inside findDataWithNotValidationLazyFetch.
     */
    fun fetchDataIfNeeded() {
        if (!hasAnyThreshold(componentData)) {
            findDataWithNotValidationLazyFetch()
        }
    }

    /**
     * A null threshold sends nothing; otherwise its four indices go to printByIndex.
     */
    fun trackPrint(threshold: PrintThreshold?) {
        if (!hasAnyThreshold(componentData)) return
        viewModelScope.launch {
            threshold?.apply {
                printByIndex(
                    firstVisibleItemIndex,
                    lastVisibleItemIndex,
                    lastItemIndex,
                    index
                )
            }
        }
    }

    suspend fun printByIndex(
        firstVisibleItemIndex: Int,
        lastVisibleItemIndex: Int,
        lastItemIndex: Int,
        index: Int
    ) {
        val componentData = componentData ?: return
        // Prints only once rendering is ready and no fetch is running.
        if (renderReady && !lazyFetchStarted) {
            val threshold = componentData.thresholdSettings?.fetch ?: 0
            val printThreshold = componentData.thresholdSettings?.print

            // With a body, the print threshold (or 0) is used. Without one, it is used only within
            // 0..fetch; e.g. fetch 3: print 5 gives 3, print -1 gives 3, print 2 gives 2.
            val effectiveThreshold = if (componentData.hasBody()) {
                printThreshold ?: 0
            } else {
                when {
                    printThreshold == null -> threshold
                    printThreshold < 0 || printThreshold > threshold -> threshold
                    else -> printThreshold
                }
            }

            // Widens the visible range by effectiveThreshold on both sides, clamped to [0, lastItemIndex];
            // e.g. visible 4..6, effectiveThreshold 2, last 7 gives 2..7.
            val firstVisibleItemThresholdIndex = differenceFunction(firstVisibleItemIndex, effectiveThreshold)
            val lastVisibleItemThresholdIndex = sumFunction(lastVisibleItemIndex, effectiveThreshold, lastItemIndex)
            val withinThreshold =
                firstVisibleItemThresholdIndex <= index && index <= lastVisibleItemThresholdIndex
            val currentTemplate = componentData.adnTemplateBase as? AdnTemplate
            // sendTrackTypePrint clears isSentPrint, so each template gets at most one threshold
            // print.
            if (currentTemplate != null && currentTemplate.isSentPrint && withinThreshold) {
                sendTrackTypePrint()
            }
        }
    }

    // Difference clamped to zero
    private val differenceFunction: (Int, Int) -> Int = { a, b ->
        maxOf(0, a - b)
    }

    // Sum clamped to the given maximum
    private val sumFunction: (Int, Int, Int) -> Int = { a, b, max ->
        minOf(a + b, max)
    }

    /**
     * The flag, the preview and loading=false are all set before the coroutine starts, so a repeat
     * call returns at once. With no componentData, an Error is posted and lazyFetchStarted stays
     * true.
     */
    private fun findDataWithNotValidationLazyFetch() {
        if (lazyFetchStarted) return
        lazyFetchStarted = true
        printInProgress = false
        val previewTemplate = PreviewTemplateType.findById(componentData?.preview?.id)
        templateState.postValue(TemplateState.Preview(previewTemplate))
        loading.postValue(false)
        viewModelScope.launch {
            val data = componentData ?: run {
                templateState.postValue(TemplateState.Error())
                initViewabilitySession()
                return@launch
            }
            getTemplateUseCase(data)
                .flowOn(dispatcher)
                .catch { e ->
                    lazyFetchStarted = false
                    // The flag is cleared first, so the next fetchDataIfNeeded can try again.
                    templateState.postValue(TemplateState.Error(e.toErrorThrowable()))
                }
                .collect { adnTemplateResponse ->
                    lazyFetchStarted = false
                    componentData?.apply {
                        // The new template keeps the old template's print flag. When the current
                        // base is null or not an AdnTemplate, the flag defaults to true, so a
                        // fresh template can be printed.
                        val isSentPrint = (adnTemplateBase as? AdnTemplate)?.isSentPrint ?: true
                        adnTemplateResponse.isSentPrint = isSentPrint
                        adnTemplateBase = adnTemplateResponse
                    }
                    // The viewability client is set up only for a known template type while
                    // viewability is enabled; both branches publish the template.
                    if (componentData?.adnTemplate?.template != TemplateType.UNKNOWN && viewabilityEnabled) {
                        omidClientUseCase.setOmidClient(componentData)
                        startAdSession()
                        publishTemplate(adnTemplateResponse)
                    } else {
                        publishTemplate(adnTemplateResponse)
                    }
                    // This is what opens checkPrintCondition's first gate.
                    loading.postValue(true)
                }
        }
    }

    /**
     * Runs the client's stop() on the main dispatcher and suspends until it returns, so
     * publishTemplate follows it.
     */
    private suspend fun startAdSession() {
        withContext(Dispatchers.Main) {
            omidClientUseCase.getOmidClient(componentData)?.stop()
        }
    }

    /**
     * The client's resume() comes before the Loaded state is posted.
     */
    fun publishTemplate(template: AdnTemplate) {
        omidClientUseCase.getOmidClient(componentData)?.resume()
        templateState.postValue(TemplateState.Loaded(AdnTemplateWrapper(template)))
    }

    /**
     * Does nothing when no client is registered for componentData.
     */
    fun attachViewToSession(view: View) {
        omidClientUseCase.getOmidClient(componentData)?.observe(view)
    }

    /**
     * Used when a fetch cannot start because there is no componentData.
     */
    fun initViewabilitySession() {
        omidClientUseCase.finishOmidSession(componentData)
    }

    /**
     * The print paths pass their isSend value, so pause() runs only for a print that counts.
     */
    fun endViewabilitySession(sendImpression: Boolean) {
        if (sendImpression) {
            omidClientUseCase.getOmidClient(componentData)?.pause()
        }
    }

    /**
     * With a body, the template comes from componentData; otherwise it comes from the last posted
     * state.
     */
    fun sendPrintTrack(isSend: Boolean) {
        if (componentData?.hasBody() == true) {
            sendTrackTypePrintFastLoading(isSend)
        } else {
            sendTrackTypePrintDeferredLoading(isSend)
        }
    }

    /**
     * No-threshold mode only. The list is emptied only after the NewPrint flow completes, so a
     * later onAttached does not send it again.
     */
    fun sendDelayedPrint() {
        if (hasAnyThreshold(componentData)) return
        templateState.value?.wrapper?.adnTemplate?.delayedPrintUrls?.takeIf {
            it.isNotEmpty()
        }?.let {
            viewModelScope.launch {
                templateState.value?.wrapper?.adnTemplate?.apply {
                    sentTrackUseCase(TrackInfo.NewPrint(delayedPrintUrls))
                        .flowOn(dispatcher)
                        .collect()
                    delayedPrintUrls = emptyList()
                }
            }
        }
    }

    /**
     * Not tied to any print flag; every call sends.
     */
    fun sendTrackTypeClick(clickUrls: List<String>) {
        viewModelScope.launch {
            sentTrackUseCase(TrackInfo.Click(clickUrls))
                .flowOn(dispatcher)
                .collect()
        }
    }

    /**
     * The copy comes from the posted state and may be null. The flag is read and then cleared
     * before the first suspension, so a printByIndex running meanwhile sees false.
     */
    private suspend fun sendTrackTypePrint() {
        val adnTemplate = templateState.value?.wrapper?.adnTemplate
        val newAdnTemplateWrapper = adnTemplate?.copy()
        val isSend = (componentData?.adnTemplateBase as? AdnTemplate)?.isSentPrint == true
        (componentData?.adnTemplateBase as? AdnTemplate)?.isSentPrint = false
        componentData?.run {
            sentTrackUseCase(TrackInfo.Print(newAdnTemplateWrapper))
                .flowOn(dispatcher)
                .collect()
            endViewabilitySession(isSend)
        }
    }

    /**
     * Only the copy gets the combined flag; the posted template is left unchanged.
     */
    private fun sendTrackTypePrintDeferredLoading(isSend: Boolean) {
        viewModelScope.launch {
            printInProgress = isSend
            val adnTemplate = templateState.value?.wrapper?.adnTemplate
            adnTemplate?.let {
                val newAdnTemplate = adnTemplate.copy()
                newAdnTemplate.isSentPrint = it.isSentPrint && isSend
                sentTrackUseCase(TrackInfo.Print(newAdnTemplate))
                    .flowOn(dispatcher)
                    .collect()
                endViewabilitySession(isSend)
            }
        }
    }

    /**
     * E.g. a flag of true with isSend true sends a copy marked true and then clears the original.
     * With isSend false, a copy marked false is sent and the original stays true for a later call.
     */
    private fun sendTrackTypePrintFastLoading(isSend: Boolean) {
        viewModelScope.launch {
            printInProgress = isSend
            val adnTemplate =
                (componentData?.adnTemplateBase as? AdnTemplate)
            adnTemplate?.let {
                val newAdnTemplate = adnTemplate.copy()
                newAdnTemplate.isSentPrint = newAdnTemplate.isSentPrint && isSend
                sentTrackUseCase(TrackInfo.Print(newAdnTemplate))
                    .flowOn(dispatcher)
                    .collect()
                endViewabilitySession(isSend)
                adnTemplate.isSentPrint = adnTemplate.isSentPrint && !isSend
            }
        }
    }

    fun isPrintInProgress() = printInProgress

    /**
     * Returns the live object, not a copy.
     */
    fun getComponentData() = componentData

    /**
     * The host's lifecycle started: events are forwarded (no-threshold mode) or the threshold
     * mode's preview is posted.
     */
    fun onStart() {
        initEvents()
        initFetch()
    }

    /**
     * The component is on screen again: prints held back for later go out now.
     */
    fun onAttached() {
        sendDelayedPrint()
    }

    /**
     * Lets the next start fetch again and the next print be sent.
     */
    fun reset() {
        setLazyFetchStarted(false)
        setPrintInProgress(false)
    }

    /**
     * The component's position on screen, as the scroll update reads it: its distance below the
     * screen's bottom, the share of it shown, its horizontal position and the screen density.
     */
    fun trackVisibility(diffBottomScreenVsTopView: Int, scaleRatio: Float, xAxis: Float, density: Float) {
        // The arguments map by position onto index, visibleProportion, scrollDelta and
        // screenHeight, which checkPrintCondition reads as item index, visible share, scroll speed
        // and screen height.
        onScrollUpdate(diffBottomScreenVsTopView, scaleRatio, xAxis, density)
    }

    /**
     * A template without a print URL has nothing to track.
     */
    fun isTrackingDisabled() = (componentData?.adnTemplateBase as? AdnTemplate)?.hasOnlyBlankItems() == true

    fun setRenderReady(ready: Boolean) {
        renderReady = ready
    }

    /**
     * Threshold mode ignores scroll updates and prints through trackPrint instead.
     */
    fun onScrollUpdate(
        index: Int,
        visibleProportion: Float,
        scrollDelta: Float,
        screenHeight: Float
    ) {
        if (hasAnyThreshold(componentData)) return
        checkPrintCondition(index, visibleProportion, scrollDelta, screenHeight)
    }

    /**
     * Setting true blocks further fetches and threshold prints until it is cleared.
     */
    fun setLazyFetchStarted(started: Boolean) {
        lazyFetchStarted = started
    }

    fun setPrintInProgress(inProgress: Boolean) {
        printInProgress = inProgress
    }

    /**
     * Every path that passes the gates calls sendPrintTrack, with isSend false when the rule
     * fails. The override rule is tried first, then a non-negative lazy value, then the
     * negative-lazy rule.
     */
    private fun checkPrintCondition(
        itemIndex: Int,
        visibleProportion: Float,
        scrollSpeed: Float,
        screenHeight: Float
    ) {
        if (loadingLiveData.value != true || printInProgress) return

        val template = templateState.value?.wrapper?.adnTemplate
            ?: return

        val lazyLoadingThreshold = template.lazyLoadingOverride

        if (lazyLoadingThreshold != null) {
            // E.g. override 0.3 with 0.75 visible gives 0.3 >= 0.25, which is true; an itemIndex
            // of 0 or less sends in any case.
            val isAlmostVisible = lazyLoadingThreshold.toFloat() >= 1f - visibleProportion
            sendPrintTrack(itemIndex <= 0 || isAlmostVisible)
            return
        }

        val defaultPercentageThreshold = template.lazy
        if (defaultPercentageThreshold >= 0) {
            // E.g. lazy 0.5 with 0.4 visible is false unless itemIndex <= 0.
            val isAlmostVisible = defaultPercentageThreshold <= visibleProportion
            sendPrintTrack(itemIndex <= 0 || isAlmostVisible)
            return
        }

        // Here lazy is negative. E.g. itemIndex -200 with screenHeight 1000 gives -0.2 <= -0.1 for
        // lazy -0.1, and the print is sent only if scrollSpeed > 0.
        val itemVisibleProportion = itemIndex / screenHeight
        val isPastDefaultPercentage = itemVisibleProportion <= defaultPercentageThreshold
        sendPrintTrack(isPastDefaultPercentage && scrollSpeed > 0)
    }
}
