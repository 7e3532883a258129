package json;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson that reads the onboarding's challenges: the server's snake_case keys (track_id,
 * input_type, main_action…) into the dtos' camelCase fields.
 */
public final class GsonFactory {
    private static final Gson INSTANCE = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    private GsonFactory() {
    }

    public static Gson getInstance() {
        return INSTANCE;
    }
}
