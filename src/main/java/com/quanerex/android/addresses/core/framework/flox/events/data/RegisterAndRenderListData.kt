/*
 * RegisterAndRenderData subtype that also carries an address count.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.event_data_models.RegisterAndRenderData
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import java.io.Serializable

@Model
class RegisterAndRenderListData(
    brick: FloxBrick<*>,
    val addressesCount: Int
) : RegisterAndRenderData(), Serializable {

    /**
     * The brick arrives as a plain constructor parameter, and the parent constructor takes no
     * arguments, so it is assigned to the inherited brick property here.
     */
    init {
        this.brick = brick
    }
}
