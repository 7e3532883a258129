/*
 * Answers whether a capability is available, judged from an Android Context only.
 */
package capability;

import android.content.Context;

public interface ContextCapabilityCheck {
    boolean isSupported(Context context);
}
