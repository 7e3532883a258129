package navigation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Builds the intents and argument bundles a flow uses to open its screens.
 */
public interface Navigator {

    /**
     * The extra under which the opened screen finds the brick it shows.
     */
    String getKey();

    Intent newIntent(Class<?> target, DeeplinkOptions options);

    Intent buildIntent(Uri uri, DeeplinkOptions options);

    Bundle createBundle(DeeplinkOptions options);
}
