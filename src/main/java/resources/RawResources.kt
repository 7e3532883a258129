package resources

import com.quanerex.android.mplay_tv.R

/**
 * Raw resources that App Monitoring reads.
 */
object RawResources {
    val contingencyInitiatives: Int = R.raw.am4_contingency_initiatives
}
