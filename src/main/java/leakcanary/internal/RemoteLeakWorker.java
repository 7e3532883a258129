/*
 * Abstract remote worker base whose constructor passes a null context and null parameters upward.
 */
package leakcanary.internal;

import androidx.work.multiprocess.RemoteListenableWorker;

public abstract class RemoteLeakWorker extends RemoteListenableWorker {
    
    public RemoteLeakWorker() { super(null, null); }
}
