/*
 * Assembles an ErrorTraceDto from an error context, trace data and app information. createTrace
 * first builds AppData through buildContext. It then wraps that data, together with device data
 * and the inferred requests, in metadata. Finally, buildDto copies the metadata parts and the
 * context fields into the DTO. The BreadcrumbProvider supplies the fallback app name, the version
 * and the breadcrumb.
 */
package app.errorhandler.ui

import android.content.Context
import android.os.Build
import app.errorhandler.data.AppData
import app.errorhandler.traceability.TraceabilityData
import app.errorui.getDisplayOrientation
import com.quanerex.android.errorhandler.v2.core.model.ErrorContext
import com.quanerex.android.errorhandler.v2.tracks.data.repositories.BreadcrumbProvider
import com.quanerex.android.errorhandler.v2.tracks.dto.DeviceData
import com.quanerex.android.errorhandler.v2.tracks.dto.ErrorTraceDto
import com.quanerex.android.errorhandler.v2.tracks.dto.ErrorTraceMetadata
import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType

internal class ErrorTraceFactory(private val appContextRepository: BreadcrumbProvider) {
    
     /**
      * Arguments are evaluated left to right, so buildContext queries the provider before the
      * manufacturer and display orientation are read in buildMetadata.
      */
     fun createTrace(
        context: Context,
        errorContext: ErrorContext,
        visualType: ErrorVisualType,
        traceabilityData: TraceabilityData,
    ): ErrorTraceDto = buildMetadata(
         context,
         traceabilityData,
         buildContext(errorContext.applicationId, traceabilityData)
     ).let { metadata ->
         buildDto(
             errorContext,
             metadata,
             visualType
         )
     }
    
    private fun buildMetadata(
        context: Context,
        traceabilityData: TraceabilityData,
        info: AppData,
        ): ErrorTraceMetadata =
         ErrorTraceMetadata(
             info,
             DeviceData(Build.MANUFACTURER, context.getDisplayOrientation().toString()),
             traceabilityData.getInferredRequests()
         )
    
    private fun buildContext(
        applicationId: String?,
        traceabilityData: TraceabilityData,
    ): AppData {
        // A null, empty or whitespace-only applicationId falls back to the provider's app name.
        // For example, "  " is blank, so getAppName() is used, while "shop" is kept as it is.
        val appName =
            applicationId?.takeIf { it.isNotBlank() } ?: appContextRepository.getAppName()
        val appversion = appContextRepository.getAppVersion()
        // Only the breadcrumb's value is stored in AppData.
        val breadcumb = appContextRepository.buildBreadcrumb()
        
        return AppData(
            appName,
            appversion,
            traceabilityData.getRumSessionId(),
            breadcumb.value
        )
    }
    
    private fun buildDto(
        errorContext: ErrorContext,
        metadata: ErrorTraceMetadata,
        type: ErrorVisualType,
    ): ErrorTraceDto {
        // A null detail becomes an empty string. appData, inferredRequests and deviceData are
        // taken from the metadata, and visualType is stored as the type's value.
        return ErrorTraceDto(
                team = errorContext.team,
                number = errorContext.formattedNumber,
                errorId = errorContext.codeId,
                visualType = type.value,
                screen = errorContext.encodedScreen,
                detail = errorContext.detail.orEmpty(),
                appData = metadata.appData,
                customData = errorContext.customData,
                inferredRequests = metadata.inferredRequests,
                statusCode = errorContext.statusCode,
                deviceData = metadata.deviceData,
                requestId = errorContext.requestId
            )
    }
}
