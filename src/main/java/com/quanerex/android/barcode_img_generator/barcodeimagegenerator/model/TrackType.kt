/*
 * Lists the three kinds of tracking a model can carry: VIEW, EVENT and APP.
 */
package com.quanerex.android.barcode_img_generator.barcodeimagegenerator.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
enum class TrackType {
    VIEW,
    EVENT,
    APP
}
