/*
 * Holds the settings of an address-selection map brick: header, map position and zoom, legend and
 * tooltip texts, pin icon, error text, display flags, and lists of FloxEvent tied to map movement,
 * location and load moments. Instances are built up by merging: updateFrom, merge and setPrevious
 * each cast their argument to this class and hand it to mergeFrom. mergeFrom first runs the base
 * class update and then takes every non-null incoming value. equals, hashCode and toString cover
 * the same 23 properties, header included, and no base-class state.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import addresses.constraints2.FloxBrickData
import addresses.constraints2.FormBrickContent
import addresses.flox.FloxChainLink
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.api.ConstraintsDTO
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

/**
 * Every property defaults to null, and mergeFrom reads null as not provided, so a merge can never
 * reset a field to null; the Boolean flags are nullable for the same reason.
 */
@Model
class AddressSelectorMapData(
    val header: HeaderData? = null,
    var coordinates: CoordinatesData? = null,
    var zoom: String? = null,
    var legend: String? = null,
    var legendTextAppearance: String? = null,
    var tooltipTitle: String? = null,
    var tooltipText: String? = null,
    var pinIcon: IconBrickData? = null,
    var error: String? = null,
    var onStartMovement: List<FloxEvent<*>>? = null,
    var onFinishMovement: List<FloxEvent<*>>? = null,
    var onMapMoved: List<FloxEvent<*>>? = null,
    var footerPadding: Spacing? = null,
    var isMyLocationButtonVisible: Boolean? = null,
    var isFooterScrollingEnabled : Boolean? = null,
    var isFooterClosed : Boolean? = null,
    var isHapticOnRequiredErrorEnabled : Boolean? = null,
    var onMovedToMyLocation: List<FloxEvent<*>>? = null,
    var onLocationPermissionRequested: List<FloxEvent<*>>? = null,
    var onLocationPermissionGranted: List<FloxEvent<*>>? = null,
    var onLoaded: List<FloxEvent<*>>? = null,
    override var constraints: ConstraintsDTO? = null,
    override var name: String? = null
) : FloxBrickData(), FormBrickContent, Serializable {

    /**
     * HeaderData does not override equals or hashCode, so two headers compare equal only when they
     * are the same instance.
     */
    @Model
    class HeaderData(
        val backgroundColor: String? = null,
        val padding: Spacing? = null,
        val bricks: List<FloxBrick<*>> = emptyList()
    ) : Serializable

    /**
     * A FloxBrickData of any other type fails the cast with ClassCastException; a null argument
     * passes through, and every field declared here keeps its value.
     */
    override fun updateFrom(other: FloxBrickData?) {
        this.mergeFrom(other as AddressSelectorMapData?)
    }

    /**
     * Accepts Any?, so the same cast applies to any object, not only brick data.
     */
    override fun merge(other: Any?) {
        mergeFrom(other as AddressSelectorMapData?)
    }

    /**
     * A link given as previous is merged into this one rather than stored, so it must itself be
     * an AddressSelectorMapData or null, or the cast throws.
     */
    override fun setPrevious(previous: FloxChainLink?) {
        mergeFrom(previous as AddressSelectorMapData?)
    }

    // Takes every non-null value from data; the header is left unchanged.
    fun mergeFrom(data: AddressSelectorMapData?) {
        // Must stay qualified with super: an unqualified updateFrom(data) would dispatch to the
        // override above and call back into mergeFrom without end.
        super.updateFrom(data)

        // For example, with zoom "15" here and data.zoom null, zoom stays "15"; with data.zoom
        // "12" it becomes "12". A null data keeps every field.
        coordinates = data?.coordinates ?: coordinates
        zoom = data?.zoom ?: zoom
        legend = data?.legend ?: legend
        legendTextAppearance  = data?.legendTextAppearance  ?: legendTextAppearance
        tooltipTitle = data?.tooltipTitle ?: tooltipTitle
        tooltipText = data?.tooltipText ?: tooltipText
        pinIcon = data?.pinIcon ?: pinIcon
        error = data?.error ?: error
        // Event lists are replaced whole, never concatenated; an incoming empty list is non-null,
        // so it replaces the current list.
        onStartMovement = data?.onStartMovement ?: onStartMovement
        onFinishMovement = data?.onFinishMovement ?: onFinishMovement
        onMapMoved = data?.onMapMoved ?: onMapMoved
        footerPadding = data?.footerPadding ?: footerPadding
        // Only null is skipped, so an incoming false overrides a current true.
        isMyLocationButtonVisible = data?.isMyLocationButtonVisible ?: isMyLocationButtonVisible
        isFooterClosed = data?.isFooterClosed ?: isFooterClosed
        isFooterScrollingEnabled = data?.isFooterScrollingEnabled ?: isFooterScrollingEnabled
        isHapticOnRequiredErrorEnabled  = data?.isHapticOnRequiredErrorEnabled  ?: isHapticOnRequiredErrorEnabled
        onMovedToMyLocation = data?.onMovedToMyLocation ?: onMovedToMyLocation
        onLocationPermissionRequested  = data?.onLocationPermissionRequested  ?: onLocationPermissionRequested
        onLocationPermissionGranted = data?.onLocationPermissionGranted ?: onLocationPermissionGranted
        onLoaded = data?.onLoaded ?: onLoaded
        // constraints and name are the overridden interface properties and follow the same
        // non-null-wins rule.
        constraints = data?.constraints ?: constraints
        name = data?.name ?: name
    }

    /**
     * Class equality is checked with is, and since the class is final no subclass instance can
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddressSelectorMapData) return false

        // Relies on HeaderData's inherited identity equality, so equal-looking headers from
        // separate instances make the whole objects unequal.
        if (header != other.header) return false
        if (coordinates != other.coordinates) return false
        if (zoom != other.zoom) return false
        if (legend != other.legend) return false
        if (legendTextAppearance  != other.legendTextAppearance ) return false
        if (tooltipTitle != other.tooltipTitle) return false
        if (tooltipText != other.tooltipText) return false
        if (pinIcon != other.pinIcon) return false
        if (error != other.error) return false
        if (onStartMovement != other.onStartMovement) return false
        if (onFinishMovement != other.onFinishMovement) return false
        if (onMapMoved != other.onMapMoved) return false
        if (footerPadding != other.footerPadding) return false
        if (isMyLocationButtonVisible != other.isMyLocationButtonVisible) return false
        if (isFooterScrollingEnabled != other.isFooterScrollingEnabled) return false
        if (isFooterClosed != other.isFooterClosed) return false
        if (isHapticOnRequiredErrorEnabled  != other.isHapticOnRequiredErrorEnabled) return false
        if (onMovedToMyLocation != other.onMovedToMyLocation) return false
        if (onLocationPermissionRequested  != other.onLocationPermissionRequested ) return false
        if (onLocationPermissionGranted != other.onLocationPermissionGranted) return false
        if (onLoaded != other.onLoaded) return false
        if (constraints != other.constraints) return false
        if (name != other.name) return false
        return true
    }

    /**
     * Mixes the fields in the same order as equals, each null adding 0, so equal objects give
     * equal hashes. For example, if only zoom is set, with hash h, result is h after the zoom step
     * and is then multiplied by 31 twenty more times, wrapping on Int overflow. The properties are
     * mutable, so merging into an instance held as a hash key changes its hash.
     */
    override fun hashCode(): Int {
        var result = header?.hashCode() ?: 0
        result = 31 * result + (coordinates?.hashCode() ?: 0)
        result = 31 * result + (zoom?.hashCode() ?: 0)
        result = 31 * result + (legend?.hashCode() ?: 0)
        result = 31 * result + (legendTextAppearance ?.hashCode() ?: 0)
        result = 31 * result + (tooltipTitle?.hashCode() ?: 0)
        result = 31 * result + (tooltipText?.hashCode() ?: 0)
        result = 31 * result + (pinIcon?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        result = 31 * result + (onStartMovement?.hashCode() ?: 0)
        result = 31 * result + (onFinishMovement?.hashCode() ?: 0)
        result = 31 * result + (onMapMoved?.hashCode() ?: 0)
        result = 31 * result + (footerPadding?.hashCode() ?: 0)
        result = 31 * result + (isMyLocationButtonVisible?.hashCode() ?: 0)
        result = 31 * result + (isFooterScrollingEnabled?.hashCode() ?: 0)
        result = 31 * result + (isFooterClosed?.hashCode() ?: 0)
        result = 31 * result + (isHapticOnRequiredErrorEnabled ?.hashCode() ?: 0)
        result = 31 * result + (onMovedToMyLocation?.hashCode() ?: 0)
        result = 31 * result + (onLocationPermissionRequested ?.hashCode() ?: 0)
        result = 31 * result + (onLocationPermissionGranted?.hashCode() ?: 0)
        result = 31 * result + (onLoaded?.hashCode() ?: 0)
        result = 31 * result + (constraints?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    /**
     * The header part prints HeaderData's inherited toString (class name and hash), because
     * HeaderData does not override it.
     */
    override fun toString(): String {
        return "AddressSelectorMapData(header=$header, coordinates=$coordinates, zoom=$zoom, legend=$legend, legendTextAppearance=$legendTextAppearance, tooltipTitle=$tooltipTitle, tooltipText=$tooltipText, pinIcon=$pinIcon, error=$error, onStartMovement=$onStartMovement, onFinishMovement=$onFinishMovement, onMapMoved=$onMapMoved, footerPadding=$footerPadding, isMyLocationButtonVisible=$isMyLocationButtonVisible, isFooterScrollingEnabled=$isFooterScrollingEnabled, isFooterClosed=$isFooterClosed, isHapticOnRequiredErrorEnabled=$isHapticOnRequiredErrorEnabled, onMovedToMyLocation=$onMovedToMyLocation, onLocationPermissionRequested=$onLocationPermissionRequested, onLocationPermissionGranted=$onLocationPermissionGranted, onLoaded=$onLoaded, constraints=$constraints, name=$name)"
    }
}
