/*
 * Wraps the channel-id Notification.Builder constructor, so every builder it returns is bound to
 * the given channel.
 */
package com.quanerex.android.mplay_tv.app.continuewatching.worker;

import android.app.Notification;
import android.content.Context;

public abstract class NotificationBuilders {

    public static Notification.Builder createBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
