/*
 * Shows a bottom-sheet menu widget whose settings arrive as the query parameters of the deep link
 * that opened the activity. onCreate turns those parameters into selvoViaData, builds the view
 * model's repository from it, wires the views and three menu adapters, and then observes the view
 * model's LiveData. onStart fetches the widget when a refresh is pending. An Empty result shows
 * the loader, a Success binds the header, footer and menu, and a Failure is only tracked. Row,
 * header, close and back actions all go through handleAction, which tracks the action, may
 * navigate, log out or unlink, and decides whether the next onStart refetches. updateMenus
 * recomputes the toggle row's expansion and hidden cells, then pushes the result to the adapters
 * and the view model.
 */
package com.quanerex.android.portable_widget.ui.main

import adapters.PortableWidgetMenuAdapter
import app.behaviours.BehaviourRegistry
import app.ui.tokens.CloseIconType
import constants.ImagePosition
import constants.ScreenType
import constants.WidgetOrigin
import binding.ScreenBinding
import app.intent2.PackageIntent
import listener.ResourceErrorListener
import imageloader.RemoteResources
import okio.Source
import okio.buffer
import selvovia.internal.SelvoViaRepositoryProvider
import selvovia.internal.SelvoViaResult
import bravomex.SelvoViaTracker
import com.quanerex.android.portable_widget.R
import com.quanerex.android.portable_widget.dtos.Accessibility
import com.quanerex.android.portable_widget.dtos.Action
import com.quanerex.android.portable_widget.dtos.Header
import com.quanerex.android.portable_widget.dtos.Menu
import com.quanerex.android.portable_widget.dtos.MenuType
import com.quanerex.android.portable_widget.dtos.post.UnlinkPost
import com.quanerex.android.portable_widget.dtos.responses.WidgetResponse
import com.quanerex.android.portable_widget.extensions.errorType
import com.quanerex.android.portable_widget.extensions.hide
import com.quanerex.android.portable_widget.extensions.setImageFromString
import com.quanerex.android.portable_widget.extensions.show
import com.quanerex.android.portable_widget.models.SelvoViaData
import com.quanerex.android.portable_widget.ui.views.LockableNestedScrollView
import com.quanerex.android.portable_widget.utils.BackgroundDrawables
import com.quanerex.android.portable_widget.utils.FadeItemAnimator
import com.quanerex.android.portable_widget.utils.ItemCountAccessibilityDelegate
import com.quanerex.android.portable_widget.utils.SelvoViaFlags
import com.quanerex.android.portable_widget.utils.applyAccessibility
import com.quanerex.android.collaborators.behaviours.CollaboratorsShieldBehaviour
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.user_blocker.behaviours.ZalroLioBehaviour
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.authentication.AuthenticationManager
import com.quanerex.android.authentication.logout.domain.model.LogoutMode
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quanerex.android.jaltebex.progress.size.AndesProgressSize
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.transition.Fade
import android.transition.TransitionManager
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * UI state lives in mutable fields that the adapter callbacks, observers and sheet callbacks all
 * change on the main thread. Some layout variants have no card view, which changes how rows are
 * sized and how the scroll state is applied.
 */
class SelvoViaMainActivity : AbstractActivity() {

    /**
     * Assigned in onCreate. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ScreenBinding
    lateinit var mainViewModel: SelvoViaMainViewModel

    /**
     * The main list adapter. subMenuAdapter is handed to both the main and footer adapters, so all
     * three share one nested list.
     */
    lateinit var adapter: PortableWidgetMenuAdapter
    lateinit var subMenuAdapter: PortableWidgetMenuAdapter
    private lateinit var footerMenuAdapter: PortableWidgetMenuAdapter
    /**
     * Assigned in setupViews. applyScrollState uses it to force the sheet back to collapsed.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>

    /**
     * Filled from the deep link before initViewModel runs, and shared by the repository, the
     * adapters and every tracking call.
     */
    private lateinit var selvoViaData: SelvoViaData
    /**
     * Starts true so the first onStart fetches. handleAction overwrites it with
     * action.isSyncNeeded, defaulting to true, so returning from another screen refetches unless
     * the last action said false.
     */
    private var refreshPending: Boolean = true
    /**
     * The origin and action id reported to the view model. It starts as OPEN, becomes PUSH with
     * the id on a push action, and is cleared by onStart and by unlink.
     */
    private var pendingAction: Pair<String?, String?> = Pair(WidgetOrigin.OPEN, null)
    /**
     * True when the inflated layout has no SelvoViaDialogCardView. The adapters receive it as
     * hardcodedDialog, and it forces canFitRows to return false.
     */
    private var cardAbsent: Boolean = false
    /**
     * Holds canFitRows' result from the last updateMenus, and is reset to null in onStart.
     * applyScrollState takes its expanded branch only while this is exactly true.
     */
    private var expandedState: Boolean? = null
    /**
     * The last known toggle-row expansion, written by the toggleState observer and by updateMenus.
     * setMenuData reuses it across responses unless the row sets keepDefaultState.
     */
    var lastExpandedState: Boolean? = null
    /**
     * Records whether the last response carried a non-empty footer.
     */
    private var hasFooter: Boolean = false
    /**
     * The current main list after filtering. setMenuData, updateMenus and unlink replace it, and
     * the accessibility delegate reads its size lazily.
     */
    var menuItems: List<Menu> = emptyList()
    /**
     * Replaced only when a response has a non-empty footer, so an empty footer leaves the previous
     * items in place for updateMenus to filter.
     */
    private var footerItems: List<Menu> = emptyList()
    /**
     * Rebuilt by unlink from the toggle row's remaining nested rows.
     */
    private var subMenuItems: List<Menu> = emptyList()

