/*
 * Shows a modal made of one or more pages in a carousel, each page with an optional icon, title,
 * description, styled items, bullets, links and footer, plus up to two action buttons, a close
 * button and a footer text. onCreateView reads the content from the fragment arguments or, when
 * they carry no modal, from the activity-scoped MainViewModel's challenge response, and a single
 * modal is appended to the page list with its buttons taking over as the actions. onViewCreated
 * then wires the close button, carousel, page indicator, buttons and footer text, and the carousel
 * calls onItemViewAttached to bind each page. On a single-page modal, footer checkboxes gate the
 * button whose id they target: isButtonEnabled sets the first state and onCheckedChange updates it
 * through checkboxMap. Button clicks either post values to the view model or pass a link to the
 * LinkListener.
 */
package com.quanerex.android.remedy.challenges.fragments

import okio.Source
import listeners.ResourceListener
import app.analytics2.Link2
import com.quanerex.android.user_blocker.utils.ButtonHierarchyMapper
import app.debug.DimensionConverter
import app.debug.ImageLoader
import app.extensions.setTextArray
import app.extensions.setTextSizeFromEnum
import app.remedy.adapters.ActionLinksAdapter
import app.remedy.adapters.BulletAdapter
import app.remedy.adapters.FooterAdapter
import app.remedy.adapters.IconAdapter
import app.resources5.ColorIds
import resources.LayoutIds
import app.resources5.ViewIds
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.carousel.AndesCarousel
import com.quanerex.android.jaltebex.carousel.margin.AndesCarouselMargin
import com.quanerex.android.jaltebex.carousel.utils.CarouselListener
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.BlankModal
import com.quanerex.android.remedy.dtos.CheckboxMap
import com.quanerex.android.remedy.dtos.FooterItem
import com.quanerex.android.remedy.dtos.FooterText
import com.quanerex.android.remedy.dtos.TextArrayAlign
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody
import com.quanerex.android.remedy.dtos.types.AlignType
import com.quanerex.android.remedy.dtos.types.FooterType
import com.quanerex.android.remedy.mvvm.viewmodels.ActionViewModel
import com.quanerex.android.remedy.mvvm.viewmodels.MainViewModel
import com.quanerex.android.remedy.widgets.PageIndicator
import com.quanerex.android.uicomponents.shimmer.ShimmerFrameLayout
import listeners.LinkListener
import compat.ColorResolver

/**
 * Serves as the carousel's delegate, the footer adapter's checkbox listener and the image loader's
 * callback, so all page binding and button gating run through this one object.
 */
