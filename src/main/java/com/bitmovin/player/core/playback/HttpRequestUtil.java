/*
 * Static helpers for one HttpURLConnection exchange: applyHeaders sets the caller's headers plus
 * Content-Type, writeBody sends a string body as UTF-8, readStreamAsString turns a response stream
 * into a UTF-8 string, and isSuccessCode tests for a 2xx status. Each public method only forwards
 * to a private one. Headers go out before the body, and setRequestProperty throws
 * IllegalStateException once the connection is connected, so applyHeaders must run before
 * writeBody.
 */
package com.bitmovin.player.core.playback;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.util.Map;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.text.Charsets;

public abstract class HttpRequestUtil {

    public static final boolean isSuccessCode(int responseCode) {
        return isInSuccessRange(responseCode);
    }

    private static final boolean isInSuccessRange(int responseCode) {
        // Half-open range from 200 up to but not including 300: 204 gives true, while 199 and 300
        // give false.
        return 200 <= responseCode && responseCode < 300;
    }

    public static final String readStreamAsString(InputStream inputStream) {
        return readFully(inputStream);
    }

    /**
     * Writes the body through a UTF-8 BufferedWriter, then closes the writer and after it the
     * connection's output stream, even when writing fails. closeFinally adds any error raised
     * while closing as a suppressed exception on the original error, so the original is not
     * hidden.
     */
    private static final void writeToOutput(HttpURLConnection httpURLConnection, String body) throws IOException {
        OutputStream outputStream = httpURLConnection.getOutputStream();
        Throwable outputError = null;
        try {
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            Throwable writerError = null;
            try {
                bufferedWriter.write(body);
                bufferedWriter.flush();
            } catch (Throwable e) {
                writerError = e;
                throw e;
            } finally {
                CloseableKt.closeFinally(bufferedWriter, writerError);
            }
        } catch (Throwable e) {
            outputError = e;
            throw e;
        } finally {
            CloseableKt.closeFinally(outputStream, outputError);
        }
    }

    public static final void applyHeaders(HttpURLConnection httpURLConnection, MediaType2 mediaType2, Map<String, String> headers) {
        setRequestHeaders(httpURLConnection, mediaType2, headers);
    }

    public static final void writeBody(HttpURLConnection httpURLConnection, String body) throws IOException {
        writeToOutput(httpURLConnection, body);
    }

    private static final void setRequestHeaders(HttpURLConnection httpURLConnection, MediaType2 mediaType2, Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            httpURLConnection.setRequestProperty(key, value);
        }
        // Set after the caller's entries, so it replaces any value the map gave under the same
        // key.
        httpURLConnection.setRequestProperty("Content-Type", mediaType2.getMimeType());
    }

    private static final String readFully(InputStream inputStream) {
        Throwable error = null;
        try {
            // Reads to end of stream into memory and closes the stream whether or not reading
            // fails; malformed UTF-8 bytes become replacement characters rather than an error.
            return new String(ByteStreamsKt.readBytes(inputStream), Charsets.UTF_8);
        } catch (Throwable e) {
            error = e;
            throw e;
        } finally {
            CloseableKt.closeFinally(inputStream, error);
        }
    }
}
