/*
 * A side menu for a TV screen that switches between a narrow state with icon-only items and a wide
 * state with labelled items, animating the width of browseContainer between the two. setAttrs must
 * run first: it clears old items, stores the config and builds one focusable TextView per option,
 * tagged with the option id so getLastSelectedView and updateMenuLayout can find it again.
 * showMenu widens the container, blocks focus into the configured focusRight view and relabels
 * items through updateMenuLayout(true). expand narrows it again, and ExpandListener finishes that
 * by fixing the final width, restoring focus to focusRight and calling updateMenuLayout(false).
 * isOpen, animator and selectedMenu are the shared state, and while a width animation runs both
 * showMenu and expand return without doing anything.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.component.menu

import galteren.DimensionConverter
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.get
import androidx.leanback.widget.BrowseFrameLayout
import app.animation.util.CrossfadeDrawable
import app.menu.attrs.AttrsComponentUser
import app.menu.attrs.AttrsMenuComponent
import app.menu.attrs.MenuComponentData
import app.ui.binding.UserBrowseBinding
import app.comparator.ImageRankComparator
import app.data.AttrsUserComponent
import resources.FontLoader
import app.icon.tabIconResource
import compat.ColorResolver
import app.resources.ColorIds
import app.resources.DrawableIds
import app.resources.IdIds

class MenuComponent(
    context: Context,
    attrs: AttributeSet?
) : BrowseFrameLayout(context, attrs) {
    /**
     * Stays null if the inflater service is unavailable; methods that begin with a binding check
     * then return early, with null when they return a binding.
     */
    private var binding: UserBrowseBinding? = null

    init {
        setupView(context)
    }

    private fun setupView(ctx: Context) {
        // The null check keeps a repeated call from inflating the layout a second time.
        if (binding == null) {
            val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
            binding = inflater?.let { UserBrowseBinding.inflate(it, this, true) }
        }
        isFocusable = true
        // Hidden until ExpandListener makes it visible at the end of a narrowing animation; reset
        // hides it again.
        visibility = View.GONE
    }

    /**
     * Set to true only by showMenu and to false only by ExpandListener; showMenu uses it to ignore
     * a second open.
     */
    private var isOpen: Boolean = false
    /**
     * Holds the last width animation started; showMenu and expand do nothing while it is running.
     * Icon animators are not stored here.
     */
    private var animator: ValueAnimator? = null
    /**
     * Option id matched against item view tags; reset sets it to "feed", and setAttrs then
     * replaces that with its preSelectedMenu argument.
     */
    var selectedMenu = ""
        private set

    private fun onItemFocusChanged(
        item: TextView,
        view: View,
        hasFocus: Boolean
    ) {
        // Focus drives the view's selected state, which updateItem later checks to decide whether
        // to animate the icon.
        item.isSelected = hasFocus
    }

    private fun onItemClick(
        item: MenuComponentData,
        attrs: AttrsMenuComponent,
        view: View
    ) {
        // Stored before the callback runs, so a callback that reads selectedMenu already sees the
        // clicked id.
        selectedMenu = item.id
        attrs.onClick?.invoke(item.id)
    }

    private fun onUserFocusChanged(
        binding: UserBrowseBinding,
        view: View,
        hasFocus: Boolean
    ) {
        // The user view mirrors focus in its selected state and its own focus styling.
        binding.userComponent.isSelected = hasFocus
        binding.userComponent.applyFocusStyle(hasFocus)
    }

    private fun onUserClick(user: AttrsComponentUser?, view: View) {
        // With a null user or no onClick set, a click does nothing.
        user?.onClick?.invoke()
    }

    /**
     * Orders options by position through ImageRankComparator; addMenuItems and updateMenuLayout
     * both sort with it, so child index i lines up with option i of the sorted list.
     */
    class ItemComparator : Comparator<MenuComponentData> {
        override fun compare(o1: MenuComponentData, o2: MenuComponentData): Int {
            return ImageRankComparator.compare(o1.position, o2.position)
        }
    }

    /**
     * The cast holds because animateIcon builds this animator with ofFloat(0f, 1f), so progress
     * moves from the first drawable to the second.
     */
    private fun onIconAnimationUpdate(crossfadeDrawable: CrossfadeDrawable, animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        crossfadeDrawable.setProgress(progress)
    }

    /**
     * The Int cast matches the ofInt animator from animateExpand; the params are reassigned and
     * the layout requested on every frame so the width change shows.
     */
    private fun expandWidthUpdate(binding: UserBrowseBinding, valueAnimator: ValueAnimator) {
        val width = valueAnimator.animatedValue as Int
        binding.browseContainer.apply {
            this.layoutParams = this.layoutParams.apply {
                this.width = width
            }
            requestLayout()
        }
    }

    /**
     * Same body as expandWidthUpdate, driven by the ofInt animator from animateCollapse.
     */
    private fun collapseWidthUpdate(binding: UserBrowseBinding, valueAnimator: ValueAnimator) {
        val width = valueAnimator.animatedValue as Int
        binding.browseContainer.apply {
            this.layoutParams = this.layoutParams.apply {
                this.width = width
            }
            requestLayout()
        }
    }

    /**
     * isSelected is the menu open flag passed down from updateMenuLayout: open picks the selected
     * drawable, closed the focus drawable.
     */
    private fun applyItemBackground(tv: View, isSelected: Boolean) {
        tv.setBackground(
            ColorResolver.getDrawable(context, if (isSelected) DrawableIds.PlayTVAppUI_drawable_menu_item_selected else DrawableIds.PlayTVAppUI_drawable_menu_item_focus)
        )
    }

    /**
     * Android also calls onAnimationEnd after a cancel, so a cancelled narrowing still finishes
     * the closed state here; it reads and writes the component's private fields.
     */
    class ExpandListener(
        private val binding: UserBrowseBinding,
        private val width: Int?,
        private val component: MenuComponent
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            binding.browseContainer.setBackgroundResource(DrawableIds.PlayTVAppUI_drawable_menu_bg_bounds)
            // Example: a width of 0 or null with no closeWidthPercent set gives
            // percentToPx(context, 7), while 240 is used as is. The params are changed in place
            // and applied by the requestLayout below.
            binding.browseContainer.layoutParams.apply {
                // Without a usable requested width, fall back to the configured closed width (7 by default)
                this.width =
                    this@ExpandListener.width?.takeIf { it != 0 }
                        ?: DimensionConverter.percentToPx(
                            component.context,
                            component.attrs?.config?.closeWidthPercent ?: 7
                        )
            }

            // Centers the icon-only items in the narrow column; animateCollapse switches this back
            // to CENTER_VERTICAL.
            binding.menuComponentLayoutContent.gravity = Gravity.CENTER

            // Focus is cleared from the menu so it can move to focusRight at the end.
            binding.userComponent.clearFocus()
            binding.browseContainer.clearFocus()
            binding.browseContainer.requestLayout()
            // Undoes the focus block set by animateCollapse.
            component.attrs?.config?.focusRight?.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
            // Keeps the chosen item marked after focus has left it, so updateItem animates its
            // icon on the next layout change.
            component.getLastSelectedView()?.isSelected = true
            component.updateMenuLayout(false)
            component.isOpen = false
            component.visibility = View.VISIBLE

            // No new focus request when focusRight already holds focus.
            if (component.attrs?.config?.focusRight?.hasFocus() == true) return

            component.attrs?.config?.focusRight?.requestFocus()
        }
    }

    /**
     * Null when the binding is missing or no item carries selectedMenu as its tag.
     */
    private fun getLastSelectedView() = binding?.menuComponentLayoutContent?.findViewWithTag<TextView?>(selectedMenu)

    /**
     * Appends views without removing old ones, which is why setAttrs calls reset first.
     */
    fun addMenuItems(attrs: AttrsMenuComponent) : UserBrowseBinding? {
        val binding = binding ?: return null
        attrs.options.sortedWith(ItemComparator()).forEach { item ->
            TextView(context).apply {
                this.id = View.generateViewId()

                // The tag is the option id, used by getLastSelectedView and by updateMenuLayout
                // for icon lookup.
                this.tag = item.id

                // Each item is 32 dp tall with a 12 dp gap above it.
                layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        DimensionConverter.dpToPx(32, context)
                    ).apply {
                        topMargin = DimensionConverter.dpToPx(12, context)
                    }
                maxLines = 1
                background = ColorResolver.getDrawable(context, DrawableIds.PlayTVAppUI_drawable_menu_item_focus)

                // false is the same argument updateMenuLayout passes for the closed menu; a null
                // result leaves the item without an icon.
                val iconResource = item.id.tabIconResource(false)

                iconResource?.let {
                    setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0)
                }
                isFocusable = true
                context.resources?.getColor(ColorIds.PlayTVAppUI_color_white_50, null)
                    ?.let { setTextColor(it) }
                gravity = Gravity.CENTER_VERTICAL
                setPadding(
                    DimensionConverter.dpToPx(8, context),
                    0,
                    DimensionConverter.dpToPx(8, context),
                    0
                )

                text = item.text
                this.typeface =
                    FontLoader.getFont(context, IdIds.PlayTVAppUI_id_lato_bold)
                // Passing the current typeface keeps the loaded font and applies the bold style on
                // top of it.
                this.setTypeface(this.typeface, Typeface.BOLD)
                // Only toggles the item's selected state; the visual open/closed change comes from
                // updateMenuLayout.
                this.onFocusChangeListener =
                    View.OnFocusChangeListener { view, hasFocus ->
                        this@MenuComponent.onItemFocusChanged(
                            this,
                            view,
                            hasFocus
                        )
                    }
                this.setOnClickListener { view -> this@MenuComponent.onItemClick(item, attrs, view) }
                binding.menuComponentLayoutContent.addView(this)
            }
        }
        // Only the focus listener is attached here; the user click listener comes from setUser or
        // setUserClickListener.
        binding.userComponent.apply {
            this.onFocusChangeListener =
                View.OnFocusChangeListener { view, hasFocus ->
                    this@MenuComponent.onUserFocusChanged(
                        binding,
                        view,
                        hasFocus
                    )
                }
        }
        return binding
    }

    fun setUser(user: AttrsComponentUser) : UserBrowseBinding? {
        val binding = binding ?: return null
        // The token flag is passed alongside the user so the user view can reflect it.
        binding.userComponent.bindUser(
            AttrsUserComponent(
                user,
                user.hasToken
            )
        )
        setUserClickListener(user)
        return binding
    }

    fun setUserClickListener(user: AttrsComponentUser?) : UserBrowseBinding? {
        val binding = binding ?: return null
        binding.userComponent.setOnClickListener { this.onUserClick(user, it) }
        return binding
    }

    /**
     * The component is focused first, so focus still lands in the menu when no item matches
     * selectedMenu.
     */
    fun focusSelectedItem() {
        this.requestFocus()
        getLastSelectedView()?.requestFocus()
    }

    /**
     * Crossfades from the closed to the open drawable when isOpen is true and the other way when
     * false, over ANIMATION_DURATION; returns without change if either resource id is null or
     * fails to load.
     */
    fun animateIcon(textView: View, isOpen: Boolean, openDrawableRes: Int?, closedDrawableRes: Int?) {
        val openDrawableResInternal = openDrawableRes ?: return
        val closedDrawableResInternal = closedDrawableRes ?: return
        val closedDrawable = ColorResolver.getDrawable(context, closedDrawableResInternal)
        val openDrawable = ColorResolver.getDrawable(context, openDrawableResInternal)
        val fromDrawable = if (isOpen) closedDrawable else openDrawable
        val toDrawable = if (isOpen) openDrawable else closedDrawable
        if (fromDrawable == null || toDrawable == null) return

        val crossfadeDrawable =
            CrossfadeDrawable(fromDrawable, toDrawable)

        // An ImageView shows the fade as its image; any other view, such as the menu TextViews,
        // gets it as background, which applyItemBackground replaces later.
        if (textView is ImageView) {
            textView.setImageDrawable(crossfadeDrawable)
        } else {
            textView.setBackground(crossfadeDrawable)
        }

        val iconAnimator = ValueAnimator.ofFloat(0f, 1f)
        iconAnimator.duration = ANIMATION_DURATION
        iconAnimator.addUpdateListener { this.onIconAnimationUpdate(crossfadeDrawable, it) }
        iconAnimator.start()
    }

    /**
     * Set by setAttrs; read by updateMenuLayout for labels and by animateCollapse and
     * ExpandListener for focusRight and the closed width.
     */
    private var attrs: AttrsMenuComponent? = null

    /**
     * Only a view already marked selected gets the icon crossfade; every view gets its background
     * updated.
     */
    fun updateItem(tv: View, isSelected: Boolean) {
        if (tv.isSelected) {
            animateIcon(
                tv,
                isSelected,
                DrawableIds.PlayTVAppUI_drawable_menu_profile_open_icon,
                DrawableIds.PlayTVAppUI_drawable_menu_profile_closed_icon
            )
        }

        // Example: a selected item waits 300 ms, the crossfade length, before its background is
        // swapped, so the fade is not cut short; others are posted with no delay and change on the
        // next main-thread pass.
        Handler(Looper.getMainLooper()).postDelayed(
            { this.applyItemBackground(tv, isSelected) },
            if (tv.isSelected) ANIMATION_DURATION else 0L
        )
    }

    /**
     * true lays out the wide menu with labels and the user view pinned; false strips labels and
     * returns items and the user view to their parent-anchored spots.
     */
    fun updateMenuLayout(isSelected: Boolean = true) : UserBrowseBinding? {
        val binding = binding ?: return null
        if (binding.menuComponentLayoutContent.childCount <= 0) return binding

        // Positions are read before any params change below, so the open layout pins items and the
        // user view where the current layout placed them.
        val startMargin: Float = binding.menuComponentLayoutContent[0].x

        val activityLogoMargin: Float = binding.userComponent.x

        var initialMargin = 0
        binding.menuComponentLayoutContent.children.forEachIndexed { index, v ->
            if (v is TextView) {
                with(v) {
                    compoundDrawablePadding =
                        if (isSelected) DimensionConverter.dpToPx(14, context) else initialMargin

                    // Labels are taken from attrs.options, sorted with ItemComparator as in
                    // addMenuItems, by child index. Indexes past the end of options keep their
                    // current text.
                    if (index < (this@MenuComponent.attrs?.options?.size?:0) && isSelected) {
                        // Example: with 3 options and 4 items, the fourth keeps its current text
                        // when open; closing clears all labels.
                        text = this@MenuComponent.attrs?.options?.sortedWith(ItemComparator())?.get(index)?.text
                    } else if (!isSelected) {
                        text = ""
                    }

                    layoutParams = (layoutParams as? LinearLayout.LayoutParams)?.apply {
                        marginStart = if (isSelected) startMargin.toInt() else initialMargin
                        // 350 is a width in pixels; closed items wrap their content.
                        width = if (isSelected) 350 else ViewGroup.LayoutParams.WRAP_CONTENT
                    }

                    updateItem(this, isSelected)

                    setTextColor(
                        ColorResolver.getColor(
                            context,
                            if (isSelected) {
                                ColorIds.PlayTVAppUI_color_white
                            } else {
                                ColorIds.PlayTVAppUI_color_white_50
                            }
                        )
                    )

                    val iconResource = (v.tag as? String)?.let { it.tabIconResource(isSelected) }

                    iconResource?.let {
                        setCompoundDrawablesWithIntrinsicBounds(
                            it,
                            0,
                            0,
                            0
                        )
                    }

                }
            }
        }

        // Open: the user view is detached from the parent start and held at its measured x by
        // margin; closed: anchored back to the parent start with no margin.
        binding.userComponent.layoutParams =
            (binding.userComponent.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                startToStart =
                    if (isSelected) ConstraintLayout.LayoutParams.UNSET else ConstraintLayout.LayoutParams.PARENT_ID
                marginStart = if (isSelected) activityLogoMargin.toInt() else initialMargin
            }
        binding.userComponent.setOpen(isSelected)
        return binding
    }

    /**
     * Starts the narrowing animation; unlike showMenu it does not check isOpen, only a running
     * width animation.
     */
    fun expand(width: Int?) {
        if (binding == null || (animator != null && animator?.isRunning == true)) return
        this.animateExpand(width)
    }

    fun showMenu() {
        if (binding == null || isOpen || (animator != null && animator?.isRunning == true)) return
        // Focus is taken before the focusRight block below, so the chosen item holds it once the
        // menu widens.
        this.focusSelectedItem()
        this.animateCollapse()
        updateMenuLayout()
        this.bringToFront()
        isOpen = true
    }

    /**
     * Leaves attrs as they were; only the items, visibility and selection are reset.
     */
    fun reset() : UserBrowseBinding? {
        val binding = binding ?: return null
        visibility = View.GONE
        binding.menuComponentLayoutContent.removeAllViews()
        selectedMenu = "feed"
        return binding
    }

    fun isMenuOpen() = isOpen

    /**
     * attrs is stored before items are built, so later updateMenuLayout calls can relabel items by
     * index.
     */
    fun setAttrs(attrs: AttrsMenuComponent, preSelectedMenu: String) {
        this.reset()
        selectedMenu = preSelectedMenu
        this.attrs = attrs
        this.addMenuItems(attrs)
    }

    /**
     * Animates from 100 to 7 percent through percentToPx; ExpandListener then sets the final
     * width, which can differ from 7 percent.
     */
    fun animateExpand(width: Int?) : UserBrowseBinding? {
        val binding = binding ?: return null
        val animator = ValueAnimator.ofInt(
            DimensionConverter.percentToPx(context, 100),
            DimensionConverter.percentToPx(context, 7)
        )
        animator.duration = ANIMATION_DURATION
        animator.addUpdateListener { this.expandWidthUpdate(binding, it) }
        animator.addListener(ExpandListener(binding, width, this))
        this.animator = animator
        animator.start()
        return binding
    }

    fun animateCollapse() : UserBrowseBinding? {
        val binding = binding ?: return null
        binding.menuComponentLayoutContent.gravity = Gravity.CENTER_VERTICAL
        binding.browseContainer.setBackgroundResource(DrawableIds.PlayTVAppUI_drawable_menu_bg_open)
        val animator =
            ValueAnimator.ofInt(
                DimensionConverter.percentToPx(context, 7),
                DimensionConverter.percentToPx(context, 100)
            )
        animator.duration = ANIMATION_DURATION
        animator.addUpdateListener { this.collapseWidthUpdate(binding, it) }
        this.animator = animator
        animator.start()
        // While open, descendants of focusRight cannot take focus, keeping focus inside the menu
        // until ExpandListener lifts the block.
        this.attrs?.config?.focusRight?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        return binding
    }

    fun setFocusActivation(canLogin: Boolean?) : UserBrowseBinding? {
        val binding = binding ?: return null
        binding.userComponent.setFocusActivation(canLogin)
        return binding
    }


    companion object {
        /**
         * Shared by the width and icon animations and by the background delay in updateItem.
         */
        private const val ANIMATION_DURATION = 300L
    }
}
