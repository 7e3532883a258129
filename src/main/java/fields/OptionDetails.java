package fields;

import com.google.gson.JsonObject;

/** What the chosen option of a component shows and carries. */
public interface OptionDetails {
    String getOptionTitle();

    String getDescription();

    JsonObject getAdditionalInfo();
}
