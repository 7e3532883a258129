package com.quanerex.android.request_watcher.core.presentation.view.widget

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import binding.PlayerVideoUi
import callback.Cancellable
import com.quanerex.android.request_watcher.core.presentation.view.viewmodel.WidgetViewModel
import app.alnerix.di.AlneRixModule
import app.intent2.PackageIntent

/**
 * Floating widget for Request Watcher.
 * - Controls click actions for pause/resume, close, clear and session view.
 * - Manages widget lifecycle and window attachment.
 */
internal class AlneRixFloatingWidgetView {

    lateinit var cancellableCallback: Cancellable
    lateinit var viewModel: WidgetViewModel
    lateinit var rootViewBinding: PlayerVideoUi
    private var attached = false

    val isAttached get() = attached

    /**
     * Built for the current root view on each read, so it must not be read before show() has
     * inflated rootViewBinding; it captures the
     * same layoutParams instance that addViewToWindow passes to the window manager.
     */
    private val draggableDelegate: DragTouchHandler
        get() = DragTouchHandler(rootViewBinding.root, layoutParams, windowManager)

    private val windowManager: WindowManager by lazy {
        applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    /**
     * Built once and then mutated by DragTouchHandler, so x and y keep the last dragged position
     * across later updateViewLayout calls.
     */
    private val layoutParams: WindowManager.LayoutParams by lazy {
        WindowManager.LayoutParams(
            WRAP_CONTENT,
            WRAP_CONTENT,
            windowType,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            PixelFormat.TRANSLUCENT,
        ).apply { gravity = Gravity.END or Gravity.TOP }
    }

    private val applicationContext: Context
        get() = rootViewBinding.root.context.applicationContext

    /**
     * Overlay windows must use TYPE_APPLICATION_OVERLAY from API 26; TYPE_PHONE is only used below
     * that level.
     */
    private val windowType: Int
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }

    private fun onClearClick(view: View) {
        viewModel.clearRequestItemList()
    }

    private fun onSessionClick(view: View) {
        PackageIntent(rootViewBinding.root.context, Uri.parse("meli://request_watcher/session"))
            .apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            .run { rootViewBinding.root.context.startActivity(this) }
    }

    private fun onPauseToggle(view: View) {
        // The selected state doubles as the paused flag: selected means request binding is
        // cancelled, unselected means it is bound again.
        view.isSelected = !view.isSelected
        when (view.isSelected) {
            true -> viewModel.cancelBindJob()
            false -> viewModel.rebindRequests()
        }
    }

    private fun onCloseClick(view: View) {
        viewModel.trackExit()
        // Hands teardown to the owner, which hides this widget and stops itself.
        cancellableCallback.cancel()
    }

    private fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        bindClickListeners()
        observeViewState(lifecycleOwner)
    }

    /**
     * Shows the floating widget.
     * - Inflates the UI, initializes the ViewModel, and binds click listeners and observers.
     */
    fun show(
        lifecycleOwner: LifecycleOwner,
        callback: Cancellable,
        context: Context
    ) {
        // Set before inflation, so isAttached is already true if inflation throws and a later show
        // is skipped by the caller's check.
        attached = true
        cancellableCallback = callback
        inflateRootView(context)
        initViewModel(context)
        bindLifecycle(lifecycleOwner)
        // Must come after inflateRootView, because the drag delegate reads
        // rootViewBinding.root when accessed.
        draggableDelegate.attachTouchListener()
    }

    /**
     * Adds the widget view to the window manager if not already attached.
     */
    private fun addViewToWindow() {
        // Guards against adding the same view twice, which the window manager would reject.
        if (rootViewBinding.root.windowToken == null && rootViewBinding.root.parent == null) {
            windowManager.addView(rootViewBinding.root, layoutParams)
        }
    }

    /**
     * Observes changes in the view model state and updates the UI.
     */
    private fun observeViewState(lifecycleOwner: LifecycleOwner) {
        viewModel.requestCount.observe(lifecycleOwner) { count -> setCount(count) }
    }

    /**
     * Hides the floating widget and stops request binding.
     */
    fun hide() {
        // removeView on a view that is not attached would throw, so removal only happens while it
        // is attached.
        if (rootViewBinding.root.isAttachedToWindow) {
            windowManager.removeView(rootViewBinding.root)
        }
        viewModel.stopBindRequests()
        attached = false
    }

    private fun setCount(count: Int) {
        rootViewBinding.widgetControls.requestCountText.text = count.toString()
    }

    /**
     * Inflates the root view for the widget.
     */
    private fun inflateRootView(context: Context) {
        // A null result aborts show() with IllegalStateException instead of a later lateinit
        // access failure.
        val layoutInflater = AlneRixModule.presentationFactory.getLayoutInflater(context)
            ?: throw IllegalStateException("LayoutInflater not available, cannot inflate views")
        rootViewBinding = PlayerVideoUi.inflate(layoutInflater)
        addViewToWindow()
    }

    /**
     * Initializes the ViewModel for the widget.
     */
    private fun initViewModel(context: Context) {
        // A fresh ViewModelStore per call means every show() gets a new WidgetViewModel rather
        // than reusing the previous one.
        viewModel = ViewModelProvider(
            ViewModelStore(),
            AlneRixModule.presentationFactory.getViewModelFactory(context)
        ).get(WidgetViewModel::class.java)
    }

/**
 * Binds click listeners for all widget actions.
 */
private fun bindClickListeners() {
    rootViewBinding.widgetControls.pauseButton.setOnClickListener { view -> onPauseToggle(view) }
    rootViewBinding.widgetControls.closeButton.setOnClickListener { view -> onCloseClick(view) }
    rootViewBinding.widgetControls.clearButton.setOnClickListener { view -> onClearClick(view) }
    rootViewBinding.widgetControls.sessionButton.setOnClickListener { view -> onSessionClick(view) }
}
}
