package com.quanerex.android.mobile_actions.core.ui

import app.activities.BaseActivity
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import client.ClientContext
import com.quanerex.android.action.bar.andes.AndesHeaderBehaviour
import com.quanerex.android.mobile_actions.core.base.Action
import com.quanerex.android.mobile_actions.core.base.LoadingCustomization
import com.quanerex.android.mobile_actions.core.executor.ActionExecutor
import com.quanerex.android.mplay_tv.R
import dependencies.MobileActionsDependencies
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import monitoring.ErrorReporter
import navigation.NavigationTypes

/**
 * Activity that executes an action asynchronously and finishes once the action completes.
 */
class AsyncActionExecutorActivity : BaseActivity() {

    /**
     * Represents a no-op action that performs no operation.
     */
    class NoneAction : Action<Unit> {
        /**
         * Used when the intent carries no usable action, so the activity still runs the executor
         * and finishes instead of failing on a missing extra.
         */
        override suspend fun execute(context: ClientContext) = Result.success(Unit)
        /**
         * Idle is not a requested loading, so loadingType is null for this action and no header or
         * background is applied.
         */
        override suspend fun state(): Action.State = Action.State.Idle
    }

    /**
     * Resolved lazily because intent is only valid once the activity is attached, and both
     * loadingType and onCreate read it.
     */
    private val action: Action<*> by lazy {
        val extras = intent.extras
        val action = if (extras != null) {
            // From API 33 the typed getSerializable overload is used; older releases need the
            // deprecated untyped call plus a safe cast, which yields null on a wrong type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getSerializable("action", Action::class.java)
            } else {
                @Suppress("DEPRECATION")
                extras.getSerializable("action") as? Action<*>
            }
        } else {
            null
        }

        action ?: NoneAction()
    }

    // Waits at most one second for the action's loading type; only a requested loading is kept.
    private val loadingType: Action.State.Requested? by lazy {
        (runBlocking { withTimeoutOrNull(1000L) { action.state() } } ?: run {
                // A timeout is reported, not thrown, so a slow state() only drops the loading
                // customization and the action still executes.
                ErrorReporter.report(
                    MobileActionsDependencies.monitoringScope,
                    "Loading type should not take more than 1 second to perform ${action.javaClass.simpleName}"
                )
                null
            }) as? Action.State.Requested
    }

    /**
     * Called when the activity is starting. This is where the action is executed.
     *
     * @param savedInstanceState If the activity is being re-initialized after previously
     * being shut down then this Bundle contains the data it most recently supplied in
     * [onSaveInstanceState].  <b><i>Note: Otherwise it is null.</i></b>
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Header behaviour is added only when a requested loading defines an action bar and a
        // behaviour container exists.
        loadingType?.loadingCustomization?.actionBar?.let { actionBar ->
            findBehaviourContainer()?.let { header ->
                header.addBehaviour(
                    AndesHeaderBehaviour(
                        (AndesHeaderBehaviour.AndesHeaderBuilder()
                            .apply { transparent = actionBar is LoadingCustomization.ActionBar.Transparent }
                            .setHeaderAction(NavigationTypes.fromValue(if (actionBar.isShowBack) "BACK" else "NONE"))
                            as AndesHeaderBehaviour.AndesHeaderBuilder)
                            .apply { title = actionBar.title?.ifBlank { null } ?: " " }
                    )
                )
            }
        }
        // The background is applied to the decor view before setContentView, so it shows behind
        // the layout from the first frame.
        loadingType?.let { loading ->
            window.decorView.apply {
                setBackgroundResource(
                    when (loading.loadingCustomization.background) {
                        LoadingCustomization.Background.PRIMARY -> R.color.andes_bg_color_primary
                        LoadingCustomization.Background.SECONDARY -> R.color.andes_bg_color_secondary
                        LoadingCustomization.Background.WHITE -> R.color.andes_bg_color_white
                    }
                )
            }
        }
        setContentView(R.layout.mobile_actions_core_async_action_executor_activity)

        // Execute the action asynchronously
        lifecycleScope.launch {
            // The launch is tied to lifecycleScope, so if the activity is destroyed first the
            // coroutine is cancelled and finish() below is never reached.
            ActionExecutor.execute(ClientContext(this@AsyncActionExecutorActivity), action)
            finish() // Finish the activity once the action is completed
        }
    }
}
