/*
 * Wraps a mutable java.util.ArrayList of LocalStorageConfigDataEntity records as one value.
 */
package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.domain.entities

import java.util.ArrayList

internal data class LocalStorageConfigDataModel(val storageConfigDataEntities: ArrayList<LocalStorageConfigDataEntity>)
