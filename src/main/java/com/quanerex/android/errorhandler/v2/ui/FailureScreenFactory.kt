/*
 * Builds failure screen views from failure screen components. createView works synchronously from
 * the default component's display data. createDynamicFailureScreen loads the default and dynamic
 * data on a background dispatcher and picks one with createScreenConfig. It then switches to the
 * main thread to add the view to root. That coroutine's lifetime is tied to root's window
 * attachment through ViewDetachListener.
 */
package com.quanerex.android.errorhandler.v2.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import failure.FailureScreen as DynamicFailureScreenComponent
import app.failure.screen.FailureScreenComponent
import app.failure.screen.FailureScreenErrorData
import app.ui.factory.FailureScreenHeader
import app.ui.factory.FailureScreenText
import app.ui.factory.Illustration
import app.ui.factory.TextDescription
import errors.ui.ErrorModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import view.factory.IllustrationSizes
import kotlin.coroutines.CoroutineContext

internal object FailureScreenFactory {

    fun createDynamicFailureScreen(
        root: ViewGroup,
        errorComponent: FailureScreenComponent,
        dynamicErrorComponent: DynamicFailureScreenComponent,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) {
        // SupervisorJob gives the context a Job that context.cancel() can cancel, which stops the
        // coroutine launched below.
        val context = dispatcher + SupervisorJob()
        if (!root.isAttachedToWindow) {
            // Cancelling before launch means the launched block never runs, so a root that is not
            // in a window gets no view.
            context.cancel()
        } else {
            // Detaching root later cancels the work, so a detached view is not populated.
            root.addOnAttachStateChangeListener(ViewDetachListener(root, context))
        }
        CoroutineScope(context).launch {
            val defaultErrorData = errorComponent.buildDisplay()
            // May be null, which makes createScreenConfig fall back to the default data.
            val dynamicErrorData = dynamicErrorComponent.getFailureScreenErrorData()

            val screenConfig = createScreenConfig(
                defaultFailureData = defaultErrorData,
                dynamicFailureData = dynamicErrorData,
                errorComponent = errorComponent,
                dynamicErrorComponent = dynamicErrorComponent
            )

            // Building and adding views must happen on the main thread; the loading above ran on
            // the injected dispatcher, Dispatchers.IO by default.
            withContext(Dispatchers.Main) {
                // This shadows the coroutine context above with root's Android Context, which the
                // view needs.
                val context = root.context
                val errorModel = ErrorModel.SimpleError(
                    errorCode = screenConfig.onGetErrorCode.invoke(),
                    errorText = screenConfig.screenData.getSecondaryText()
                )
                // With no asset the header gets a null image.
                val image = screenConfig.screenData.asset?.let {
                    Illustration.ImageIllustration(
                        image = it,
                        size = IllustrationSizes.Size.DEFAULT
                    )
                }
                val content = buildContent(
                    title = screenConfig.screenData.title,
                    description = screenConfig.screenData.description,
                    isEnabled = screenConfig.screenData.isEnabled(),
                    isDismissable = screenConfig.screenData.isDismissable()
                )
                val factory = FailureScreenHeader(
                    text = content,
                    image = image
                )
                // Passed to the view as onViewCreated, which fires the fallback-shown or
                // failure-shown action chosen in createScreenConfig.
                val failureScreenComparedViewCreated = screenConfig.onViewCreated
                root.addView(
                    FailureScreenView(
                        context = context,
                        errorModel = errorModel,
                        header = factory,
                        screenAction = screenConfig.screenData.action,
                        onViewCreated = failureScreenComparedViewCreated
                    )
                )
            }
        }
    }

    /**
     * Synchronous variant with no dynamic component: the error code always comes from
     * errorComponent, and it runs on the caller's thread.
     */
    fun createView(context: Context, errorComponent: FailureScreenComponent): FailureScreenView {
        val errorData = errorComponent.buildDisplay()

        val errorModel = ErrorModel.SimpleError(
            errorCode = errorComponent.getErrorCode(),
            errorText = errorData.getSecondaryText()
        )
        val image = errorData.asset?.let {
            Illustration.ImageIllustration(
                image = it,
                size = IllustrationSizes.Size.DEFAULT
            )
        }
        val content = buildContent(
            title = errorData.title,
            description = errorData.description,
            isEnabled = errorData.isEnabled(),
            isDismissable = errorData.isDismissable()
        )
        val factory = FailureScreenHeader(
            text = content,
            image = image
        )
        // getActionCallback() is looked up only when the view invokes this lambda, not while the
        // view is being built.
        val failureScreenComparedViewCreated: () -> Unit = { errorComponent.getActionCallback().invoke() }
        return FailureScreenView(
            context = context,
            errorModel = errorModel,
            header = factory,
            screenAction = errorData.action,
            onViewCreated = failureScreenComparedViewCreated
        )
    }

    /**
     * isEnabled controls primary visibility and isDismissable controls secondary visibility; a
     * null description yields no TextDescription.
     */
    private fun buildContent(
        title: String,
        description: String?,
        isEnabled: Boolean,
        isDismissable: Boolean
    ): FailureScreenText =
        FailureScreenText(
            title = title,
            description = description?.let { TextDescription(it) }
        ).setPrimaryVisible(isEnabled)
            .setSecondaryVisible(isDismissable)

    /**
     * Dynamic data wins whenever it is non-null. For example, a null dynamic result gives
     * screenData = defaultFailureData and the fallback-shown action. A non-null result gives the
     * dynamic data and the failure-shown action.
     */
    fun createScreenConfig(
        defaultFailureData: FailureScreenErrorData,
        dynamicFailureData: FailureScreenErrorData?,
        errorComponent: FailureScreenComponent,
        dynamicErrorComponent: DynamicFailureScreenComponent,
    ): FailureScreenConfig =
        if (dynamicFailureData == null) {
            FailureScreenConfig(
                screenData = defaultFailureData,
                onViewCreated = { dynamicErrorComponent.getFallbackShownAction().invoke() },
                onGetErrorCode = { errorComponent.getErrorCode() }
            )
        } else {
            FailureScreenConfig(
                screenData = dynamicFailureData,
                onViewCreated = { dynamicErrorComponent.getFailureShownAction().invoke() },
                onGetErrorCode = { dynamicErrorComponent.errorCode }
            )
        }

    /**
     * Cancels the coroutine context the first time the watched view detaches from the window.
     */
    private class ViewDetachListener(
        private val attachedView: View,
        private val context: CoroutineContext
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) = Unit
        override fun onViewDetachedFromWindow(view: View) {
            // Removing itself first makes the cancellation one-shot and drops the view's reference
            // to this listener.
            attachedView.removeOnAttachStateChangeListener(this)
            context.cancel()
        }
    }
}
