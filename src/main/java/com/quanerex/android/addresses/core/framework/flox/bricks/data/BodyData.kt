/*
 * Holds the layout, back-navigation, refresh and analytics settings for a screen body, plus an
 * optional footer, as read-only values. By default the body is padded, scrollable and not wrapped
 * to its content height. The class is Serializable and defines equality, hashing and text output
 * by hand over all twelve constructor properties, so bodies with matching settings compare equal
 * and hash alike.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
class BodyData(
    val backgroundColor: String? = null,
    val usePadding: Boolean = true,
    val isScrollable: Boolean = true,
    val wrapHeightContent: Boolean = false,
    val onRefreshRequested: FloxEvent<*>? = null,
    val onBackPressed: List<FloxEvent<*>>? = null,
    val focusOnBrick: String? = null,
    val melidataPath: String? = null,
    val melidataEventData: Map<String, Any>? = null,
    val analyticsScreenName: String? = null,
    val analyticsDimensions: Map<Int, String>? = null,
    val footer: FooterData? = null
) : Serializable {

    /**
     * Footer settings: by default the footer scrolls with the content instead of staying at the
     * bottom, and its brick list is empty rather than null, so callers can iterate it without a
     * null check.
     */
    @Model
    class FooterData(
        val backgroundColor: String? = null,
        val isFixedAtBottom: Boolean = false,
        val bricks: List<FloxBrick<*>> = emptyList()
    ) : Serializable

    /**
     * Compares every property in declaration order and stops at the first difference. For footer
     * it falls back to FooterData's equals, which FooterData does not override, so two bodies
     * match only when they share one footer instance or both have none.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BodyData) return false

        if (backgroundColor != other.backgroundColor) return false
        if (usePadding != other.usePadding) return false
        if (isScrollable != other.isScrollable) return false
        if (wrapHeightContent != other.wrapHeightContent) return false
        if (onRefreshRequested != other.onRefreshRequested) return false
        if (onBackPressed != other.onBackPressed) return false
        if (focusOnBrick != other.focusOnBrick) return false
        if (melidataPath != other.melidataPath) return false
        if (melidataEventData != other.melidataEventData) return false
        if (analyticsScreenName != other.analyticsScreenName) return false
        if (analyticsDimensions != other.analyticsDimensions) return false
        if (footer != other.footer) return false

        return true
    }

    /**
     * Folds each property into a 31-based hash, counting null as 0 and a boolean as 1 or 0. For
     * the defaults the first four steps give 0, 1, 32 and 992, and later multiplications can wrap
     * around Int silently.
     */
    override fun hashCode(): Int {
        var result = backgroundColor?.hashCode() ?: 0
        result = 31 * result + (if (usePadding) 1 else 0)
        result = 31 * result + (if (isScrollable) 1 else 0)
        result = 31 * result + (if (wrapHeightContent) 1 else 0)
        result = 31 * result + (onRefreshRequested?.hashCode() ?: 0)
        result = 31 * result + (onBackPressed?.hashCode() ?: 0)
        result = 31 * result + (focusOnBrick?.hashCode() ?: 0)
        result = 31 * result + (melidataPath?.hashCode() ?: 0)
        result = 31 * result + (melidataEventData?.hashCode() ?: 0)
        result = 31 * result + (analyticsScreenName?.hashCode() ?: 0)
        result = 31 * result + (analyticsDimensions?.hashCode() ?: 0)
        result = 31 * result + (footer?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BodyData(backgroundColor=$backgroundColor, usePadding=$usePadding, " +
            "isScrollable=$isScrollable, wrapHeightContent=$wrapHeightContent, " +
            "onRefreshRequested=$onRefreshRequested, onBackPressed=$onBackPressed, " +
            "focusOnBrick=$focusOnBrick, melidataPath=$melidataPath, " +
            "melidataEventData=$melidataEventData, analyticsScreenName=$analyticsScreenName, " +
            "analyticsDimensions=$analyticsDimensions, footer=$footer)"
    }
}
