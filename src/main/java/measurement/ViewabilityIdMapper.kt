package measurement

import com.quanerex.android.viewability.sdk.model.MeasurementType

/**
 * Which measurement a template's viewable entry asks for: a web URL (http or https) is a beacon the
 * in-house tracker calls itself once the view has been seen; any other entry is measured through
 * the OM SDK.
 */
fun String?.toViewabilityId(): MeasurementType =
    if (this != null && (startsWith("http://") || startsWith("https://"))) {
        MeasurementType.IN_HOUSE
    } else {
        MeasurementType.OMID
    }
