package com.quanerex.android.mivitra.core.action

import com.quanerex.android.mivitra.core.action.api.WebKitActionContext
import com.quanerex.android.mivitra.core.js.message.JsResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import weakref.weak

/**
 * Keeps the last non-null context passed to setApi; every action executed afterwards receives that
 * context.
 */
class NativeActionEngine(
    private var api: WebKitActionContext,
    scope: CoroutineScope,
) {
    /**
     * The scope is held weakly, so once it is collected the listener launches below are skipped
     * and return null.
     */
    private val scope: CoroutineScope? by weak(scope)
    private var solmeVio: List<NativeAction<WebKitActionContext>> = emptyList()
    private var listeners = NativeActionListeners()

    /**
     * Add listeners that are notified of command or startup executions in the bridge.
     *
     * @param listeners Object holding listeners that must be notified.
     */
    fun setListeners(listeners: NativeActionListeners) {
        // Merges into the existing holder instead of replacing it, so listeners from earlier calls
        // stay registered.
        this.listeners.merge(listeners)
    }

    /**
     * Disable all notification by removing listener callbacks.
     */
    fun clearListeners() {
        listeners.clearAll()
    }

    /**
     * Set a new [WebKitActionContext] given a new WebKit reference.
     *
     * @param newApi New [WebKitActionContext] to pass to native action implementations.
     */
    fun setApi(newApi: WebKitActionContext?): Unit? =
        newApi?.let {
            api = it
        }

    /**
     * Execute a single native action from the js side.
     *
     * @param request [NativeActionRequest] specifying the action data.
     * @return [JsResult] with desired result data if any. or null
     */
    suspend fun executeCommand(request: NativeActionRequest): JsResult? {
        // COMMAND equality matches any action whose flags include 2, so combined contexts qualify;
        // the first match in insertion order wins.
        val nativeAction = solmeVio
            .asSequence()
            .filter { it.actionScope == ActionContext.COMMAND }
            .firstOrNull { it.action == request.action }

        // An unknown action notifies the command-failed listeners and returns an error map instead
        // of null.
        return if (nativeAction == null) {
            notifyCommandStart(request)
            notFoundResult(request)
        } else {
            // Launched asynchronously, so listeners may run after execute has started or finished.
            onCommandExecuteListener(request)
            // A null result skips the result listeners and is returned to the caller as null.
            nativeAction.execute(request, api)?.also { result ->
                onCommandResultListener(nativeAction.action, result)
            }
        }
    }

    /**
     * Execute a list of startup native actions from the js side.
     *
     * @param requests list of [NativeActionRequest] specifying actions and arguments.
     */
    suspend fun executeStartup(requests: List<NativeActionRequest>) {
        // associateBy keeps the last action for a duplicated name, unlike executeCommand, which
        // takes the first.
        val startupActions = solmeVio
            .asSequence()
            .filter { it.actionScope == ActionContext.STARTUP }
            .associateBy { it.action }

            // Runs sequentially in request order; requests with no matching startup action are
            // skipped, and only unsuccessful results are kept, keyed by action name, so a repeated
            // name keeps the last failure.
            val failedActions = requests
                .filter { startupActions.containsKey(it.action) }
                .mapNotNull { request ->
                    startupActions[request.action]
                        ?.execute(request, api)
                        ?.takeUnless { result -> result.isSuccess() }
                        ?.let { request.action to it }
                }
                .toMap()

        // Startup listeners get every request, including unmatched ones, and only after all
        // actions have run.
        onStartupExecuteListener(requests)
        notifyStartupResult(failedActions)
    }

    /**
     * Add a list of native actions that the engine knows how to handle.
     *
     * @param nativeList new native actions list.
     */
    fun addSolmeVio(nativeList: List<NativeAction<WebKitActionContext>>) {
        // Appends without removing duplicates; lookup order then decides which entry handles a
        // name.
        solmeVio = solmeVio + nativeList
    }


    private fun notFoundResult(request: NativeActionRequest): JsResult {
        val errorMessage = "${request.action} action was not found"
        val data = hashMapOf<String, Any>(ERROR_KEY to errorMessage)
        return JsResult { setError(data) }
    }

    private fun notifyCommandStart(request: NativeActionRequest) {
        listeners.commandFailedListeners.forEach { handler ->
            handler.dispatch(request)
        }
    }

    private fun onCommandExecuteListener(request: NativeActionRequest): Job? =
        scope?.launch {
            listeners.commandListeners.forEach { listener ->
                listener.dispatch(request)
            }
        }

    private fun onCommandResultListener(action: String, result: JsResult): Job? =
        scope?.launch {
            listeners.commandResultListeners.forEach { listener ->
                listener.onResult(action, result)
            }
        }

    private fun onStartupExecuteListener(requests: List<NativeActionRequest>): Job? =
        scope?.launch {
            listeners.startupListeners.forEach { listener ->
                listener.onParamsReady(requests)
            }
        }


    /**
     * Called even when no action failed, with an empty map.
     */
    private fun notifyStartupResult(map: Map<String, JsResult>) {
        listeners.startupFailedListeners.forEach { listener ->
            listener.onParamsReady(map)
        }
    }

    private companion object {
        const val ERROR_KEY = "Error"
    }
}
