/*
 * A callback that receives a QueryParams and BehaviourRegistry pair through its one onResult
 * method.
 */
package callbacks;

import app.behaviours.BehaviourRegistry;
import query.QueryParams;

public interface ResultListener {
    void onResult(QueryParams resultParams, BehaviourRegistry resultBehaviours);
}
