package data.json;

import com.google.gson.JsonObject;

/**
 * Implementations map a code string to a Gson element; callers can check isKnownCode before
 * calling lookupJson.
 */
public interface JsonCodeLookup {

    /**
     * Returns the code of this lookup.
     *
     * @return The code of the json lookup
     */
    String getCode();

    /**
     * Checks whether the given code is recognized by this lookup.
     *
     * @param code The code to check
     * @return true if the code is known, false otherwise
     */
    boolean isKnownCode(String code);

    /**
     * Looks up and returns the JSON element associated with the given code.
     *
     * @param code The code to look up
     * @return The JSON element for the code
     */
    JsonObject lookupJson(String code);

}
