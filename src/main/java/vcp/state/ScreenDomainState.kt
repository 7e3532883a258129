package vcp.state

import com.quanerex.android.mplay_tv.app.common.live.data.model.EpgDTO

/**
 * State class to represent the screen's domain layer.
 */
sealed class ScreenDomainState {

    /**
     * currentEpg may be null even when epgList holds entries.
     */
    data class ScreenDataDomainState(
        val epgList: List<EpgDTO>,
        val currentEpg: EpgDTO?
    ) : ScreenDomainState()

    /**
     * Asks for the screen to reload from newStartTime.
     */
    data class ReloadScreenDomainState(val newStartTime: Long) : ScreenDomainState()
}
