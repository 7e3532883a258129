/*
 * Binds one expandable menu row. A hidden row collapses to zero size. Otherwise the row's
 * properties fill the end element, thumbnail, title, subtitle, status badge and inner rows, the
 * submenu's scrolling is limited, and the initial expanded state is applied. Tapping the header
 * does not toggle anything here: it hands the item's cellsToHide and cellsToShow lists to
 * onResize. updateExpandedState reports the state through onExpandableClick and sends a tracker
 * event keyed by selvoViaData's presenter. It then shows or hides the submenu and announces the
 * change to accessibility services. innerAdapter is shared: setUpInnerRows fills it and a collapse
 * empties it.
 */
package com.quanerex.android.portable_widget.ui.adapters.viewholders

import adapters.PortableWidgetMenuAdapter
import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.BadgeBinding
import compat.ColorResolver
import com.quanerex.android.portable_widget.R
import com.quanerex.android.portable_widget.dtos.Action
import com.quanerex.android.portable_widget.dtos.Menu
import com.quanerex.android.portable_widget.dtos.SideLabel
import com.quanerex.android.portable_widget.extensions.hide
import com.quanerex.android.portable_widget.extensions.setImageFromString
import com.quanerex.android.portable_widget.extensions.show
import com.quanerex.android.portable_widget.models.SelvoViaData
import com.quanerex.android.portable_widget.ui.views.LockableNestedScrollView
import com.quanerex.android.portable_widget.utils.BackgroundDrawables
import com.quanerex.android.portable_widget.utils.applyAccessibility
import com.quanerex.android.portable_widget.utils.WidgetStyles
import bravomex.SelvoViaTracker
import app.ui.tokens.CloseIconType
import app.selvovia.viewholders.SelvoViaBaseViewHolder

/**
 * isCompact is passed to the thumbnail loader, isFlat selects between disabling submenu scrolling
 * and applying a max height, and innerAdapter may be null, in which case the inner list gets no
 * adapter and the setItems calls are skipped.
 */
