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
            // Subscriptions are keyed by this flow's brick data source name together with the
            // event's name and category.
            flox.getNotificationHandler()
                    .subscribe(flox.getBrickDataSourceName(), renderEventData.getName(), renderEventData.getCategory(), renderEventData.getEvents());
        }

        if (completionCallback != null) {
            completionCallback.onComplete();
        }
    }
}
