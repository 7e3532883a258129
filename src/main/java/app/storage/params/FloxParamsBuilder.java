/*
 * Builds a map from each data param's key to the value that FloxStorage holds under that param's
 * storage key.
 */
package app.storage.params;

import com.quanerex.android.flox.engine.flox_models.FloxDataParam;
import com.quanerex.android.flox.engine.storage.FloxStorage;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class FloxParamsBuilder {
    public static Map toParamsMap(List dataParams, FloxStorage storage) {
        Map<String, Serializable> paramsMap = new HashMap<>();

        for (FloxDataParam dataParam : (List<FloxDataParam>) dataParams) {
            // Null params and params with a null or empty key are skipped, and null storage values
            // add no entry; e.g. key "id" whose storage key holds nothing is left out. A later
            // param with the same key overwrites an earlier one.
            if ((dataParam == null ? null : dataParam.getKey()) != null && !dataParam.getKey().isEmpty()) {
                Serializable storageValue = storage.get(dataParam.getStorageKey());
                if (storageValue != null) {
                    paramsMap.put(dataParam.getKey(), storageValue);
                }
            }
        }
        return paramsMap;
    }
}
