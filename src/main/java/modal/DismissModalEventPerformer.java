package modal;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.render.DismissModalEventData;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.performers.CompletionCallback;
import com.quanerex.android.flox.engine.performers.Performer;

/**
 * Dismisses the modal that "show_modal" opened for the event's brick: the modal is a dialog
 * fragment tagged with its brick id. No such modal is not an error; completion is still signalled.
 */
public class DismissModalEventPerformer implements Performer {

    @Override
    public void perform(final Flox flox, final FloxEvent event, final CompletionCallback callback) {
        final AppCompatActivity activity = flox.getAppCompatActivity();
        final DismissModalEventData data = (DismissModalEventData) event.getData();

        if (activity != null && data != null && !activity.getSupportFragmentManager().isStateSaved()) {
            final Fragment modal = activity.getSupportFragmentManager().findFragmentByTag(data.getBrickId());
            if (modal instanceof DialogFragment) {
                ((DialogFragment) modal).dismiss();
            }
        }
        if (callback != null) {
            callback.onComplete();
        }
    }
}
