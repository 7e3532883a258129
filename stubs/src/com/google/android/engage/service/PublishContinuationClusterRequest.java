/*
 * Stand-in for Google's Engage SDK (engage-core), which no registry serves: only the members that
 * the app calls. The request that publishes an app's continuation cluster.
 */
package com.google.android.engage.service;

import com.google.android.engage.common.datamodel.ContinuationCluster;

public final class PublishContinuationClusterRequest {
  private final ContinuationCluster cluster;

  private PublishContinuationClusterRequest(ContinuationCluster cluster) {
    this.cluster = cluster;
  }

  public ContinuationCluster getContinuationCluster() {
    return cluster;
  }

  public static final class Builder {
    private ContinuationCluster cluster;

    public Builder setContinuationCluster(ContinuationCluster cluster) {
      this.cluster = cluster;
      return this;
    }

    public PublishContinuationClusterRequest build() {
      if (cluster == null) throw new IllegalArgumentException("Continuation cluster is required");
      return new PublishContinuationClusterRequest(cluster);
    }
  }
}
