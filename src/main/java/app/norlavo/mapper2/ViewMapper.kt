package app.norlavo.mapper2

import android.view.View
import app.belridor.MappingContext
import com.quanerex.android.app_monitoring.norlavo.api.InternalLogger
import com.quanerex.android.app_monitoring.norlavo.model.MobileSegment
import com.quanerex.android.app_monitoring.norlavo.utils.AsyncJobStatusCallback

/** Turns a view into the wireframes a replay draws it with. */
interface ViewMapper {
    fun mapViews(
        v: View,
        mappingContext: MappingContext,
        asyncJobStatusCallback: AsyncJobStatusCallback,
        internalLogger: InternalLogger,
    ): List<MobileSegment.Wireframe>
}
