/*
 * Identifies a Smooth track by group, stream and variant index. write emits version 1, the tag
 * "smooth", then the three ints. The deserializer starts reading at the indices and gets the
 * version passed in, so the caller must read the version and tag beforehand.
 */
package com.bitmovin.player.core.track;

import media.OfflineOptionKey;

import com.bitmovin.player.core.file.TrackDescriptor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SmoothTrackIdentifier extends OfflineOptionKey implements TrackDescriptor {
    private final int variantIndex;

    public SmoothTrackIdentifier(int groupIndex, int streamIndex, int variantIndex) {
        super(groupIndex, streamIndex);
        this.variantIndex = variantIndex;
    }

    @Override
    public void write(DataOutputStream dataOutputStream) throws IOException {
        dataOutputStream.writeInt(1);
        dataOutputStream.writeUTF("smooth");
        dataOutputStream.writeInt(this.groupIndex);
        dataOutputStream.writeInt(this.streamIndex);
        dataOutputStream.writeInt(this.variantIndex);
    }

    /**
     * Declared with tag "smooth" and version 1, matching what write emits; a variant of -1 read
     * from version 0 data is written back unchanged as a version 1 record.
     */
    public static TrackDescriptor.Companion deserializer = new TrackDescriptor.Companion("smooth", 1) {
        @Override
        public TrackDescriptor read(DataInputStream dataInputStream, int version) throws IOException {
            int groupIndex = dataInputStream.readInt();
            int streamIndex = dataInputStream.readInt();
            // Version 0 data carries no variant index
            return new SmoothTrackIdentifier(
                groupIndex,
                streamIndex,
                version > 0 ? dataInputStream.readInt() : -1
            );
        }
    };
}
