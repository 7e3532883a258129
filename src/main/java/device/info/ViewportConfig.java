/*
 * Keeps the app-wide viewport settings in one mutable state flow seeded with ViewPortSettings
 * defaults, and exposes it read-only through viewport for collectors. update replaces the whole
 * value from a remote ViewportDTO, so subscribers receive one complete settings object per update.
 */
package device.info;

import app.viewport.ViewPortSettings;

import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.ViewportDTO;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ViewportConfig {
    public static final ViewportConfig INSTANCE = new ViewportConfig();

    public static final MutableStateFlow<ViewPortSettings> viewportState = StateFlowKt.MutableStateFlow(new ViewPortSettings());

    public static final StateFlow<ViewPortSettings> viewport = FlowKt.asStateFlow(viewportState);

    public final StateFlow<ViewPortSettings> getViewport() {
        return viewport;
    }

    /**
     * Each call starts from fresh defaults, not the current value: a DTO with enable false and
     * null buffer and timer yields enable false with the default buffer and timer, and a null DTO
     * resets all three.
     */
    public final void update(ViewportDTO viewportDTO) {
        ViewPortSettings defaults = new ViewPortSettings();
        // Missing DTO values fall back to the defaults
        Boolean enable = viewportDTO != null ? viewportDTO.getEnable() : null;
        Integer buffer = viewportDTO != null ? viewportDTO.getBuffer() : null;
        Long timer = viewportDTO != null ? viewportDTO.getTimer() : null;
        viewportState.setValue(defaults.copy(
            enable != null ? enable : defaults.getEnable(),
            buffer != null ? buffer : defaults.getBuffer(),
            timer != null ? timer : defaults.getTimerMs()
        ));
    }
}
