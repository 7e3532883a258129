/*
 * Stand-in for Google's Engage SDK (engage-core), which no registry serves: only the members that
 * the app calls. The service is available when some installed package answers the Engage
 * service's bind action, as the Google TV launcher's does. What an app publishes is kept in this
 * process, where the launcher would hold it (getPublishedContinuationCluster, the stand-in's own).
 */
package com.google.android.engage.service;

import android.content.Context;
import android.content.Intent;
import com.google.android.engage.common.datamodel.ContinuationCluster;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AppEngagePublishClient {
  static final String ACTION_BIND = "com.google.android.engage.BIND_APP_ENGAGE_SERVICE";

  private static volatile ContinuationCluster published;

  private final Context context;

  public AppEngagePublishClient(Context context) {
    this.context = context.getApplicationContext();
  }

  public Task<Boolean> isServiceAvailable() {
    Intent bind = new Intent(ACTION_BIND);
    return Tasks.forResult(!context.getPackageManager().queryIntentServices(bind, 0).isEmpty());
  }

  public Task<Void> publishContinuationCluster(PublishContinuationClusterRequest request) {
    published = request.getContinuationCluster();
    return Tasks.forResult(null);
  }

  public Task<Void> deleteContinuationCluster() {
    published = null;
    return Tasks.forResult(null);
  }

  /** The cluster last published by this app, or null: what the launcher shows. */
  public static ContinuationCluster getPublishedContinuationCluster() {
    return published;
  }
}