class SelvoViaExpandableRowViewHolder(
    private val binding: BadgeBinding,
    private val isCompact: Boolean,
    private val isFlat: Boolean,
    private val onResize: (List<String>, List<String>) -> Unit,
    private val innerAdapter: PortableWidgetMenuAdapter?,
    private val selvoViaData: SelvoViaData,
    private val onActionClick: (Action, Menu) -> Unit,
    private val onExpandableClick: (isExpanded: Boolean, LockableNestedScrollView) -> Unit,
    ) : SelvoViaBaseViewHolder(binding) {

    override fun bind(menuItem: Menu) {
        // View holders are reused, so a hidden row gets 0x0 layout params to take no space, and
        // the visible branch below restores MATCH_PARENT by WRAP_CONTENT so those params do not
        // stick to the next item bound here.
        if (menuItem.isHidden) {
            itemView.hide()
            itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
        } else {
            setUpRightItem(menuItem)
            // Runs after setUpRightItem, so whenever properties exist the end image is shown with
            // a down chevron, replacing what setUpRightItem set; the final chevron is chosen later
            // by updateExpandedState.
            menuItem.properties?.let {
                binding.selvoViaConstraintlayoutItemEnd.show()
                binding.selvoViaMenuItemImageEnd.show()
                binding.selvoViaMenuItemImageEnd.setImageDrawable(
                    ColorResolver.getDrawable(binding.root.context, R.drawable.portable_widget_chevron_down)
                )
                binding.selvoViaMenuItemThumbnailImage.setImageFromString(
                    binding.root.context,
                    it.urlImage,
                    it.odrImage,
                    it.initials,
                    isCompact
                )
                // Title, subtitle and status badge are only shown here when present; this block
                // never hides them.
                it.title?.let { title ->
                    binding.selvoViaMenuItemTitle.text = title
                    binding.selvoViaMenuItemTitle.show()
                }
                it.subtitle?.let { subtitle ->
                    binding.selvoViaMenuItemSubTitle.text = subtitle
                    binding.selvoViaMenuItemSubTitle.show()
                }
                it.statusBadge?.let { statusBadge ->
                    binding.selvoViaMenuItemImageBadge.show()
                    binding.selvoViaMenuItemImageBadge.color = WidgetStyles.badgeType(statusBadge)
                }
                it.rows?.let { rows ->
                    setUpInnerRows(rows)
                }
            }
            // Flat rows turn off nested scrolling on the submenu. Other rows get a max height from
            // properties, or 0 when properties or maxHeight are absent.
            if (isFlat) {
                binding.selvoViaMenuItemSubMenuLayout.isNestedScrollingEnabled = false
            } else {
                applyConstraints(
                    binding.selvoViaMenuItemSubMenuLayout,
                    menuItem.properties?.maxHeight ?: 0,
                    binding.selvoViaLayoutParentItem
                )
            }
            updateExpandedState(menuItem.properties?.forceIsExpanded)
            // The click only forwards the toggle lists; the expanded state changes when the row is
            // bound again with a new forceIsExpanded.
            binding.selvoViaLayoutMenuItem.setOnClickListener {
                handleToggleClick(menuItem, it)
            }
            // isExpanded is read from the submenu visibility that updateExpandedState has just
            // set, so it matches what is on screen.
            menuItem.properties?.accessibility?.let {
                binding.selvoViaLayoutMenuItem.applyAccessibility(
                    accessibility = it,
                    isExpanded = binding.selvoViaMenuItemSubMenuLayout.isVisible
                )
            }
            itemView.show()
            itemView.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private fun updateExpandedState(isExpanded: Boolean?) {
        // A null isExpanded is treated as false, both for the callback and for the branch below, so
        // the row shows collapsed and is tracked as "collapsed".
        val expanded = isExpanded ?: false
        // Runs on every bind, not just on taps, so the callback and the tracker event below fire
        // each time a row is bound.
        onExpandableClick(expanded, binding.selvoViaMenuItemSubMenuLayout)
        if (!expanded) {
            SelvoViaTracker.getInstance().trackActionClick(
                selvoViaData.presenterOrEmpty,
                Action(null, CloseIconType.VALUES.rowExpandable, null, "collapsed")
            )
            // Because setUpInnerRows ran earlier in bind, a collapsed row first receives its rows
            // and then has them cleared. For example, with 3 rows and forceIsExpanded null,
            // setItems(rows) is followed by setItems(emptyList()) and the list is GONE. An
            // expanded bind does not refill the adapter here; it keeps what setUpInnerRows set.
            innerAdapter?.setItems(emptyList())
            binding.recyclerView.visibility = View.GONE
            binding.selvoViaMenuItemSubMenuLayout.visibility = View.GONE
        } else {
            SelvoViaTracker.getInstance().trackActionClick(
                selvoViaData.presenterOrEmpty,
                Action(null, CloseIconType.VALUES.rowExpandable, null, "expanded")
            )
            binding.recyclerView.visibility = View.VISIBLE
            binding.selvoViaMenuItemSubMenuLayout.visibility = View.VISIBLE
        }
        // The chevron follows the resulting visibility rather than the input flag, so the null
        // case gets the down arrow.
        binding.selvoViaMenuItemImageEnd.setImageDrawable(
            if (binding.selvoViaMenuItemSubMenuLayout.visibility == View.GONE) ColorResolver.getDrawable(
                binding.root.context, R.drawable.portable_widget_chevron_down
            ) else ColorResolver.getDrawable(
                binding.root.context, R.drawable.portable_widget_chevron_up
            )
        )
        // Moves focus to the header and announces the change to accessibility services
        val accessibilityManager =
            (binding.selvoViaLayoutMenuItem.context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager)
        // Focus and announcement happen only when an accessibility service is enabled, so
        // sighted-only use sees no focus jump.
        if (accessibilityManager.isEnabled) {
            binding.selvoViaLayoutMenuItem.requestFocus()
            binding.selvoViaLayoutMenuItem.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            // The announcement carries a Button class name and the app package; no text is added
            // to the event here.
            val event = AccessibilityEvent.obtain()
            event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
            event.className = Button(itemView.context).accessibilityClassName
            event.packageName = itemView.context.packageName
            accessibilityManager.sendAccessibilityEvent(event)
        }
    }

    private fun handleToggleClick(
        menuItem: Menu,
        view: View,
    ) {
        // Missing properties, toggleVisibility or either list each become an empty list, so
        // onResize always gets two non-null lists.
        onResize.invoke(
            menuItem.properties?.toggleVisibility?.cellsToHide ?: emptyList(),
            menuItem.properties?.toggleVisibility?.cellsToShow ?: emptyList()
        )
    }

    private fun onSideLabelClick(
        sideLabel: SideLabel,
        menuItem: Menu,
        view: View,
    ) {
        // A side label without an action ignores the click.
        sideLabel.action?.let {
            onActionClick(it, menuItem)
        }
    }

    /**
     * Cloning the layout's current constraints means only the submenu's max height changes; the
     * value passed as visibility is used directly as that max height, and applyTo writes the full
     * set back to bottomBase.
     */
    private fun applyConstraints(menuView: View, visibility: Int, bottomBase: ConstraintLayout) {
        val set = ConstraintSet()
        set.clone(bottomBase)
        val id = menuView.getId()
        set.constrainMaxHeight(id, visibility)
        set.applyTo(bottomBase)
    }

    private fun setUpInnerRows(rows: List<Menu>) {
        binding.selvoViaMenuItemImageEnd.show()
        // A layout manager that refuses vertical scrolling, together with nested scrolling off,
        // makes the inner list size to its content and leaves scrolling to the enclosing view.
        binding.recyclerView.layoutManager =
            object : LinearLayoutManager(binding.root.context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        binding.recyclerView.adapter = innerAdapter
        binding.recyclerView.isNestedScrollingEnabled = false
        innerAdapter?.setItems(rows)
        // The resource string is formatted with 1 and the row count, so 4 rows pass the arguments
        // 1 and 4.
        binding.recyclerView.contentDescription = String.format(
            binding.root.context.getString(R.string.portable_widget_Item_submenu_count),
            1, rows.size
        )
    }

    private fun setUpRightItem(menu: Menu) {
        menu.properties?.let {
            val pillBadge = it.pillBadge
            val sideLabel = it.sideLabel
            // Only one end element is set up, in order: chevron, pill badge, side label. Views
            // from an earlier bind are not hidden in the pill badge and side label branches.
            if (it.hasChevron) {
                binding.selvoViaMenuItemBadgeEnd.hide()
                binding.selvoViaSideLabel.hide()
                binding.selvoViaConstraintlayoutItemEnd.show()
                binding.selvoViaMenuItemImageEnd.show()
                binding.selvoViaMenuItemImageEnd.setImageDrawable(
                    ColorResolver.getDrawable(binding.root.context, R.drawable.portable_widget_chevron_right)
                )
            } else if (pillBadge != null) {
                binding.selvoViaConstraintlayoutItemEnd.show()
                binding.selvoViaMenuItemBadgeEnd.show()
                binding.selvoViaMenuItemBadgeEnd.setPillHierarchy(WidgetStyles.pillHierarchy(pillBadge.hierarchy))
                binding.selvoViaMenuItemBadgeEnd.setType(WidgetStyles.pillType(pillBadge.type))
                binding.selvoViaMenuItemBadgeEnd.setRoundedCorner(WidgetStyles.pillBorder(pillBadge.border))
                binding.selvoViaMenuItemBadgeEnd.setPillSize(WidgetStyles.pillSize(pillBadge.size))
                binding.selvoViaMenuItemBadgeEnd.setText(pillBadge.text)
                binding.selvoViaMenuItemImageEnd.hide()
            } else if (sideLabel != null) {
                binding.selvoViaConstraintlayoutItemEnd.show()
                binding.selvoViaSideLabel.apply {
                    // The side label background is rebuilt on every bind from the corner radius
                    // dimension and the secondary color config.
                    val drawable = BackgroundDrawables.createStateBackground(
                        context = context,
                        radius = context.resources.getDimension(R.dimen.portable_widget_corner_radius),
                        colorConfig = BackgroundDrawables.createSecondaryColorConfig(),
                    )
                    background = drawable
                    show()
                    text = sideLabel.label
                    setTextColor(
                        ColorResolver.resolveColor(
                            binding.root.context,
                            WidgetStyles.sideLabelColor(sideLabel.color),
                        )
                    )
                    // The listener captures this bind's sideLabel and menu, and each bind replaces
                    // it, so a reused view reports the current item.
                    setOnClickListener {
                        onSideLabelClick(sideLabel = sideLabel, menuItem = menu, view = it)
                    }
                }
                binding.selvoViaSideLabel.show()
            } else {
                // With no chevron, pill badge or side label, all four end views are hidden,
                // including the end container.
                binding.selvoViaConstraintlayoutItemEnd.hide()
                binding.selvoViaMenuItemBadgeEnd.hide()
                binding.selvoViaSideLabel.hide()
                binding.selvoViaMenuItemImageEnd.hide()
            }
        }
    }
}
