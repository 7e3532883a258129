package app.mapping;

import com.quanerex.android.remedy.unified_onboarding.dtos.Progress;
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressModel;

/** A challenge's progress as its progress widget's model (none when the challenge has none). */
public final class ActionMapper {
    private ActionMapper() {
    }

    public static ProgressModel mapProgress(Progress progress) {
        if (progress == null) {
            return null;
        }
        return new ProgressModel(progress.id, progress.current, progress.total, progress.hidden, progress.description);
    }
}