    /**
     * Back presses take the same handleAction path as the close button, so they are tracked and
     * the action's flags decide whether the activity finishes. The callback is enabled from
     * construction.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleAction(Action(true, CloseIconType.VALUES.closeBack, null, "close"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The same animation pair is applied again when a dismissing action finishes the activity.
        overridePendingTransition(R.anim.portable_widget_slide_in_up, R.anim.portable_widget_placeholder)

        val inflatedBinding = ScreenBinding.inflate(layoutInflater)
        setContentView(inflatedBinding.root)

        // Must run before initViewModel, because the repository is built from selvoViaData.
        selvoViaData = parseDeeplink(intent.data)
        binding = inflatedBinding
        // Layout variants differ only in whether the card view exists, so its nullability is what
        // selects the dialog sizing behaviour.
        cardAbsent = binding.SelvoViaDialogCardView == null
        initViewModel()
        // setupViews must run before observeData, because the observers call showWidget, which
        // needs the lateinit adapters and bottomSheetBehavior.
        setupViews()
        observeData()
    }

    /**
     * A logged-out user closes the screen immediately. Otherwise the widget is fetched only when
     * refreshPending is set, and the transient state is then cleared.
     */
    override fun onStart() {
        super.onStart()
        if (!Authentication.isLoggedIn()) {
            finish()
        } else {
            if (refreshPending) {
                mainViewModel.fetchWidget()
            }
            refreshPending = false
            // With expandedState null, applyScrollState takes its collapsed branch until
            // updateMenus computes a new value.
            expandedState = null
            pendingAction = Pair(null, null)
        }
    }

    /**
     * A null Uri yields a default SelvoViaData. Otherwise every query parameter is restored
     * through a Bundle.
     */
    fun parseDeeplink(uriDeeplink: Uri?): SelvoViaData {
        return uriDeeplink?.let { SelvoViaData().restoreFromBundle(parseDeeplinkBundle(it)) } ?: SelvoViaData()
    }

    /**
     * Each parameter is stored twice: as its own string entry and inside a serialized "queries"
     * map. For example, ?a=1&b=2 gives a="1", b="2" and queries={a=1, b=2}. For a repeated name,
     * getQueryParameter returns only the first value.
     */
    private fun parseDeeplinkBundle(uriDeeplink: Uri): Bundle {
        val bundle: Bundle = Bundle()
        val queryHashMap: HashMap<String, String?> = hashMapOf()
        for (queryParameter in uriDeeplink.queryParameterNames) {
            bundle.putString(queryParameter, uriDeeplink.getQueryParameter(queryParameter))
            queryHashMap[queryParameter] = uriDeeplink.getQueryParameter(queryParameter)
        }
        bundle.putSerializable("queries", queryHashMap)
        return bundle
    }

    /**
     * The factory is used only when no view model exists yet for this activity. ViewModelProvider
     * returns the existing instance across configuration changes.
     */
    fun initViewModel() {
        val factory = SelvoViaMainViewModelFactory(
            SelvoViaRepositoryProvider.createRepository(applicationContext, selvoViaData)
        )
        mainViewModel = ViewModelProvider(this, factory).get(SelvoViaMainViewModel::class.java)
    }

    private fun observeData() {
        // Each toggle change is saved for setMenuData and then forwarded with the pending origin
        // and a flag that is true when the screen-type string equals DEFAULT, ignoring case.
        mainViewModel.toggleState().observe(this) {
            lastExpandedState = it
            mainViewModel.onToggleStateChanged(
                pendingAction,
                getString(R.string.portable_widget_screen_type).equals(ScreenType.DEFAULT, ignoreCase = true)
            )
        }

        // If a Success carries data that is not a WidgetResponse, the cast yields null and the
        // loader stays visible. A Failure only tracks the status code and message and leaves the
        // screen as it is.
        mainViewModel.widgetState().observe(this) { response ->
            when (response) {
                is SelvoViaResult.Empty -> showWidget()
                is SelvoViaResult.Success -> showWidget(response.data as? WidgetResponse)
                is SelvoViaResult.Failure ->
                    SelvoViaTracker.getInstance().trackError(
                        selvoViaData.presenterOrEmpty,
                        response.error.type,
                        "${response.error.statusCode} - ${response.error.message}"
                    )
            }
        }
    }

