package search;

import android.content.Context;
import android.content.Intent;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.FloxSearchActivity;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.performers.CompletionCallback;
import com.quanerex.android.flox.engine.performers.Performer;

/**
 * Opens the flow's search screen (FloxSearchActivity) with the extras it restores its state from:
 * the flow's id and modules, and the event itself, whose data holds the search configuration.
 */
public class ShowSearchEventPerformer implements Performer {

    @Override
    public void perform(final Flox flox, final FloxEvent event, final CompletionCallback callback) {
        final Context context = flox.getContext();
        if (context != null) {
            final Intent intent = new Intent(context, FloxSearchActivity.class);
            intent.putExtra("FLOX_ID", flox.getId());
            intent.putExtra("FLOX_MODULE", flox.getFloxModule());
            intent.putExtra("FLOX_TRACK_MODULE", flox.getTrackModule());
            intent.putExtra("show_search_event", event);
            intent.putExtra("FLOX_TRACKING", event.getTracking());
            context.startActivity(intent);
        }
        if (callback != null) {
            callback.onComplete();
        }
    }
}
