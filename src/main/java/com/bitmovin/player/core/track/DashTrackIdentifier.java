/*
 * Identifies a DASH track by period, group, stream and variant index and round-trips it through a
 * data stream. write emits a version int and a type tag before the indices. The deserializer reads
 * only the indices and gets the version as an argument, so the caller must consume the version and
 * tag first.
 */
package com.bitmovin.player.core.track;

import media.OfflineOptionKey;

import com.bitmovin.player.core.file.TrackDescriptor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DashTrackIdentifier extends OfflineOptionKey implements TrackDescriptor {
    private final int variantIndex;

    public DashTrackIdentifier(int periodIndex, int groupIndex, int streamIndex, int variantIndex) {
        super(periodIndex, groupIndex, streamIndex);
        this.variantIndex = variantIndex;
    }

    @Override
    public void write(DataOutputStream dataOutputStream) throws IOException {
        // Version 1 matches the version given to the deserializer, so records written here get
        // their variant index read back.
        dataOutputStream.writeInt(1);
        dataOutputStream.writeUTF("dash");
        dataOutputStream.writeInt(this.periodIndex);
        dataOutputStream.writeInt(this.groupIndex);
        dataOutputStream.writeInt(this.streamIndex);
        dataOutputStream.writeInt(this.variantIndex);
    }

    public static TrackDescriptor.Companion deserializer = new TrackDescriptor.Companion("dash", 1) {
        @Override
        public TrackDescriptor read(DataInputStream dataInputStream, int version) throws IOException {
            int periodIndex = dataInputStream.readInt();
            int groupIndex = dataInputStream.readInt();
            int streamIndex = dataInputStream.readInt();
            // Version 0 data carries no variant index
            return new DashTrackIdentifier(
                periodIndex,
                groupIndex,
                streamIndex,
                version > 0 ? dataInputStream.readInt() : -1
            );
        }
    };
}
