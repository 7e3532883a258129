/*
 * Turns each track into a melidata TrackBuilder, copies every data entry in as a value, then sends
 * it.
 */
package data;

import android.content.Context;

import com.quanerex.android.melidata.TrackBuilder;
import com.quanerex.android.melidata.TrackType;

import java.util.Map;

/**
 * Sends the PDF viewer's tracks to melidata.
 */
public class PdfRepository {
    private final Context context;

    public PdfRepository(Context context) {
        this.context = context;
    }

    public void send(TrackType type, String path, Map<String, ?> data) {
        TrackBuilder builder = new TrackBuilder(type, path);
        // With a null map, the track is sent with only its type and path.
        if (data != null) {
            for (Map.Entry<String, ?> entry : data.entrySet()) {
                builder.putValue(entry.getKey(), entry.getValue());
            }
        }
        builder.send();
    }
}
