/*
 * Static helper that starts an Android ShortcutInfo.Builder for the given context and shortcut id,
 * leaving the other settings and the build step to the caller.
 */
package leakcanary.internal;

import android.content.Context;
import android.content.pm.ShortcutInfo;

public abstract class ShortcutBuilders {
    
    public static ShortcutInfo.Builder createShortcutBuilder(Context context, String id) {
        return new ShortcutInfo.Builder(context, id);
    }
    
    public ShortcutBuilders() { super(); }
}
