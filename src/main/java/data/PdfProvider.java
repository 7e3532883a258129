package data;

import com.quanerex.android.melidata.TrackType;

import java.util.HashMap;
import java.util.Map;

/**
 * The PDF viewer's tracker: each track's path is the base path and the name ("/pdf_viewer/share"),
 * the base path alone for an empty name; the flow goes with the data.
 */
public class PdfProvider {
    private final PdfRepository repository;

    public PdfProvider(PdfRepository repository) {
        this.repository = repository;
    }

    public void trackView(String basePath, String name, String flow, Map<String, ?> params) {
        track(TrackType.VIEW, basePath, name, flow, params);
    }

    public void trackEvent(String basePath, String name, String flow, Map<String, ?> params) {
        track(TrackType.EVENT, basePath, name, flow, params);
    }

    public void trackApp(String basePath, String name, String flow, Map<String, ?> params) {
        track(TrackType.APP, basePath, name, flow, params);
    }

    private void track(TrackType type, String basePath, String name, String flow, Map<String, ?> params) {
        String path = name == null || name.isEmpty() ? basePath : basePath + "/" + name;
        Map<String, Object> data = new HashMap<>();
        if (params != null) {
            data.putAll(params);
        }
        data.put("flow", flow);
        repository.send(type, path, data);
    }
}
