/*
 * Handles a deeplink event by building an intent from its URL and render mode and starting an
 * activity from the flox's current context. On the first load a "push" mode is replaced by the
 * flox's first animation screen type, and a first load or an empty mode starts without a
 * transition bundle. If starting with a transition throws IllegalArgumentException, the failure is
 * recorded with flox and event details and the activity is started again without animation. An
 * ActivityNotFoundException is only recorded. Every event with a URL clears the first-load flag.
 */
package deeplink3

import navigation.DeeplinkOptions
import android.content.ActivityNotFoundException
import android.net.Uri
import android.text.TextUtils
import app.brivilix.CrashReporter
import com.google.gson.Gson
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.flox.FloxTransition
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.deeplink.DeeplinkEventData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer

class DeeplinkEventPerformer : Performer {

    override fun perform(flox: Flox, event: FloxEvent<*>, callback: CompletionCallback?) {
        // The cast allows null data, but non-null data of another type throws ClassCastException.
        val deeklinkEventData = event.data as DeeplinkEventData?

        deeklinkEventData?.let {
            // Because let is inline, this return leaves perform itself, so an empty URL neither
            // clears isFirstLoad nor calls the callback.
            if (TextUtils.isEmpty(it.url)) return

            var renderMode: String? = it.mode

            // Only "push" on the first load is swapped; other modes, and every mode on later
            // loads, keep the event's value.
            if (flox.isFirstLoad && "push" == renderMode) {
                renderMode = flox.firstAnimationScreenType
            }

            // With no current context nothing is started, but isFirstLoad is still cleared below.
            flox.currentContext?.run {
                val intent = flox.analytics.buildIntent(
                    Uri.parse(it.url),
                    DeeplinkOptions.Builder().setMode(renderMode).setExternal(it.isExternal).build()
                )

                // The first load and an empty mode never get a transition bundle.
                if (flox.isFirstLoad || TextUtils.isEmpty(renderMode)) {
                    startActivity(intent)
                } else {
                    try {
                        startActivity(intent, FloxTransition.makeTransitionBundle(renderMode, this))
                    } catch (e: IllegalArgumentException) {
                        val trackableException =
                            TrackableException("Flox DeeplinkEventPerformer couldn't show animation", e)

                        // The bundle is rebuilt only to report whether it was null or empty; if it
                        // fails again, it is reported as null.
                        val bundle = try { FloxTransition.makeTransitionBundle(renderMode, this) } catch (ex: IllegalArgumentException) { null }

                        // mapValues turns every value into a string, so null entries are sent as
                        // "null".
                        CrashReporter.recordExceptionWithData(
                            mapOf(
                                "renderMode" to renderMode,
                                "bundleIsEmpty?" to bundle?.isEmpty,
                                "bundleIsNull?" to (bundle == null),
                                "floxModule" to flox.floxModule,
                                "floxBaseUrl" to flox.baseUrl,
                                "floxCrashContext" to flox.crashContext,
                                "floxTrackModule" to flox.trackModule,
                                "deeklinkEventData" to Gson().toJson(it),
                                "deeklinkEventId" to event.id,
                                "deeklinkEventType" to event.type,
                                "deeklinkEventTracking" to Gson().toJson(event.tracking)
                            ).mapValues { it.value.toString() }, trackableException
                        )

                        // The navigation still happens, just without animation; an exception
                        // thrown here leaves perform, because the sibling catch covers only the
                        // try block.
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // No activity is started in this case; the failure is only recorded.
                        val trackableException =
                            TrackableException("Flox DeeplinkEventPerformer no Activity found to handle Intent", e)

                        val bundle = FloxTransition.makeTransitionBundle(renderMode, this)
                        CrashReporter.recordExceptionWithData(
                            mapOf(
                                "renderMode" to renderMode,
                                "bundleIsEmpty?" to bundle?.isEmpty,
                                "bundleIsNull?" to (bundle == null),
                                "floxModule" to flox.floxModule,
                                "floxBaseUrl" to flox.baseUrl,
                                "floxCrashContext" to flox.crashContext,
                                "floxTrackModule" to flox.trackModule,
                                "deeklinkEventData" to Gson().toJson(it),
                                "deeklinkEventId" to event.id,
                                "deeklinkEventType" to event.type,
                                "deeklinkEventTracking" to Gson().toJson(event.tracking)
                            ).mapValues { it.value.toString() }, trackableException
                        )
                    }

                }
            }
            // Cleared even when there was no context or no activity was found, so only the first
            // event with a URL gets first-load handling.
            flox.isFirstLoad = false
        }
        // Also reached when the event data is null.
        callback?.onComplete()
    }
}