    fun setupViews() {
        with(binding) {
            SelvoViaDialogProgress.setSize(AndesProgressSize.LARGE)
            // The overlay, the sheet and the header container all send the same closeBackground
            // close action, so a tap there counts as a background close.
            SelvoViaDialogBackground.setOnClickListener {
                handleAction(Action(true, CloseIconType.VALUES.closeBackground, null, "close"))
            }
            // consumes touches on the overlay
            SelvoViaDialogBackground.setOnTouchListener { _, _ -> true }
            SelvoViaBottomSheet.setOnClickListener {
                handleAction(Action(true, CloseIconType.VALUES.closeBackground, null, "close"))
            }
            SelvoViaDialogHeaderContainer.setOnClickListener {
                handleAction(Action(true, CloseIconType.VALUES.closeBackground, null, "close"))
            }
            // Both list managers override canScrollVertically() to return a constant false.
            val menuLayoutManager = object : LinearLayoutManager(this@SelvoViaMainActivity) {
                override fun canScrollVertically(): Boolean = false
            }
            val footerLayoutManager = object : LinearLayoutManager(this@SelvoViaMainActivity) {
                override fun canScrollVertically(): Boolean = false
            }

            // Only one of these two close buttons is visible at a time, switched by the sheet
            // state callback and by applyScrollState.
            SelvoViaDialogCloseBtn.setOnClickListener { handleAction(Action(true, CloseIconType.VALUES.closeIcon, null, "close")) }
            SelvoViaDialogCloseBtnHeader.setOnClickListener { handleAction(Action(true, CloseIconType.VALUES.closeIcon, null, "close")) }

            SelvoViaDialogProgress.start()
            SelvoViaDialogMenuRecyclerView.layoutManager = menuLayoutManager
            SelvoViaFooter.layoutManager = footerLayoutManager
            SelvoViaDialogMenuRecyclerView.isNestedScrollingEnabled = true
            // Built first because the main and footer adapters take it as their nested adapter.
            // Its changeState is a no-op, as is the footer's; only the main adapter forwards to
            // applyScrollState.
            subMenuAdapter = PortableWidgetMenuAdapter(
                subMenuItems,
                selvoViaData,
                null,
                hardcodedDialog = cardAbsent,
                isSubMenu = true,
                handleRowAction = { action, menu -> handleAction(action, menu) },
                hideShowCells = { hideCells, showCells -> updateMenus(hideCells, showCells) },
                changeState = { _, _ -> },
                onError = { showErrorAndFinish(it) }
            )

            adapter = PortableWidgetMenuAdapter(
                menuItems,
                selvoViaData,
                subMenuAdapter,
                hardcodedDialog = cardAbsent,
                isSubMenu = false,
                handleRowAction = { action, menu -> handleAction(action, menu) },
                hideShowCells = { hideCells, showCells -> updateMenus(hideCells, showCells) },
                changeState = { expanded, scrollView -> applyScrollState(expanded, scrollView) },
                onError = { showErrorAndFinish(it) }
            )

            footerMenuAdapter = PortableWidgetMenuAdapter(
                footerItems,
                selvoViaData,
                subMenuAdapter,
                hardcodedDialog = cardAbsent,
                isSubMenu = false,
                handleRowAction = { action, menu -> handleAction(action, menu) },
                hideShowCells = { hideCells, showCells -> updateMenus(hideCells, showCells) },
                changeState = { _, _ -> },
                onError = { showErrorAndFinish(it) }
            )
            // Only the main list fades items in and out; the footer keeps its default animator.
            binding.SelvoViaDialogMenuRecyclerView.itemAnimator = FadeItemAnimator()
            SelvoViaDialogMenuRecyclerView.adapter = adapter
            SelvoViaFooter.adapter = footerMenuAdapter

            onBackPressedDispatcher.addCallback(this@SelvoViaMainActivity, backPressedCallback)

            bottomSheetBehavior = BottomSheetBehavior.from(binding.SelvoViaBottomSheet)
            // The peek height leaves one title height uncovered. For example, a 2000 px screen
            // with a 56 px title peeks at 1944 px. Because the sheet is not hideable, dragging
            // cannot dismiss it.
            val baseWHeightOffset = resources.displayMetrics.heightPixels - resources.getDimension(R.dimen.portable_widget_menu_title_height).toInt()
            bottomSheetBehavior.isHideable = false
            bottomSheetBehavior.peekHeight = baseWHeightOffset
            bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    applySlidePadding(slideOffset)
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // These values match BottomSheetBehavior's dragging, expanded and collapsed
                    // constants. Only the expanded state moves the close button into the header,
                    // and any other state is ignored.
                    when (newState) {
                        1 -> {
                            binding.SelvoViaDialogCloseBtn.show()
                            binding.SelvoViaDialogCloseBtnHeader.hide()
                        }
                        3 -> {
                            binding.SelvoViaDialogCloseBtn.hide()
                            binding.SelvoViaDialogCloseBtnHeader.show()
                        }
                        4 -> {
                            binding.SelvoViaDialogCloseBtn.show()
                            binding.SelvoViaDialogCloseBtnHeader.hide()
                        }
                    }
                }
            })
        }
    }

    /**
     * The card is shown in both branches when present. A null response shows the loader and tracks
     * the loading screen. A real response applies header accessibility before binding, so focus
     * lands on the close button first.
     */
    fun showWidget(response: WidgetResponse? = null) {
        with(binding) {
            SelvoViaDialogCardView?.show()
            if (response == null) {
                SelvoViaDialogLoadingContainer.show()
                SelvoViaDialogContainer.hide()
                SelvoViaFooter.hide()
                SelvoViaTracker.getInstance().trackContents(
                    selvoViaData.presenterOrEmpty,
                    resources.getString(R.string.portable_widget_screen_loading)
                )
            } else {
                SelvoViaDialogLoadingContainer.hide()
                SelvoViaDialogContainer.show()
                SelvoViaFooter.show()
                setHeaderAccessibility(response)
                bindResponse(response)
            }
        }
    }

    /**
     * Returns true only when a card exists and the height left below the visible rows is smaller
     * than the toggle row's nested rows. For example, a 2000 px screen with 56 px rows, 16 px
     * padding, 10 rows and a 200 px header leaves 2000-56-16-560-200-16=1152. Five nested rows
     * need 280, so the result is false.
     */
    fun canFitRows(visibleRows: Int): Boolean {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val headerData = resources.getDimension(R.dimen.portable_widget_menu_title_height)
        val paddings = resources.getDimension(R.dimen.portable_widget_dialog_slide_padding_top)
        val screenHeight = displayMetrics.heightPixels
        val headerLayoutHeight = binding.SelvoViaDialogHeader.SelvoViaHeaderLayout.height
        // Before the first layout pass the header reports a height of 0, so the default dimension
        // stands in for it.
        val topBorder: Int = if (headerLayoutHeight == 0) defaultHeaderHeight() else headerLayoutHeight
        val rowHeight = resources.getDimension(R.dimen.portable_widget_menu_title_height)
        val rowsSpace = visibleRows * rowHeight
        val subMenuItemCount = menuItems.firstOrNull { it.type == MenuType.TOGGLE_ROW }
            ?.properties?.rows?.size ?: 1
        val subMenuSpace = subMenuItemCount * rowHeight
        val reminderHeight = screenHeight - headerData - paddings - rowsSpace - topBorder -
            resources.getDimension(R.dimen.portable_widget_dialog_slide_padding_top)
        val isSubmenuInScreen = !cardAbsent && reminderHeight < subMenuSpace
        return isSubmenuInScreen
    }

    private fun defaultHeaderHeight(): Int =
        resources.getDimensionPixelSize(R.dimen.portable_widget_header_default_height)

    /**
     * Grows the card to fill the screen only when both the adapter's flag and expandedState are
     * true. In that case nested scrolling is enabled only if the content is taller than the scroll
     * view. Otherwise the sheet is collapsed and the card wraps its content. A missing card skips
     * the resize.
     */
    fun applyScrollState(expanded: Boolean, scrollView: LockableNestedScrollView) {
        val adaptedHeader = if (expanded && expandedState == true) {
            // Expects the scroll view to hold at least one child, whose measured height is
            // compared with the viewport.
            val contentHeight = scrollView.getChildAt(0).height

            if (contentHeight > scrollView.height) {
                binding.SelvoViaDialogMenuRecyclerView.isNestedScrollingEnabled = true
                scrollView.isNestedScrollingEnabled = true
                binding.SelvoViaBottomSheet.isNestedScrollingEnabled = true
            } else {
                binding.SelvoViaDialogMenuRecyclerView.isNestedScrollingEnabled = false
                scrollView.isNestedScrollingEnabled = false
                binding.SelvoViaBottomSheet.isNestedScrollingEnabled = false
            }

            scrollView.setScrollingEnabled(true)
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            binding.SelvoViaDialogCloseBtn.show()
            binding.SelvoViaDialogCloseBtnHeader.hide()
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            binding.SelvoViaDialogMenuRecyclerView.isNestedScrollingEnabled = true
            scrollView.isNestedScrollingEnabled = true
            binding.SelvoViaBottomSheet.isNestedScrollingEnabled = true

            // In the collapsed branch, scrolling stays enabled only when the last canFitRows
            // result was true.
            scrollView.setScrollingEnabled(expandedState == true)
            ViewGroup.LayoutParams.WRAP_CONTENT
        }

        binding.SelvoViaDialogCardView?.let {
            val lp = it.layoutParams
            lp.height = adaptedHeader
            it.layoutParams = lp
        }
    }

    /**
     * Shrinks the header's paddings linearly as the sheet slides open. For example, a 24 px start
     * padding at offset 0.25 becomes 24-6=18. At offset 0, or with the negative offsets the sheet
     * reports below collapsed, no value drops below full, so neither the padding nor the tint
     * changes.
     */
    fun applySlidePadding(slideOffset: Float) {
        binding.SelvoViaDialogHeaderContainer.let { headerContainer ->
            val paddingStart: Int = resources.getDimension(R.dimen.portable_widget_dialog_slide_padding_start).toInt()
            val paddingTop: Int = resources.getDimension(R.dimen.portable_widget_dialog_slide_padding_top).toInt()
            val paddingEnd: Int = resources.getDimension(R.dimen.portable_widget_dialog_slide_padding_end).toInt()
            val currentPaddingStart: Int = paddingStart - (paddingStart * slideOffset).toInt()
            val currentPaddingTop: Int = paddingTop - (paddingTop * slideOffset).toInt()
            val currentPaddingEnd: Int = paddingEnd - (paddingEnd * slideOffset).toInt()
            if (currentPaddingStart < paddingStart ||
                currentPaddingTop < paddingTop ||
                currentPaddingEnd < paddingEnd
            ) {
                headerContainer.setPadding(
                    currentPaddingStart,
                    currentPaddingTop,
                    currentPaddingStart,
                    currentPaddingEnd
                )
                tintBackground(slideOffset)
            }
        }
    }

    fun tintBackground(slideOffset: Float) {
        // Offset 0 gives white, 1 gives black, and 0.5 gives mid grey. The result tints only the
        // close icon.
        val colorFilter = ColorUtils.blendARGB(Color.WHITE, Color.BLACK, slideOffset)
        binding.SelvoViaDialogCloseIcon.setColorFilter(colorFilter)
    }

    fun bindResponse(widgetResponse: WidgetResponse) {
        binding.run {
            // A missing header binds an empty Header. The footer is bound before the menu because
            // updateMenus filters footerItems.
            bindHeader(widgetResponse.header ?: Header())
            updateFooter(widgetResponse.footer)

            val menuData = mutableListOf<Menu>()
            menuData.addAll(widgetResponse.menu ?: emptyList())

            // When the card exists, footer entries are also appended to the main list as invisible
            // copies.
            if (SelvoViaDialogCardView != null) {
                widgetResponse.footer?.forEach {
                    menuData.add(it.copy(isVisible = false))
                }
            }

            setMenuData(menuData)

            val card = SelvoViaDialogCardView
            val transition = Fade().setDuration(200L).addTarget(root)
            // The transition must begin before card.show(), so that the visibility change is the
            // one animated, as a 200 ms fade on the root.
            TransitionManager.beginDelayedTransition(root as ViewGroup, transition)
            card?.show()

            SelvoViaTracker.getInstance().trackContents(
                selvoViaData.presenterOrEmpty,
                resources.getString(R.string.portable_widget_screen_type),
                widgetResponse,
                mainViewModel.trackingData()
            )
        }
    }

    /**
     * Each behaviour is looked up and cast. One that is not registered comes back null and is
     * skipped by the safe call.
     */
    override fun registerBehaviours(behaviourCollection: BehaviourRegistry) {
        super.registerBehaviours(behaviourCollection)

        (behaviourCollection.getBehaviour(CollaboratorsShieldBehaviour::class.java) as CollaboratorsShieldBehaviour?)?.setShowShield(true)
        (behaviourCollection.getBehaviour(ZalroLioBehaviour::class.java) as ZalroLioBehaviour?)?.skipNextCheck()
    }

    /**
     * Any exception while binding the header ends the screen through showErrorAndFinish instead of
     * leaving it half drawn.
     */
    fun bindHeader(headerData: Header) {
        try {
            val header = binding.SelvoViaDialogHeader
            header.SelvoViaHeaderTitle.text = headerData.title
            // A null subtitle leaves whatever text the view already had.
            headerData.subtitle?.let { body -> header.SelvoViaHeaderSubtitle.text = body }
            val headerImageBadge = header.SelvoViaHeaderImageBadge
            if (!headerData.imageBadge.isNullOrEmpty()) {
                headerImageBadge.show()
                RemoteResources.createImageLoader().load(headerData.imageBadge).into(headerImageBadge)
            } else {
                headerImageBadge.hide()
            }

            header.SelvoViaHeaderProfileImage.setImageFromString(
                header.root.context, headerData.urlImage, headerData.odrImage,
                headerData.initials, true
            )

            // Only an explicit true shows the share icon; null or false hides it.
            if (headerData.showShareIcon == true) {
                header.SelvoViaHeaderShareIcon.visibility = View.VISIBLE
                header.SelvoViaHeaderShareIcon.setImageDrawable(
                    AppCompatResources.getDrawable(header.root.context, R.drawable.share_icon)
                )
            } else {
                header.SelvoViaHeaderShareIcon.visibility = View.GONE
            }

            header.SelvoViaHeaderButtonLayout.run {
                if (headerData.headerButton != null) {
                    SelvoViaHeaderButton.visibility = View.VISIBLE
                } else {
                    SelvoViaHeaderButton.visibility = View.GONE
                }

                // button click
                headerData.headerButton?.action?.let { buttonAction ->
                    SelvoViaHeaderButton.setOnClickListener {
                        handleAction(buttonAction)
                    }
                }

                // button text
                headerData.headerButton?.let {
                    SelvoViaHeaderButtonBackground.background = BackgroundDrawables.createStateBackground(
                        SelvoViaHeaderButtonBackground.context,
                        0f,
                        BackgroundDrawables.createDefaultColorConfig()
                    )
                    SelvoViaHeaderButtonText.text = it.label
                    SelvoViaHeaderButton.applyAccessibility(
                        Accessibility(it.label, null, null)
                    )
                }

                // button image
                headerData.headerButton?.odrImage?.let {
                    // With left alignment, the image goes in the left view and a tinted checkmark
                    // appears on the right when hasChevron is true. Any other alignment puts the
                    // image on the right and hides the left view.
                    val imageView = if (headerData.headerButton?.odrImageAlignment == ImagePosition.LEFT) {
                        selvoViaImageviewLeft.visibility = View.VISIBLE
                        if (headerData.headerButton?.hasChevron == true) {
                            selvoViaImageviewRight.visibility = View.VISIBLE
                            selvoViaImageviewRight.setImageDrawable(
                                AppCompatResources.getDrawable(header.root.context, R.drawable.ic_checkmark)
                            )
                            selvoViaImageviewRight.setColorFilter(
                                ContextCompat.getColor(baseContext, R.color.key_color_b)
                            )
                        } else {
                            selvoViaImageviewRight.visibility = View.GONE
                        }
                        selvoViaImageviewLeft
                    } else {
                        selvoViaImageviewRight.visibility = View.VISIBLE
                        selvoViaImageviewLeft.visibility = View.GONE
                        selvoViaImageviewRight
                    }
                    loadHeaderBadge(headerData, imageView)
                } ?: run {
                    // Without an image, only the checkmark drawable is set when hasChevron is
                    // true. The right view's visibility is not touched here.
                    headerData.headerButton?.let {
                        if (it.hasChevron) {
                            selvoViaImageviewRight.setImageDrawable(
                                AppCompatResources.getDrawable(header.root.context, R.drawable.ic_checkmark)
                            )
                        }
                    }
                }
            }

            headerData.accessibility?.let {
                binding.SelvoViaDialogHeader.SelvoViaHeaderLayout.applyAccessibility(it)
            }
        } catch (ex: Exception) {
            showErrorAndFinish(ex)
        }
    }

    /**
     * Initialises RemoteResources on every call and then fetches the named resource. Its bytes are
     * decoded into a bitmap on arrival. If decodeStream cannot decode them it returns null, and
     * the view gets a BitmapDrawable with no bitmap.
     */
    fun loadHeaderBadge(headerData: Header, imageView: ImageView) {
        headerData.headerButton?.odrImage?.let { image ->
            RemoteResources.initialize(baseContext)
            RemoteResources.createImageLoader().withResource(image).withListener(object : ResourceErrorListener {
                override fun onError(resourceName: String, cause: Throwable) {
                    // a failed download keeps the current image
                }

                override fun onSource(resourceName: String, source: Source) {
                    val bitmap = BitmapFactory.decodeStream(source.buffer().inputStream())
                    val drawable = BitmapDrawable(baseContext.resources, bitmap)
                    imageView.setImageDrawable(drawable)
                }
            }).fetch()
        }
    }

    /**
     * A null or empty footer hides the list but keeps the previous footerItems.
     */
    fun updateFooter(footer: List<Menu>?) {
        if (!footer.isNullOrEmpty()) {
            footerItems = footer
            footerMenuAdapter.updateItems(footerItems)
            hasFooter = true
            binding.SelvoViaFooter.show()
        } else {
            hasFooter = false
            binding.SelvoViaFooter.hide()
        }
    }

    /**
     * The expansion comes from the toggle row's isExpanded, replaced by lastExpandedState unless
     * keepDefaultState is true. For example, isExpanded=false with last=true and no
     * keepDefaultState gives true.
     */
    fun setMenuData(menuData: List<Menu>) {
        menuItems = menuData
        val keepDefaultState =
            menuData.firstOrNull { it.type == MenuType.TOGGLE_ROW }?.properties?.keepDefaultState
        var expState: Boolean? =
            menuItems.firstOrNull { it.type == MenuType.TOGGLE_ROW }?.properties?.isExpanded
        if (keepDefaultState != true) {
            lastExpandedState?.let { expState = it }
        }

        updateMenus(expandedHardcodedState = expState)
        // The description is formatted with 1 and the count of non-SUB_MENU items, so five items
        // with one sub-menu give (1, 4).
        binding.SelvoViaDialogMenuRecyclerView.contentDescription =
            String.format(binding.root.context.getString(R.string.portable_widget_Item_count), 1, menuItems.filter { it.type != MenuType.SUB_MENU }.size)
        binding.SelvoViaDialogMenuRecyclerView.show()
        setupAccessibility()
    }

    fun setHeaderAccessibility(widgetResponse: WidgetResponse) {
        // Only a header with closeLabel moves accessibility focus to the close button and
        // gives it that text.
        widgetResponse.header?.closeLabel?.let {
            binding.SelvoViaDialogCloseBtn.applyAccessibility(
                Accessibility(it, null, null)
            )
            binding.SelvoViaDialogCloseBtn.requestFocus()
            binding.SelvoViaDialogCloseBtn.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    /**
     * Every action is tracked first, whatever its type. Unknown types fall through to the refresh
     * flag and dismiss handling only.
     */
    fun handleAction(action: Action, row: Menu? = null) {
        SelvoViaTracker.getInstance().trackActionClick(selvoViaData.presenterOrEmpty, action)
        SelvoViaTracker.getInstance().trackIntegratorAction(action.integratorTracksData)

        when (action.type) {
            "push" -> {
                // A push without a link launches nothing and leaves pendingAction unchanged.
                action.link?.let {
                    pendingAction = Pair(WidgetOrigin.PUSH, action.id)
                    startActivity(PackageIntent(this, Uri.parse(it)))
                }
            }
            "logout" -> {
                action.link?.let {
                    // With the flag off, the user is soft-logged out here and the link opens one
                    // second later on a new single-thread scheduler. With the flag on, the link
                    // opens at once with no logout in this method.
                    if (!SelvoViaFlags.isDeeplinkLogoutEnabled(applicationContext)) {
                        AuthenticationManager.getInstance().logout(LogoutMode.SOFT, "portable_widget")
                        Executors.newSingleThreadScheduledExecutor().schedule(
                            Runnable { startActivity(PackageIntent(this@SelvoViaMainActivity, Uri.parse(it))) },
                            1,
                            TimeUnit.SECONDS
                        )
                    } else {
                        startActivity(PackageIntent(this, Uri.parse(it)))
                    }
                }
            }
            "unlink" -> {
                // Removes the unlinked nested row, matched by properties.id, from every toggle
                // row. For example, rows [A, B, close] minus A leave [B, close]. Unlinking B
                // afterwards leaves only [close], which is then dropped and the sheet collapses.
                pendingAction = Pair(null, null)
                val updatedMenu = mutableListOf<Menu>()
                val leanMenu = mutableListOf<Menu>()
                menuItems.forEach {
                    if (it.type == MenuType.TOGGLE_ROW) {
                        it.properties?.rows?.forEach { toggleRow ->
                            if (toggleRow.properties?.id != row?.properties?.id) {
                                updatedMenu.add(Menu(toggleRow.action, toggleRow.properties, toggleRow.isHidden, toggleRow.type))
                            }
                        }
                        // only close rows left: drop them and collapse
                        if (updatedMenu.firstOrNull { toggleRow -> toggleRow.type != MenuType.SUB_MENU_CLOSE } == null) {
                            updatedMenu.removeAll { toggleRow ->
                                toggleRow.type == MenuType.SUB_MENU_CLOSE
                            }
                            applyScrollState(false, binding.selvoViaDialogScrollView)
                        }
                        leanMenu.add(Menu(it.action, it.properties?.copy(rows = updatedMenu), it.isHidden, it.type))
                    } else {
                        leanMenu.add(it)
                    }
                }
                menuItems = leanMenu.toMutableList()
                subMenuItems = updatedMenu.toMutableList()
                subMenuAdapter.updateItems(subMenuItems.toMutableList())
                // Posts the unlink with a cleared origin and the row's sideLabel action id, or an
                // empty id when there is none. It retries twice unless the action sets postRetry.
                mainViewModel
                    .unlink(
                        baseContext,
                        pendingAction,
                        UnlinkPost(row?.properties?.sideLabel?.action?.id ?: "", "unlink"),
                        action.postRetry ?: 2
                    )
                mainViewModel.updateCache(menu = leanMenu)
            }
        }

        // Applies to every action type, including closes. A null isSyncNeeded means the next
        // onStart refetches.
        refreshPending = action.isSyncNeeded ?: true

        // Only an explicit dismiss=true finishes the activity, using the same animation pair as on
        // open.
        if (action.dismiss == true) {
            finish()
            overridePendingTransition(R.anim.portable_widget_slide_in_up, R.anim.portable_widget_placeholder)
        }
    }

    /**
     * setMenuData calls this with only a state, so the cell lists come from the first toggle row's
     * toggleVisibility, or are empty. Adapter callbacks pass explicit lists instead.
     */
    fun updateMenus(
        cellsToHideRaw: List<String?>? = null,
        cellsToShowRaw: List<String?>? = null,
        expandedHardcodedState: Boolean? = null
    ) {
        val cellsToHide = cellsToHideRaw ?: run {
            menuItems.firstOrNull { it.type == MenuType.TOGGLE_ROW }?.properties?.toggleVisibility?.cellsToHide ?: emptyList()
        }
        val cellsToShow = cellsToShowRaw ?: run {
            menuItems.firstOrNull { it.type == MenuType.TOGGLE_ROW }?.properties?.toggleVisibility?.cellsToShow ?: emptyList()
        }

        // Counts only the rows that stay visible, so 8 items with 2 to hide check canFitRows(6).
        val expState = canFitRows(menuItems.size - cellsToHide.size)
        val updatedMenu = mutableListOf<Menu>()
        var realIsExpanded = false
        menuItems.forEach {
            if (it.type == MenuType.TOGGLE_ROW) {
                // Without an explicit state, the row expands when its isExpanded is not true.
                // With no toggle row at all, the state stays false.
                realIsExpanded = expandedHardcodedState
                    ?: (it.properties?.isExpanded != true)
                updatedMenu.add(
                    Menu(
                        it.action,
                        it.properties?.copy(
                            forceIsExpanded = realIsExpanded,
                            maxHeight = Float.MAX_VALUE.toInt(),
                            fixedHeight = null
                        ),
                        it.isHidden,
                        it.type
                    )
                )
            } else {
                updatedMenu.add(it)
            }
        }
        // The footer is filtered from footerItems, not from the main list, using the same cell ids
        // and expansion.
        val updatedMainItems = filterMenu(updatedMenu, cellsToHide, cellsToShow, realIsExpanded)
        val updatedFooterItems = filterMenu(footerItems.toMutableList(), cellsToHide, cellsToShow, realIsExpanded)
        footerMenuAdapter.updateItems(updatedFooterItems)
        lastExpandedState = realIsExpanded
        mainViewModel.setExpanded(realIsExpanded)
        // Set before adapter.updateItems, so any changeState callback that runs afterwards reads
        // the new value.
        expandedState = expState
        menuItems = updatedMainItems
        adapter.updateItems(menuItems)
    }

    /**
     * An id found in both lists is treated as hidden, because the hide check runs first. Hidden
     * cells vanish when expanded, and shown cells appear only when expanded. A null id matches
     * when a list contains null.
     */
    fun filterMenu(menu: List<Menu>, cellsToHide: List<String?>, cellsToShow: List<String?>, isExpanded: Boolean): List<Menu> {
        val filteredMenu = mutableListOf<Menu>()
        menu.forEach {
            when {
                cellsToHide.contains(it.properties?.id) -> filteredMenu.add(it.copy(isHidden = isExpanded))
                cellsToShow.contains(it.properties?.id) -> filteredMenu.add(it.copy(isHidden = !isExpanded))
                else -> filteredMenu.add(it)
            }
        }
        return filteredMenu
    }

    /**
     * In-flight requests are cancelled before the error is tracked and the activity finishes. A
     * null message is tracked as an empty string.
     */
    private fun showErrorAndFinish(e: Exception) {
        mainViewModel.cancelRequests()
        SelvoViaTracker.getInstance().trackError(
            selvoViaData.presenterOrEmpty,
            e.errorType(),
            e.message ?: ""
        )
        finish()
    }

    private fun setupAccessibility() {
        binding.SelvoViaDialogMenuRecyclerView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
        // The count is read through a lambda each time it is needed, so later menuItems
        // replacements are reflected. Each setMenuData call installs a new delegate.
        binding.SelvoViaDialogMenuRecyclerView.setAccessibilityDelegateCompat(
            ItemCountAccessibilityDelegate(
                binding.SelvoViaDialogMenuRecyclerView,
                { menuItems.size }
            )
        )
    }
}
