/*
 * Copies a delivery type's key and value between model and event-data form, in both directions,
 * unchanged.
 */
package addresses.mapper

import com.quanerex.android.addresses.core.framework.flox.events.data.DeliveryTypeData
import com.quanerex.android.addresses.core.model.DeliveryTypeModel

fun DeliveryTypeModel.toDeliveryTypeData(): DeliveryTypeData = DeliveryTypeData(
    key = key,
    value = value
)

fun DeliveryTypeData.toDeliveryTypeModel(): DeliveryTypeModel = DeliveryTypeModel(
    key = key,
    value = value
)
