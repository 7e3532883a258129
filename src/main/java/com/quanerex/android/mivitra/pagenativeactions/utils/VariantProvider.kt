/*
 * Looks up an experiment variant by name, delegating to an injectable MelidataExperiments that
 * defaults to the shared instance.
 */
package com.quanerex.android.mivitra.pagenativeactions.utils

import com.quanerex.android.melidata.MelidataExperiments
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.experiments.Variant

class VariantProvider(
    private val experiments: MelidataExperiments = MelidataExperiments.getSharedInstance()
) {
    fun getVariant(builder: TrackBuilder?, name: String): Variant {
        return experiments.getVariant(builder, name)
    }
}
