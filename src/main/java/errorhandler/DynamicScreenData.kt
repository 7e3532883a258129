/*
 * Maps the error-screen DTO to its domain entity and checks that a UxDto carries every field the
 * screen needs.
 */
package errorhandler

import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.entities.DynamicScreenData
import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.model.DynamicScreenDataDto
import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.model.UxDto

/**
 * Copies the fields one to one. No validation is applied here.
 */
internal fun DynamicScreenDataDto.toDynamicScreenData(): DynamicScreenData =
    DynamicScreenData(
        errorCode = errorCode,
        actionButtonDelay = actionButtonDelay,
        cacheTTLMinutes = cacheTTLMinutes,
        settingsDto = settingsDto,
        subscription = subscription,
        screenUx = screenUx
    )

/**
 * Returns the same instance only when all twelve checked values are non-null, else null. A null
 * resource fails at the first check. For example, a UxDto with every field set but
 * actionButtonTitle null gives null.
 */
internal fun UxDto.validateUxDto(): UxDto? {
    // isConfigActive is read but takes no part in the validation
    isConfigActive
    if (resource?.type == null ||
        resource?.id == null ||
        title == null ||
        description == null ||
        infoContactSupport == null ||
        showErrorCode == null ||
        errorCodeTitle == null ||
        showCopyCode == null ||
        showActionButton == null ||
        actionButtonStyle == null ||
        actionButtonTitle == null ||
        actionButtonIndicatorType == null
    ) {
        return null
    }
    return this
}
