/*
 * Records lifecycle events, first-layout rendering times and memory samples for every activity,
 * and for fragments hosted by a FragmentActivity. As an ActivityLifecycleCallbacks it only
 * receives events once it is registered with the application. On activity creation it stores a
 * weak reference, times the content view's first layout, and starts a memory sample. It also
 * attaches fragment callbacks that do the same for each fragment. Measurements go to
 * PerformanceTracker in coroutines on the scope, and log lines go through
 * PerformanceMonitoringConfig.instance.logDetailed. The reference and start-time maps are shared
 * by all callbacks and keyed by simple class name.
 */
package com.quanerex.android.mplay_tv.app.utils.coremetric

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import auth2.TokenStorage
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each collaborator can be passed in instead of its default. The default tracker is built from the
 * same application and token storage, and the default scope runs launched work on
 * Dispatchers.Default.
 */
class GlobalMemoryMonitor(
    private val application: Application,
    private val tokenStorage: TokenStorage? = null,
    private val performanceTracker: PerformanceTracker = PerformanceTracker(application, tokenStorage),
    private val handler: Handler = Handler(Looper.getMainLooper()),
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default),
    private val memoryCheckIntervalMillis: Long = 60000,
    private val reportIntervalMillis: Long = 60000
) : Application.ActivityLifecycleCallbacks {

    /**
     * Keyed by simple class name, so two live instances of one activity class share an entry: the
     * later one overwrites it, and destroying either removes it. The weak reference lets a
     * destroyed activity be collected even if its entry remains.
     */
    private val activityRefs = mutableMapOf<String, WeakReference<Activity>>()
    /**
     * Same keying as activityRefs, so fragments of one class, even in different activities,
     * collide on a single entry.
     */
    private val fragmentRefs = mutableMapOf<String, WeakReference<Fragment>>()
    /**
     * Holds the most recent rendering start time per class name; each new tracking start
     * overwrites it.
     */
    private val activityStartTimes = mutableMapOf<String, Long>()
    private val fragmentStartTimes = mutableMapOf<String, Long>()


    /**
     * Runs once per created FragmentActivity. The trailing true registers recursively, so child
     * fragments nested inside other fragments are reported too.
     */
    private fun setupFragmentLifecycleTracking(activity: FragmentActivity) {
        val fragmentManager = activity.supportFragmentManager
        fragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentCreated(
                    fm: FragmentManager,
                    fragment: Fragment,
                    savedInstanceState: Bundle?
                ) {
                    val fragmentName = fragment.javaClass.simpleName
                    // The host activity's name is captured from the enclosing parameter, so every
                    // fragment event is attributed to that screen.
                    val screenName = activity.javaClass.simpleName
                    fragmentRefs[fragmentName] = WeakReference(fragment)
                    logFragmentEvent("CREATED", fragmentName)
                    // The measurement runs on the background scope; the lifecycle callback returns
                    // immediately without waiting for it.
                    coroutineScope.launch {
                        performanceTracker.trackFragmentMemoryUsage(fragmentName, screenName)
                    }
                }
                override fun onFragmentDestroyed(fm: FragmentManager, fragment: Fragment) {
                    val fragmentName = fragment.javaClass.simpleName
                    val screenName = activity.javaClass.simpleName
                    fragmentRefs.remove(fragmentName)
                    logFragmentEvent("DESTROYED", fragmentName)
                    coroutineScope.launch {
                        performanceTracker.trackFragmentMemoryUsage(fragmentName, screenName)
                    }
                }

                // Pausing takes a memory sample, like creation and destruction; started, stopped
                // and resumed only write a log line.
                override fun onFragmentPaused(fm: FragmentManager, fragment: Fragment) {
                    val fragmentName = fragment.javaClass.simpleName
                    val screenName = activity.javaClass.simpleName
                    logFragmentEvent("PAUSED", fragmentName)
                    coroutineScope.launch {
                        performanceTracker.trackFragmentMemoryUsage(fragmentName, screenName)
                    }

                }

                override fun onFragmentStarted(fm: FragmentManager, fragment: Fragment) {
                    logFragmentEvent("STARTED", fragment.javaClass.simpleName)
                }

                override fun onFragmentStopped(fm: FragmentManager, fragment: Fragment) {
                    logFragmentEvent("STOPPED", fragment.javaClass.simpleName)
                }

                override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
                    logFragmentEvent("RESUMED", fragment.javaClass.simpleName)
                }

                override fun onFragmentViewCreated(
                    fm: FragmentManager,
                    fragment: Fragment,
                    v: View,
                    savedInstanceState: Bundle?
                ) {
                    // Rendering tracking starts here because fragment.view is only available once
                    // the view has been created.
                    startFragmentRenderingTracking(fragment, activity)
                }
            },

            true
        )
    }

    /**
     * Measures wall-clock time from this call, made in onActivityCreated, until the first global
     * layout pass of the content view.
     */
    private fun startActivityRenderingTracking(activity: Activity) {
        val activityName = activity.javaClass.simpleName
        val startTime = System.currentTimeMillis()
        activityStartTimes[activityName] = startTime
        PerformanceMonitoringConfig.instance.logDetailed(TAG, " Started rendering tracking: $activityName")
        // If the content view or its observer is null, no listener is added and no rendering time
        // is reported for that activity.
        activity.findViewById<View>(android.R.id.content)?.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Example: if tracking started at 1000 ms and the first layout fires at 1180
                    // ms, 180 ms is logged and sent to the tracker.
                    val renderingTime = System.currentTimeMillis() - startTime
                    logActivityRendering(activityName, renderingTime)
                    coroutineScope.launch {
                        performanceTracker.trackViewRenderingTime(
                            componentType = "Activity",
                            durationMs = renderingTime,
                            activityName = activityName
                        )
                    }
                    // The listener removes itself, so only the first layout is reported. Without
                    // this, every later layout would report an ever-growing time since creation.
                    activity.findViewById<View>(android.R.id.content)?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            }
        )
    }

    /**
     * Mirrors startActivityRenderingTracking, but it observes the fragment's own view and reports
     * the host activity name alongside the fragment name.
     */
    private fun startFragmentRenderingTracking(fragment: Fragment, activity: Activity) {
        val fragmentName = fragment.javaClass.simpleName
        val screenName = activity.javaClass.simpleName
        val startTime = System.currentTimeMillis()
        fragmentStartTimes[fragmentName] = startTime
        PerformanceMonitoringConfig.instance.logDetailed(TAG, " Started rendering tracking: $fragmentName")
        // The view is normally non-null here, since this is called from onFragmentViewCreated; if
        // it is null, the fragment simply gets no rendering report.
        fragment.view?.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val renderingTime = System.currentTimeMillis() - startTime
                    logFragmentRendering(fragmentName, renderingTime)
                    coroutineScope.launch {
                        performanceTracker.trackViewRenderingTime(
                            componentType = "Fragment",
                            durationMs = renderingTime,
                            activityName = screenName,
                            fragmentName = fragmentName
                        )
                    }
                    fragment.view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            }
        )
    }

    /**
     * Order on creation: store the reference, start render timing before the first layout can
     * occur, launch a memory sample, then hook fragment tracking.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val screenName = activity.javaClass.simpleName
        activityRefs[screenName] = WeakReference(activity)
        startActivityRenderingTracking(activity)
        coroutineScope.launch {
            performanceTracker.trackActivityMemory(screenName)
        }
        // Activities that are not FragmentActivity get no fragment tracking.
        if (activity is FragmentActivity) {
            setupFragmentLifecycleTracking(activity)
        }
    }

    /**
     * The memory sample launched here may run after the activity is gone; it receives only the
     * name, not the activity.
     */
    override fun onActivityDestroyed(activity: Activity) {
        val screenName = activity.javaClass.simpleName
        activityRefs.remove(screenName)
        coroutineScope.launch {
            performanceTracker.trackActivityMemory(screenName)
        }
        logActivityEvent("DESTROYED", screenName)
    }

    override fun onActivityPaused(activity: Activity) {
        val screenName = activity.javaClass.simpleName
        logActivityEvent("PAUSED", screenName)
        coroutineScope.launch {
            performanceTracker.trackActivityMemory(screenName)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        val screenName = activity.javaClass.simpleName
        logActivityEvent("RESUMED", screenName)
    }

    override fun onActivityStarted(activity: Activity) {
        val screenName = activity.javaClass.simpleName
        logActivityEvent("STARTED", screenName)
    }

    override fun onActivityStopped(activity: Activity) {
        val screenName = activity.javaClass.simpleName
        logActivityEvent("STOPPED", screenName)
    }

    override fun onActivitySaveInstanceState(
        activity: Activity, outState: Bundle
    ) {
        // No es necesario implementar
    }

    // Métodos de logging
    private fun logFragmentEvent(event: String, fragmentName: String) {
        // Every log line shares TAG and a short event prefix, so one filter captures activity and
        // fragment events alike.
        val message = " Fragment $event: $fragmentName"
        PerformanceMonitoringConfig.instance.logDetailed(
            TAG, message
        )
    }

    private fun logActivityEvent(event: String, activityName: String) {
        val message = " Activity $event: $activityName"
        PerformanceMonitoringConfig.instance.logDetailed(TAG, message)
    }

    private fun logActivityRendering(activityName: String, renderingTime: Long) {
        val message = " Activity RENDERED: $activityName - ${renderingTime}ms"
        PerformanceMonitoringConfig.instance.logDetailed(TAG, message)
    }

    private fun logFragmentRendering(fragmentName: String, renderingTime: Long) {
        val message = " Fragment RENDERED: $fragmentName - ${renderingTime}ms"
        PerformanceMonitoringConfig.instance.logDetailed(TAG, message)
    }

    companion object {
        /**
         * Single tag used for every log line written by this monitor.
         */
        private const val TAG = "GlobalMemoryMonitor"
    }
}
