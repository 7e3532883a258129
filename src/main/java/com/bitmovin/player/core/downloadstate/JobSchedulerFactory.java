/*
 * Contract for building a d_2 job from a Context and listener, exposing a b_2 scheduler, and
 * scheduling through a given scheduler and Context.
 */
package com.bitmovin.player.core.downloadstate;

import android.content.Context;

import androidx.media3.exoplayer.scheduler.d_2;

public interface JobSchedulerFactory {
    public d_2 buildJob(Context context, d_2.c_2 listener);

    public androidx.media3.exoplayer.scheduler.b_2 getScheduler();

    public void scheduleJob(androidx.media3.exoplayer.scheduler.b_2 scheduler, Context context);
}
