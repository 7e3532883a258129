/*
 * Identifies an HLS track by group, stream and variant index, and writes it to a data stream with
 * a leading version int and the tag "hls". The deserializer reads just the indices and takes the
 * version as a parameter, so the version and tag must already be consumed.
 */
package com.bitmovin.player.core.track;

import media.OfflineOptionKey;

import com.bitmovin.player.core.file.TrackDescriptor;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class HlsTrackIdentifier extends OfflineOptionKey implements TrackDescriptor {
    private final int variantIndex;

    public HlsTrackIdentifier(int groupIndex, int streamIndex, int variantIndex) {
        super(groupIndex, streamIndex);
        this.variantIndex = variantIndex;
    }

    @Override
    public void write(DataOutputStream dataOutputStream) throws IOException {
        // With version 1 written, read takes the third int; a version 0 record holding 4 and 2
        // instead becomes group 4, stream 2, variant -1.
        dataOutputStream.writeInt(1);
        dataOutputStream.writeUTF("hls");
        dataOutputStream.writeInt(this.groupIndex);
        dataOutputStream.writeInt(this.streamIndex);
        dataOutputStream.writeInt(this.variantIndex);
    }

    public static TrackDescriptor.Companion deserializer = new TrackDescriptor.Companion("hls", 1) {
        @Override
        public TrackDescriptor read(DataInputStream dataInputStream, int version) throws IOException {
            int groupIndex = dataInputStream.readInt();
            int streamIndex = dataInputStream.readInt();
            // Version 0 data carries no variant index
            return new HlsTrackIdentifier(
                groupIndex,
                streamIndex,
                version > 0 ? dataInputStream.readInt() : -1
            );
        }
    };
}
