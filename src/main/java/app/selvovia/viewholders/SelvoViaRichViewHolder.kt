/*
 * Binds a pill-style menu row: a thumbnail, title, optional subtitle and status badge on the
 * leading side, plus at most one trailing element. bind first decides whether the row takes space
 * at all, then its enabled and focus state, then fills the trailing slot through setUpRightItem,
 * and only then the leading content from the item's properties. The row is reported as clicked
 * through onActionClick, from the row itself or from a side label.
 */
package app.selvovia.viewholders

import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resources7.DimenRes
import binding.PillBinding
import com.quanerex.android.portable_widget.dtos.Accessibility
import com.quanerex.android.portable_widget.dtos.Action
import com.quanerex.android.portable_widget.dtos.Menu
import com.quanerex.android.portable_widget.extensions.disable
import com.quanerex.android.portable_widget.extensions.hide
import com.quanerex.android.portable_widget.extensions.setImageFromString
import com.quanerex.android.portable_widget.extensions.show
import com.quanerex.android.portable_widget.utils.BackgroundDrawables
import com.quanerex.android.portable_widget.utils.WidgetStyles
import com.quanerex.android.portable_widget.utils.applyAccessibility
import com.quanerex.android.portable_widget.R
import compat.ColorResolver

class SelvoViaRichViewHolder(
    private val binding: PillBinding,
    private val showThumbnail: Boolean,
    private val onActionClick: (Action?, Menu?) -> Unit
) : SelvoViaBaseViewHolder(binding) {

    override fun bind(menuItem: Menu) {
        // A hidden item is both hidden and given 0x0 layout params so it takes no space in the
        // list; the else branch restores full width and content height at its end.
        if (menuItem.isHidden) {
            itemView.hide()
            itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
        } else {
            // isVisible false keeps the row drawn but disabled and unfocusable; the int overload
            // of setFocusable exists only from API 26, so older devices use the boolean one.
            if (!menuItem.isVisible) {
                binding.selvoViaLayoutMenuItem.disable()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    binding.selvoViaLayoutMenuItem.setFocusable(View.NOT_FOCUSABLE)
                } else {
                    binding.selvoViaLayoutMenuItem.setFocusable(false)
                }
            } else {
                // A visible item is explicitly re-enabled and made focusable, undoing a disabled
                // state left on these views by an earlier bind.
                binding.selvoViaLayoutMenuItem.show()
                binding.selvoViaLayoutMenuItem.isEnabled = true
                binding.selvoViaLayoutMenuItem.setFocusable(true)
            }

            // setUpRightItem also does nothing when properties is null, so the trailing slot then
            // keeps whatever state it had.
            setUpRightItem(menuItem)

            // With null properties the whole leading block is skipped, yet the row is still shown
            // and sized below.
            menuItem.properties?.apply {
                binding.selvoViaMenuItemThumbnailImage.setImageFromString(
                    binding.root.context,
                    urlImage,
                    odrImage,
                    initials,
                    showThumbnail
                )

                // Row clicks report the item's action with a null menu; when the item has no
                // action, no listener is set in this call.
                menuItem.action?.let { action ->
                    binding.selvoViaLayoutMenuItem.setOnClickListener {
                        onActionClick(action, null)
                    }
                }

                accessibility?.let { accessibility ->
                    binding.selvoViaLayoutMenuItem.applyAccessibility(accessibility)
                }

                // The title text is assigned even when null, which clears it; the block below also
                // shows the view when a title exists.
                with(binding.selvoViaMenuItemTitle) {
                    text = title
                }

                title?.let {
                    binding.selvoViaMenuItemTitle.text = it
                    binding.selvoViaMenuItemTitle.show()
                }

                subtitle?.let {
                    binding.selvoViaMenuItemSubTitle.text = it
                    // When a subtitle exists the title is capped at one line; with no subtitle
                    // maxLines is left as it was.
                    binding.selvoViaMenuItemTitle.maxLines = 1
                    binding.selvoViaMenuItemSubTitle.show()
                }

                // The badge colour comes from WidgetStyles.badgeType mapping the status value.
                statusBadge?.let {
                    binding.selvoViaMenuItemImageBadge.show()
                    binding.selvoViaMenuItemImageBadge.color = WidgetStyles.badgeType(it)
                }
            }
            itemView.show()
            itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Picks the trailing element by priority: chevron, then pill badge, then side label, then
     * nothing; for example an item with hasChevron true and a pillBadge shows only the chevron.
     */
    private fun setUpRightItem(menuItem: Menu) {
        menuItem.properties?.apply {
            val pillBadge = this.pillBadge
            val sideLabel = this.sideLabel
            val chevron = this.hasChevron

            // Only one trailing element is shown: chevron, pill badge or side label
            when {
                chevron -> {
                    binding.selvoViaMenuItemBadgeEnd.hide()
                    binding.selvoViaSideLabel.hide()
                    binding.selvoViaMenuItemImageEnd.show()
                    binding.selvoViaConstraintlayoutItemEnd.show()
                    binding.selvoViaMenuItemImageEnd.setImageDrawable(
                        ColorResolver.getDrawable(binding.root.context, R.drawable.portable_widget_chevron_right)
                    )
                }

                // Hierarchy, type, border, size and text of the pill each come from the DTO field,
                // mapped through WidgetStyles where a style is needed.
                pillBadge != null -> {
                    binding.selvoViaMenuItemBadgeEnd.show()
                    binding.selvoViaConstraintlayoutItemEnd.show()
                    binding.selvoViaMenuItemBadgeEnd.setPillHierarchy(
                        WidgetStyles.pillHierarchy(
                            pillBadge.hierarchy
                        )
                    )
                    binding.selvoViaMenuItemBadgeEnd.setType(
                        WidgetStyles.pillType(
                            pillBadge.type
                        )
                    )
                    binding.selvoViaMenuItemBadgeEnd.setRoundedCorner(WidgetStyles.pillBorder(pillBadge.border))
                    binding.selvoViaMenuItemBadgeEnd.setPillSize(
                        WidgetStyles.pillSize(
                            pillBadge.size
                        )
                    )
                    binding.selvoViaMenuItemBadgeEnd.setText(pillBadge.text)
                    binding.selvoViaMenuItemImageEnd.hide()
                }

                sideLabel != null -> {
                    binding.selvoViaConstraintlayoutItemEnd.show()

                    // The background is rebuilt on each bind from the side-label corner radius
                    // dimension and the secondary colour configuration.
                    with(binding.selvoViaSideLabel) {
                        background = BackgroundDrawables.createStateBackground(
                            context,
                            context.resources.getDimension(DimenRes.sideLabelCornerRadius),
                            BackgroundDrawables.createSecondaryColorConfig()
                        )
                        show()
                        text = sideLabel.label
                        setTextColor(
                            ColorResolver.getColor(
                                binding.root.context,
                                WidgetStyles.sideLabelColor(sideLabel.color)
                            )
                        )
                        // Unlike row clicks, a side label click passes the menu item along; with
                        // no action on the label, clicking it does nothing.
                        setOnClickListener {
                            sideLabel.action?.let { onActionClick(it, menuItem) }
                        }
                    }
                    // The spoken label is the visible label text, with no collapsed or expanded
                    // variants.
                    binding.selvoViaSideLabel.applyAccessibility(
                        Accessibility(
                            label = sideLabel.label,
                            collapsedLabel = null,
                            expandedLabel = null
                        )
                    )
                    binding.selvoViaSideLabel.show()
                }

                else -> {
                    // With no trailing element, the container and all three trailing views are
                    // hidden.
                    binding.selvoViaConstraintlayoutItemEnd.hide()
                    binding.selvoViaMenuItemBadgeEnd.hide()
                    binding.selvoViaSideLabel.hide()
                    binding.selvoViaMenuItemImageEnd.hide()
                }
            }
        }
    }
}
