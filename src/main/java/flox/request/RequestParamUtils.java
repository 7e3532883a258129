/*
 * Turns lists of FloxRequestParameter into path text and parameter maps. Each parameter takes its
 * literal value or a value read from FloxStorage by its storage key. With the includeStorage flag,
 * the whole storage is copied into the map first, and parameters then overwrite matching keys.
 * Null values are left out of the maps.
 */
package flox.request;

import android.text.TextUtils;

import com.quanerex.android.flox.engine.event_data_models.request.FloxRequestParameter;
import com.quanerex.android.flox.engine.event_data_models.request.RequestEventData;
import com.quanerex.android.flox.engine.storage.FloxStorage;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class RequestParamUtils {
    /**
     * Returns the path with each {key} replaced. A null parameter list returns the path unchanged, apart
     * from the backslash step.
     */
    public static String replacePlaceholders(String path, Iterable parameters, FloxStorage floxStorage) {
        String value;
        // A leading backslash is dropped from the path
        if (path != null && !path.isEmpty() && path.charAt(0) == '\\') {
            path = path.substring(1);
        }
        if (parameters == null) {
            return path;
        }
        // Elements are cast to FloxRequestParameter. A non-empty storage key wins over the literal
        // value, and String.valueOf turns a null into the text "null". For example, "items/{id}"
        // with id stored as 42 becomes "items/42".
        for (FloxRequestParameter floxRequestParameter : (Iterable<FloxRequestParameter>) parameters) {
            String storageKey = floxRequestParameter.getStorageKey();
            if (TextUtils.isEmpty(storageKey)) {
                value = String.valueOf(floxRequestParameter.getValue());
            } else {
                value = String.valueOf(floxStorage.get(storageKey));
            }
            // String.replace swaps every occurrence, so a placeholder used twice gets the same
            // value twice. A null path with non-null parameters throws NullPointerException here.
            path = path.replace("{" + floxRequestParameter.getKey() + "}", value);
        }
        return path;
    }

    /**
     * Literal body entries go in first, then resolved body params overwrite any equal keys. A null
     * event gives an empty map.
     */
    public static Map collectRequestParams(RequestEventData requestEventData, FloxStorage floxStorage, boolean includeStorage) {
        HashMap params = new HashMap();
        if (requestEventData != null) {
            if (requestEventData.getBody() != null) {
                params.putAll(requestEventData.getBody());
            }
            params.putAll(resolveParamMap(requestEventData.getBodyParams(), floxStorage, includeStorage));
        }
        return params;
    }

    public static Map resolveParams(Collection parameters, FloxStorage floxStorage) {
        // Never copies the whole storage, so only the listed parameters appear.
        return resolveParamMap(parameters, floxStorage, false);
    }

    public static Map resolveParamMap(Collection parameters, FloxStorage floxStorage, boolean includeStorage) {
        HashMap params = new HashMap();
        if (includeStorage) {
            params.putAll(floxStorage.getStorage());
        }
        if (parameters == null) {
            return params;
        }
        Iterator it = parameters.iterator();
        while (it.hasNext()) {
            FloxRequestParameter floxRequestParameter = (FloxRequestParameter) it.next();
            Object value = floxRequestParameter.getValue();
            String storageKey = floxRequestParameter.getStorageKey();
            // Entries already copied from the whole storage are not read again
            if (value == null && storageKey != null && (!includeStorage || !floxRequestParameter.getKey().equals(storageKey))) {
                value = floxStorage.get(storageKey);
            }
            // A parameter with no literal value and no stored value is left out rather than mapped
            // to null.
            if (value != null) {
                params.put(floxRequestParameter.getKey(), value);
            }
        }
        return params;
    }
}
