/*
 * Ties one DynamicScreenData to a teamCode string and a date stored as a Long.
 */
package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.entities

internal data class LocalStorageConfigDataEntity(val teamCode: String,
                                                 val date: Long,
                                                 val configResponse: DynamicScreenData)
