/*
 * Defines one-off player effects sent as UiEvent values, separate from PlayerUiState.
 */
package app.player.ui

import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.AdnPlayerConfigsDTO
import com.quanerex.android.mplay_tv.app.common.live.data.model.EpgDTO
import app.strategy.UiEvent

sealed class PlayerEffect : UiEvent {
    data class ZendaVioConfigEffect(val adnPlayerConfigs: AdnPlayerConfigsDTO) : PlayerEffect()
    /**
     * nextEpg is nullable, so a refresh may carry no next programme entry.
     */
    data class RefreshPlayerUiEffect(val nextEpg: EpgDTO?) : PlayerEffect()
}