class BlankModalFragment : RemedyFragment(), FooterAdapter.FooterListener, ResourceListener,
    CarouselListener {

    /**
     * Set only in onCreateView; also read by handleAction to collect checkbox values for
     * "post-challenge".
     */
    private var blankModal: BlankModal? = null
    /**
     * The carousel pages; after onCreateView it is never null, because a missing list is replaced
     * by an empty one.
     */
    private var carouselModals: ArrayList<BlankModal>? = null
    private var actions: ArrayList<Action>? = null
    private var footerText: FooterText? = null
    /**
     * Null means the close button is shown.
     */
    private var hideCloseAction: Boolean? = null
    /**
     * Records which buttons the single-page footer checkboxes require, so onCheckedChange can
     * decide whether to enable a button.
     */
    private val checkboxMap = CheckboxMap()
    private var listener: LinkListener? = null
    private var hasContent: Boolean = false
    /**
     * Stays null when the arguments already supply a modal, and then the view-model actions and
     * shouldHideActionBar do nothing.
     */
    private var viewModel: MainViewModel? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement LinkListener leaves this null, and onViewCreated falls
        // back to the ActionViewModel.
        listener = context as? LinkListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        blankModal = arguments?.getParcelable("BlankModalKey")
        carouselModals = arguments?.getParcelableArrayList("BlankModalCarouselKey")
        actions = arguments?.getParcelableArrayList("BlankModalActionsKey")
        // Either a single modal or a carousel list in the arguments is enough to skip the view
        // model.
        hasContent = blankModal != null || carouselModals != null
        if (!hasContent) {
            viewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
            blankModal = viewModel?.challengeResponse?.value?.challenge?.blankModal
            carouselModals =
                viewModel?.challengeResponse?.value?.challenge?.blankModalCarousel
            // toActionList always returns a list, so a challenge without actions gives an empty
            // list rather than null.
            actions = toActionList(viewModel?.challengeResponse?.value?.challenge?.actions);
        }
        // Bundle.getBoolean returns false for a missing key, so the view-model value is used only
        // when there are no arguments at all.
        hideCloseAction =
            arguments?.getBoolean("BlankModalHideCloseActionKey")
                ?: viewModel?.challengeResponse?.value?.challenge?.hideCloseAction


        // A local copy lets the compiler smart-cast the mutable property inside the let block
        // below.
        val blankModal = blankModal
        if (carouselModals == null) {
            carouselModals = arrayListOf()
        }

        // A single modal becomes the last carousel page, and its buttons replace any actions read
        // above. For example, two carousel pages plus a modal give three pages.
        blankModal?.let {
            carouselModals?.add(it)
            actions = toActionList(it.getButtons())
        }
        // Footer text comes only from the view model, so it shows only when the content was not
        // passed in the arguments.
        footerText = viewModel?.challengeResponse?.value?.challenge?.footerText
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ActionViewModel is assigned as the LinkListener, so every link and exit click still
        // has a receiver when the host does not implement it.
        if (listener == null) {
            listener = ViewModelProvider(requireActivity()).get(ActionViewModel::class.java)
        }
        setupCloseButton()
        setupCarouselView()
        // Only a multi-page carousel gets a page indicator; one page shows none.
        if (carouselModals != null && carouselModals!!.size > 1) {
            setupPageIndicator()
        }
        actions?.let { setupActionButtons(it) }
        footerText?.let {
            requireView().findViewById<TextView>(ViewIds.footerText).apply {
                visibility = View.VISIBLE
                text = it.label
                it.align?.let { align ->
                    gravity = align.gravity
                }
                if (it.color != null) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse.
                    setTextColor(Color.parseColor(it.color))
                } else {
                    setTextColor(ColorResolver.resolve(context, ColorIds.defaultFooterText))
                }
                setTextSizeFromEnum(it.size)
            }
        }
    }

    /**
     * Fills one recycled page view for the given position; each helper shows its section only when
     * the modal has that data.
     */
    fun bindCarouselItem(carouselPosition: Int, carouselItemView: View) {

        if (carouselModals?.get(carouselPosition)?.icon != null) {
            loadIcon(carouselPosition, carouselItemView)
        } else {
            // Without an icon the shimmer placeholder is hidden so it takes no space.
            carouselItemView.findViewById<ShimmerFrameLayout>(ViewIds.iconShimmer).visibility = View.GONE
        }

        carouselItemView.findViewById<TextView>(ViewIds.title).text =
            carouselModals?.get(carouselPosition)?.title

        carouselModals?.get(carouselPosition)?.titleProperties?.let { titleProperties ->
            carouselItemView.findViewById<TextView>(ViewIds.title).gravity =
                titleProperties.align.gravity
        }
        // A missing description falls back to one empty centered line.
        carouselItemView.findViewById<TextView>(ViewIds.description).setTextArray(
            carouselModals?.get(carouselPosition)?.description
                ?: TextArrayAlign(AlignType.CENTER, listOf(""))
        );
        setupStyledItems(carouselPosition, carouselItemView)
        setupBulletList(carouselPosition, carouselItemView)
        setupLinks(carouselPosition, carouselItemView)
        setupFooterList(carouselPosition, carouselItemView)

    }

    /**
     * Checkbox gating applies only on a single page (size 0 or 1) with a non-null id; multi-page
     * carousels always enable both buttons. If the first page has no footer, or the list is empty,
     * the result is true.
     */
    fun isButtonEnabled(buttonId: String?): Boolean {
        if (getCarouselModals() == null || (buttonId != null && (getCarouselModals()!!.size <= 1))) {
            getCarouselModals()?.getOrNull(0)?.getFooter()?.let {
                return areRequiredCheckboxesChecked(it, buttonId)
            } ?: return true
        } else {
            return true;
        }
    }

    fun areRequiredCheckboxesChecked(
        it: List<FooterItem>,
        buttonId: String?
    ): Boolean {
        // True unless an unchecked checkbox targets this button. For example, an unchecked
        // CHECKBOX with target "accept" makes "accept" false, while a null or empty id always
        // gives true.
        return it.find { footerItem ->
            buttonId != null && buttonId.isNotEmpty() && FooterType.CHECKBOX == footerItem.type && buttonId == footerItem.target && !footerItem.isCheckedValue
        } == null
    }

    fun getCarouselModals() = carouselModals

    /**
     * Copies the items into a new ArrayList, and null input gives an empty list.
     */
    fun toActionList(actions: List<Action>?): ArrayList<Action> {
        val list = arrayListOf<Action>()
        actions?.forEach { list.add(it) }
        return list
    }

    fun setupCarouselView() {
        requireView().findViewById<AndesCarousel>(
            ViewIds.carousel
        ).apply {
            // Making this fragment the delegate means the carousel asks it for the counts and
            // calls onItemViewAttached for each page.
            delegate = this@BlankModalFragment
            setCenter(true)
            setMargin(AndesCarouselMargin.NONE)
        }
    }

    override fun getCurrentPage(andesCarouselView: AndesCarousel): Int {
        // Returns the number of pages, or 1 when there is no list.
        return carouselModals?.count() ?: 1
    }

    override fun onPageSelected(andesCarouselView: AndesCarousel, position: Int) {
    }

    fun setupPageIndicator() {
        requireView().findViewById<PageIndicator>(ViewIds.pageIndicator).visibility = View.VISIBLE
        requireView().findViewById<PageIndicator>(ViewIds.pageIndicator).apply {
            // The indicator is sized to the page count before any scroll events arrive.
            setCarouselSize(carouselModals?.size!!)
        }

        val onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = recyclerView.getLayoutManager() as LinearLayoutManager

                // While a swipe is in progress no item is completely visible and NO_POSITION comes
                // back, so the selection changes only once a page settles.
                var position = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                if (position != RecyclerView.NO_POSITION) {

                    requireView().findViewById<PageIndicator>(
                        ViewIds.pageIndicator
                    ).setSelected(position)
                }
            }
        }
        requireView().findViewById<AndesCarousel>(
            ViewIds.carousel
        ).addOnScrollListener(onScrollListener)
    }

    override fun getPageCount(andesCarouselView: AndesCarousel): Int {
        // Returns the page layout resource id, which the carousel uses to inflate each page.
        return LayoutIds.carouselItem
    }

    override fun onItemViewAttached(andesCarouselView: AndesCarousel, view: View, position: Int) {
        bindCarouselItem(position, view)
    }

    override fun getLayoutId(): Int = LayoutIds.blankModal

    fun setupCloseButton() {
        // The close button is shown unless hideCloseAction is true.
        if (hideCloseAction == null || hideCloseAction == false) {
            requireView().findViewById<ImageView>(ViewIds.closeButton).apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    listener?.let {
                        // The close button sends an "exit" link through onLinkClicked, while
                        // action buttons use onLinkSelected in handleAction.
                        val link = Link2.Builder("exit", "").build()
                        it.onLinkClicked(link)
                    }
                }

            }
        }
    }

    fun setupActionButtons(actions: ArrayList<Action>) {
        // The buttons container stays hidden when there are no actions.
        if (actions.isNotEmpty()) {
            requireView().findViewById<ConstraintLayout>(ViewIds.buttonsContainer).visibility = View.VISIBLE
        }

        // Only the first two actions are shown, on the primary and secondary buttons, and any
        // further actions are ignored.
        actions.forEachIndexed { index, action ->
            when (index) {

                0 -> {
                    requireView().findViewById<AndesButton>(
                        ViewIds.primaryButton
                    ).apply {
                        text = action.label
                        visibility = View.VISIBLE
                        hierarchy = ButtonHierarchyMapper.INSTANCE.toButtonHierarchy(action.viewType)
                        // The starting enabled state comes from the current footer checkbox
                        // values.
                        isEnabled = isButtonEnabled(action.id)
                        setOnClickListener {
                            handleAction(action)
                        }
                    }
                }
                1 -> {
                    requireView().findViewById<AndesButton>(
                        ViewIds.secondaryButton
                    ).apply {
                        text = action.label
                        visibility = View.VISIBLE
                        hierarchy = ButtonHierarchyMapper.INSTANCE.toButtonHierarchy(action.viewType)
                        isEnabled = isButtonEnabled(action.id)
                        setOnClickListener {
                            handleAction(action)
                        }
                    }
                }
            }
        }
    }

    fun setupBulletList(carouselPosition: Int, carouselItemView: View) {
        carouselModals?.get(carouselPosition)?.bulletList?.let { bulletList ->
            carouselItemView.findViewById<RecyclerView>(
                ViewIds.bulletList
            ).apply {
                // The list sits inside the page and must not show its own overscroll glow.
                overScrollMode = View.OVER_SCROLL_NEVER
                // Turning off nested scrolling lets the outer page scroll instead of the inner
                // list.
                isNestedScrollingEnabled = false
                visibility = View.VISIBLE
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                adapter = BulletAdapter(bulletList.getLabels(), bulletList.symbol)
            }
        }
    }

    fun setupFooterList(carouselPosition: Int, carouselItemView: View) {
        carouselModals?.get(carouselPosition)?.getFooter()?.let { footer ->
            carouselItemView.findViewById<RecyclerView>(
                ViewIds.footerList
            ).apply {
                overScrollMode = View.OVER_SCROLL_NEVER
                visibility = View.VISIBLE
                isNestedScrollingEnabled = false
                layoutManager =
                    LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                // Passing this fragment lets checkbox toggles reach onCheckedChange.
                adapter = FooterAdapter(footer, this@BlankModalFragment, listener)
            }
            footer.forEach {
                // Required buttons are registered only on a single page, matching the gating rule
                // in isButtonEnabled and onCheckedChange.
                if (getCarouselModals() != null && getCarouselModals()!!.size == 1 && FooterType.CHECKBOX == it.type) {
                    checkboxMap.addRequiredButton(it.target, it.isCheckedValue)
                }

            }
        }
    }


    fun loadIcon(carouselPosition: Int, carouselItemView: View) {
        // The shimmer and the image get the icon's height converted from dp to pixels before
        // loading, so the page keeps its layout while the image arrives.
        carouselModals?.get(carouselPosition)?.icon?.let { icon ->
            val heightInPx =
                DimensionConverter.dpToPixels(
                    requireContext().resources.displayMetrics,
                    icon.imageSize.imageSize
                )
            carouselItemView.findViewById<ShimmerFrameLayout>(ViewIds.iconShimmer).apply {
                layoutParams.height = heightInPx
                visibility = View.VISIBLE
                requestLayout()
            }
            carouselItemView.findViewById<ImageView>(ViewIds.icon).apply {
                layoutParams.height = heightInPx
                requestLayout()
            }
            // This fragment is passed as the ResourceListener, so onIconLoaded hides the shimmer
            // once loading finishes.
            ImageLoader.load(
                requireContext(),
                icon.src,
                carouselItemView.findViewById<ImageView>(ViewIds.icon),
                this,
                carouselItemView.findViewById<ShimmerFrameLayout>(ViewIds.iconShimmer)
            )
        }
    }

    fun setupLinks(carouselPosition: Int, view: View) {
        carouselModals?.get(carouselPosition)?.getLinks()?.let { links ->
            view.findViewById<RecyclerView>(
                ViewIds.links
            ).apply {
                overScrollMode = View.OVER_SCROLL_NEVER
                visibility = View.VISIBLE
                isNestedScrollingEnabled = false
                // Recycled page views are bound again, and this check keeps dividers from stacking
                // on each rebind.
                if (itemDecorationCount == 0) {
                    addItemDecoration(DividerItemDecoration(requireContext(), RecyclerView.VERTICAL))
                }
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                adapter = ActionLinksAdapter(links, listener)
            }
        }
    }

    fun setupStyledItems(carouselPosition: Int, carouselItemView: View) {
        carouselModals?.get(carouselPosition)?.getStyledItems()?.let { items ->
            carouselItemView.findViewById<RecyclerView>(
                ViewIds.styledItems
            ).apply {
                overScrollMode = View.OVER_SCROLL_NEVER
                isNestedScrollingEnabled = false
                visibility = View.VISIBLE
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                adapter = IconAdapter(items)
            }
        }
    }

    fun handleAction(action: Action) {
        // Action types are compared ignoring case, and "post-value" hands the action's value to
        // the view model.
        if ("post-value".equals(action?.type, ignoreCase = true)) {
            viewModel?.setTextValue(action.value!!)
        } else if ("post-challenge".equals(action?.type, ignoreCase = true)) {
            // Each checkbox in the single modal's footer becomes a ChallengeBody with its id and
            // "true" or "false", and any other footer items are skipped.
            val values = arrayListOf<ChallengeBody>()
            blankModal?.getFooter()?.let {
                for (item in it) {
                    if (item.type == FooterType.CHECKBOX) {
                        values.add(ChallengeBody(item.id, item.isCheckedValue.toString(), ""))
                    }
                }
            }
            viewModel?.setListValues(values)
        } else {
            // Any other type is passed on as a link built from the action's type and link.
            listener?.let {
                val link = Link2.Builder(action.type, action.link).build()
                it.onLinkSelected(link)
            }
        }
    }

    override fun onIconLoaded(resourceName: String, view: View, source: Source) {
        // getView() is null once the view is destroyed, and then the safe call skips the update.
        // The shimmer is looked up from the fragment's root view.
        getView()?.findViewById<ShimmerFrameLayout>(ViewIds.iconShimmer)?.apply {
            visibility = View.GONE
            autoStart = false
        }
    }

    /**
     * On a failed load the shimmer is left as it is.
     */
    override fun onResourceLoadFailed(resourceName: String, view: View, cause: Throwable) = Unit

    companion object Factory {
        @JvmStatic
        fun newInstance(): BlankModalFragment {
            return BlankModalFragment()
        }
    }

    override fun onCheckedChange(buttonId: String?, status: Boolean) {
        // Uses the same single-page rule as isButtonEnabled, and also needs a non-empty id here.
        if (getCarouselModals() == null || (buttonId != null && (buttonId.isNotEmpty() && getCarouselModals()!!.size <= 1))) {
            val enableButton = checkboxMap.shouldEnableButton(
                buttonId,
                status
            )
            // Only actions at index 0 and 1 have buttons, so a match at a later index changes
            // nothing.
            actions?.forEachIndexed { index, action ->
                if (buttonId == action.id) {
                    when (index) {
                        0 -> {
                            requireView().findViewById<AndesButton>(
                                ViewIds.primaryButton
                            ).isEnabled = enableButton
                        }
                        1 -> {
                            requireView().findViewById<AndesButton>(
                                ViewIds.secondaryButton
                            ).isEnabled = enableButton
                        }
                    }
                }
            }
        }

    }

    /**
     * The action bar is hidden only when the challenge defines a navbar, and this needs the view
     * model.
     */
    override fun shouldHideActionBar(): Boolean {
        val navbar = viewModel?.challengeResponse?.value?.challenge?.navbar
        return navbar != null
    }

}
