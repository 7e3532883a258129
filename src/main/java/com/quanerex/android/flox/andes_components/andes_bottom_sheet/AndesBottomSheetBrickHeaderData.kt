/*
 * Serializable abstract base for header payloads, each a Consumer of its own type.
 */
package com.quanerex.android.flox.andes_components.andes_bottom_sheet

import app.permission.Consumer2 as Consumer
import java.io.Serializable

abstract class AndesBottomSheetBrickHeaderData : Serializable, Consumer<AndesBottomSheetBrickHeaderData>
