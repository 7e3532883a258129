/*
 * Host contract that exposes attributes by key, session action metadata, a logger and named
 * executors, and that lets callers register named items, add feature handlers, open write channels
 * by context id and set keyed configuration callbacks.
 */
package app.replay;

import app.callback.UnaryFunction;
import app.feature.BaseNamed;

import com.quanerex.android.app_monitoring.norlavo.api.InternalLogger;
import com.quanerex.android.app_monitoring.norlavo.internal.utils.ActionMetadata;

import java.util.Map;
import java.util.concurrent.ExecutorService;

public interface NorlaVoHost extends BaseNamed {
    Map getAttributes(String str);
    ActionMetadata getSessionUtils();
    void register(Named named);
    void addHandler(String feature, FeatureReceiver receiver);
    WriteChannel openContext(String contextId);
    InternalLogger getLogger();
    void configure(String key, UnaryFunction callback);
    ExecutorService newExecutor(String name);
}
