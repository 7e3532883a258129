/*
 * Holds the same six fields, with the same names and types, as DynamicScreenDataDto, but has no
 * Gson key annotations and is not Serializable.
 */
package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.entities

import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.model.ActionButtonDelayDto
import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.model.SettingsDto
import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.model.SubscriptionDto
import com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.model.UxDto

/**
 * The data class gives equality, hashCode and copy over all six fields.
 */
internal data class DynamicScreenData(val errorCode: String,
                                      val actionButtonDelay: ActionButtonDelayDto,
                                      val cacheTTLMinutes: Int,
                                      val settingsDto: SettingsDto,
                                      val subscription: SubscriptionDto,
                                      val screenUx: UxDto)
