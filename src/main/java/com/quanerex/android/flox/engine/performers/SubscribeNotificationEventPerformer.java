package com.quanerex.android.flox.engine.performers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.SubscribeNotificationEventData;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

public class SubscribeNotificationEventPerformer implements Performer {

    @Override
    public void perform(@NonNull Flox flox, @NonNull FloxEvent event, @Nullable CompletionCallback completionCallback) {
        // Despite the variable name, the data is a subscribe notification payload.
        SubscribeNotificationEventData renderEventData = (SubscribeNotificationEventData) event.getData();

        if (renderEventData != null) {
            // The subscription is kept under the event's name for its brick; a lifecycle event
            // without a brick falls back to this flow's current brick.
            flox.getNotificationHandler()
                    .subscribe(flox.getBrickDataSourceName(), renderEventData.getBrickId(), renderEventData.getName(), renderEventData.getEvents());
        }

        if (completionCallback != null) {
            completionCallback.onComplete();
        }
    }
}
