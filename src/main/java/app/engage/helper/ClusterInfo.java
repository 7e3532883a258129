/*
 * Immutable description of a cluster: an id list, a ranking, a position and an enabled flag,
 * assembled through the nested Builder. The constructor pulls each value out of the builder
 * through its static getters and snapshots the id builder into an ImmutableList. toClusterMetadata
 * turns the ids into a ClusterMetadata via IdListBuilder, or reports absence when there are none.
 */
package app.engage.helper;

import com.google.android.engage.service.ClusterMetadata;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.util.List;

import model.Ranking;

public class ClusterInfo {
    public final ImmutableList clusterIds;
    public final int position;
    public final Ranking ranking;
    public final boolean enabled;

    public ClusterInfo(ClusterInfo.Builder builder, AdIterator adIterator) {
        // build() copies the ids added so far; ids added to the same Builder afterwards do not
        // reach this instance.
        this.clusterIds = Builder.getIdBuilder(builder).build();
        this.ranking = Builder.getRanking(builder);
        this.position = Builder.getPosition(builder);
        this.enabled = Builder.isEnabled(builder);
    }

    public Ranking getRanking() {
        return this.ranking;
    }

    public ImmutableList getClusterIds() {
        return this.clusterIds;
    }

    public int getPosition() {
        return this.position;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public final Optional toClusterMetadata() {
        // With no ids the caller gets Optional.absent(), never a ClusterMetadata with an empty id
        // list.
        if (this.clusterIds.isEmpty()) {
            return Optional.absent();
        } else {
            IdListBuilder idBuilder = new IdListBuilder();
            List clusterIds = this.clusterIds;
            int size = clusterIds.size();
            int i;
            // Ids are copied in insertion order and unboxed for addId; ids [4, 7] give addId(4)
            // then addId(7).
            for (i = 0; i < size; ++i) {
                idBuilder.addId((Integer)clusterIds.get(i));
            }
            return Optional.of(new ClusterMetadata(idBuilder));
        }
    }

    /**
     * Defaults are ranking null, position 0 and enabled false; ids are the only value with a
     * chaining method, addId.
     */
    public static class Builder {
        public Ranking ranking;
        public final ImmutableList.Builder idBuilder = ImmutableList.builder();
        public int position = 0;
        public boolean enabled = false;

        public Builder() {
        }

        public static int getPosition(Builder builder) {
            return builder.position;
        }

        public static Ranking getRanking(Builder builder) {
            return builder.ranking;
        }

        public static ImmutableList.Builder getIdBuilder(Builder builder) {
            return builder.idBuilder;
        }

        public static boolean isEnabled(Builder builder) {
            return builder.enabled;
        }

        public ClusterInfo.Builder addId(int id) {
            this.idBuilder.add(id);
            return this;
        }

        public ClusterInfo build() {
            return new ClusterInfo(this, (AdIterator)null);
        }
    }
}
