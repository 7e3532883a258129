/*
 * Starts the single sign on activity and turns the result events sent back to this manager into
 * authentication outcomes. askForSession resets a pending counter and checks on the main
 * dispatcher that the intent resolves to exactly one activity. If it does, it starts the activity
 * on the IO dispatcher and counts it. Result events arrive in onEvent from the topic subscribed at
 * construction, and collectResult buffers them until the counter reaches zero and then hands back
 * one result. onEvent reports that result to AuthenticationManager as a success or a failure,
 * while triggerSingleSignOnIntents separately builds a service action from the factory and
 * performs it.
 */
package com.quanerex.android.authentication

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.concurrency.DefaultDispatchers
import app.concurrency.DispatcherSet
import app.data.dispatch.DispatcherBridge
import app.data.dispatch.EventBus
import app.dispatcher.subscriber.EventSubscriber
import app.dispatcher.subscriber.SubscriberDefaults
import com.quanerex.android.data_dispatcher.core.ThreadMode
import app.service2.SsoIntentSender
import app.tracking6.SsoTracker
import com.quanerex.android.authentication.sso.domain.factory.SingleSignOnServiceActionFactory
import com.quanerex.android.commons.logging.Log
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import singlesignon.SingleSignOnServiceResource

/**
 * The manager who commands the [SingleSignOnActivity] to ask for a session using
 * Single Sign On and dispatch the system events
 *
 */
