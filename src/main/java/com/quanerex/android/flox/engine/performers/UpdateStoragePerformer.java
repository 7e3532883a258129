/*
 * Performer that writes event data into the Flox storage, merging with putAll or overwriting with
 * replaceAll depending on the event's mode, then signals completion.
 */
package com.quanerex.android.flox.engine.performers;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.UpdateStorageEventData;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.storage.FloxStorage;

import java.util.Map;

public class UpdateStoragePerformer implements Performer {

    @Override
    public void perform(Flox flox, FloxEvent floxEvent, CompletionCallback completionCallback) {
        UpdateStorageEventData eventData = (UpdateStorageEventData) floxEvent.getData();
        Map data = eventData.getStorageData();
        FloxStorage storage = flox.getStorage();
        // A null mode means replace. Any other string, such as append, writes nothing, yet the
        // callback still runs.
        String mode = eventData.getMode() != null ? eventData.getMode() : "replace";
        if ("merge".equals(mode)) {
            storage.putAll(data);
        } else if ("replace".equals(mode)) {
            storage.replaceAll(data);
        }
        if (completionCallback != null) {
            completionCallback.onComplete();
        }
    }
}
