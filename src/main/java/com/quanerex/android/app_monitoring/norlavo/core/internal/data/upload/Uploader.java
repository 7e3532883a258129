/*
 * Uploads a list of raw batch events with their metadata under a SessionContext and returns an
 * UploadStatus; the nested Defaults helper fills in an omitted batchStorage before delegating.
 */
package com.quanerex.android.app_monitoring.norlavo.core.internal.data.upload;

import java.util.List;

import sessioncontext.SessionContext;
import storage.RawBatchEvent;

import com.quanerex.android.app_monitoring.norlavo.core.internal.persistence.BatchStorage;

public abstract interface Uploader {
  public abstract UploadStatus upload(SessionContext context, List<RawBatchEvent> events, byte[] batchMetadata, BatchStorage batchStorage);

  abstract class Defaults {
    // Applies default arguments: bit 8 of the mask leaves batchStorage null
    public static UploadStatus upload(Uploader uploader, SessionContext context, List events, byte[] batchMetadata, BatchStorage batchStorage, int mask, Object superCall) {
      // A non-null superCall is rejected before the mask is read, so callers must pass null.
      if (superCall != null)
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: upload");
      // Example: mask 8 or 9 gives batchStorage null, while mask 0 or 1 keeps the passed value.
      if ((mask & 8) != 0) {
        batchStorage = (BatchStorage)null;
      }

      return uploader.upload(context, events, batchMetadata, batchStorage);
    }
  }
}