class SingleSignOnManager internal constructor(
    private val applicationContext: Context,
    private val dispatcherProxy: EventBus,
    private val schedulerProvider: DispatcherSet,
    private val singleSignOnEventTracker: SsoTracker,
    private val authenticationManager: AuthenticationManager,
    private val singleSignOnServiceActionFactory: SingleSignOnServiceActionFactory) : EventSubscriber {

    /**
     * Number of started activities whose results are still awaited; askForSession sets it to 0 and
     * adds one after each successful start.
     */
    private val pendingCounter = AtomicInteger(0)
    /**
     * Results received in the current round, emptied each time collectResult returns one.
     */
    private val pendingResults = LinkedList<SingleSignOnIntentResultEvent>()

    init {
        // Subscribing here means every instance receives events on this topic through onEvent from
        // construction on.
        dispatcherProxy.subscribe("single_sign_on_event_topic", this)
    }

    /**
     * Convenience constructor that supplies default collaborators and the shared
     * AuthenticationManager instance.
     */
    constructor(applicationContext: Context) : this(applicationContext,
        DispatcherBridge(),
        DefaultDispatchers(),
        SsoTracker(),
        AuthenticationManager.getInstance(),
        singleSignOnServiceActionFactory = SingleSignOnServiceActionFactory())

    /**
     * Triggers a [SingleSignOnActivity] that will get a Single Sign On
     * session from a [SingleSignOnService] and starts the session in this context
     *
     * @param activity The activity from which the session is requested; the application context is used when null
     */
    fun askForSession(activity: Activity?) {
        val context = activity ?: applicationContext
        singleSignOnEventTracker.trackSessionRequest("start")
        // Resetting here drops any count left over from an earlier request that never delivered
        // its result.
        pendingCounter.set(0)
        context.also {
            val intent = createSessionIntent()
            CoroutineScope(schedulerProvider.mainDispatcher).launch {
                // Both zero and several matching activities are treated as a failure, and only the
                // tracker records it.
                if (hasSingleResolver(intent)) {
                    intent.putExtra("is_device_signing_enabled", true)
                    withContext(schedulerProvider.ioDispatcher) {
                        context.startActivity(intent)
                        // The count only rises once startActivity has returned without throwing.
                        pendingCounter.incrementAndGet()
                    }
                } else {
                    singleSignOnEventTracker.trackSessionRequest(
                        "finish",
                        "SSO Problem to resolve the application package"
                    )
                }
            }
        }
    }

    fun collectResult(event: SingleSignOnIntentResultEvent): SingleSignOnIntentResultEvent? {
        pendingResults.add(event)
        // With one activity started, the counter goes from 1 to 0 and the result is returned at
        // once; with none started it goes from 0 to -1, which also counts as done.
        if (pendingCounter.decrementAndGet() <= 0) {
            // A result carrying a session or device signing data is preferred; otherwise the
            // last collected result is returned.
            val bestResult = pendingResults.lastOrNull { it.session != null || it.valmeVexData != null }
                ?: pendingResults[pendingResults.size - 1]
            // Clearing here keeps old results from being chosen in the next round.
            pendingResults.clear()
            return bestResult
        }
        // A null result means more results are still expected, and onEvent then does nothing.
        return null
    }

    /**
     * Create intent to starts [SingleSignOnActivity].
     *
     * @return The intent which will start [SingleSignOnActivity] when running.
     */
    internal fun createSessionIntent() =
        Intent(applicationContext, SingleSignOnActivity::class.java)
            .setPackage(applicationContext.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

    /**
     * The intent names both the class and the package, so exactly one match is the expected case.
     */
    internal fun hasSingleResolver(intent: Intent) =
        applicationContext.packageManager.queryIntentActivities(intent, 0).size == 1

    fun triggerSingleSignOnIntents(
        action: SingleSignOnAction,
        session: Session?,
        secretKey: ByteArray?
    ) {
        CoroutineScope(schedulerProvider.mainDispatcher).launch {
            val serviceStrategy = SsoIntentSender(applicationContext)
            // A PendingIntent records the package that created it, here this app, so whoever
            // receives it can tell which app sent it.
            val pendingIntent = PendingIntent.getService(
                applicationContext,
                0,
                Intent(),
                PendingIntent.FLAG_IMMUTABLE
            )

            val singleSignOnServiceResource = SingleSignOnServiceResource(
                singleSignOnAction = action,
                serviceStrategy = serviceStrategy,
                pendingIntent = pendingIntent
            )
            val serviceAction = singleSignOnServiceActionFactory.get(
                singleSignOnServiceResource,
                session,
                secretKey
            )
            // The factory picks the concrete action from the action type, session and key, and
            // perform runs it with the application context.
            serviceAction.perform(applicationContext)
        }
    }

    override fun onEvent(bundle: Bundle) {
        try {
            val event = try {
                // From API 33 the typed getSerializable overload is used; older versions use the
                // untyped lookup and a safe cast, which gives null on a type mismatch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable(
                        "single_sign_on_intent_result_event_key",
                        SingleSignOnIntentResultEvent::class.java
                    )
                } else {
                    bundle.getSerializable("single_sign_on_intent_result_event_key") as? SingleSignOnIntentResultEvent
                }
            } catch (e: Exception) {
                // Fall back to the untyped lookup when the typed one fails
                bundle.getSerializable("single_sign_on_intent_result_event_key") as? SingleSignOnIntentResultEvent
            }
            // An event that is missing or of the wrong type yields null here, so nothing is
            // reported.
            val collectedEvent = event?.let { collectResult(it) }
            collectedEvent?.let {
                val session = it.session
                val valmeVexData = it.valmeVexData
                val secretKey = it.secretKey
                // A result counts as a success if it has a session or device signing data;
                // otherwise its error is reported, or UNKNOWN_ERROR when there is none.
                if (session != null || valmeVexData != null) {
                    authenticationManager.handleSingleSignOnResult(session, secretKey, valmeVexData)
                    singleSignOnEventTracker.trackManagerEventResult(true)
                } else {
                    authenticationManager.onAccessTokenFailure(it.error ?: AuthenticationError.UNKNOWN_ERROR)
                }
            }
        } catch (ex: Exception) {
            Log.debug(this, "Error deserializing SSO bundle from event", ex)
            // Any exception while reading or handling the bundle is reported as UNKNOWN_ERROR, so
            // the caller still gets a failure.
            authenticationManager.onAccessTokenFailure(AuthenticationError.UNKNOWN_ERROR)
        }
    }

    override fun engineClass(): Class<*>? = SubscriberDefaults.getEngineClass(this)

    override fun threadMode(): ThreadMode = SubscriberDefaults.getThreadMode(this)

    companion object
}
