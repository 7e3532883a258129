/*
 * Runs as an IntentService: for each queued intent it reads the FILE_PATH extra, URL-decodes it as
 * UTF-8 into a File and deletes that file if it exists. Every outcome is reported only through
 * Log, never back to the sender.
 */
package com.quanerex.android.commons.utils.file;

import android.app.IntentService;
import android.content.Intent;

import com.quanerex.android.commons.utils.logging.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Deletes the file whose URL-encoded path is passed in the FILE_PATH extra.
 */
public class FileDeletionService extends IntentService {

    public FileDeletionService() {
        super("FileDeletionService");
    }

    @Override
    public void onHandleIntent(final Intent intent) {

        final String encodedPath = intent.getStringExtra("FILE_PATH");
        // A missing extra is logged as an error and the intent is dropped without throwing.
        if (encodedPath == null) {
            Log.error(this, "File path is required to be able to delete it");
            return;
        }

        try {
            // Decoding turns escapes back into characters, so "/data/a%20b.txt" deletes "/data/a
            // b.txt"; the log lines still show the encoded form.
            final File file = new File(URLDecoder.decode(encodedPath, "UTF-8"));

            if (file.exists()) {
                if (file.delete()) {
                    Log.debugFormatted(this, "File deleted: %s", encodedPath);
                } else {
                    Log.errorFormatted(this, "Can't delete file: file exists but cannot be deleted: %s", encodedPath);
                }

            } else {
                Log.errorFormatted(this, "Can't delete file: file is missing?: %s", encodedPath);
            }
        } catch (final UnsupportedEncodingException exception) {
            Log.errorFormatted(this, "Can't delete file: %s", exception.getMessage());
        }
    }
}
