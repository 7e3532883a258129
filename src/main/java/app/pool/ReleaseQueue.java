/*
 * Batches pool item releases onto the main thread. Items queued by scheduleRelease go into a
 * pending list under a lock, and the first item added to an empty list posts one runnable. That
 * runnable swaps pending with the releasing list and releases the batch outside the lock, so items
 * queued meanwhile start a new batch. When the pool says not to defer, items are released at once
 * on the calling thread.
 */
package app.pool;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class ReleaseQueue extends ItemPool {
    public ArrayList pending;

    public ArrayList releasing;

    public final Object lock;

    public final Handler handler;

    public final Runnable releaseRunnable;

    public ReleaseQueue() {
        this.pending = new ArrayList();
        this.releasing = new ArrayList();
        this.lock = new Object();
        this.releaseRunnable = new Runnable() {
            @Override
            public void run() {
                // Swap the lists so new items can be queued while the current batch is released
                synchronized (lock) {
                    ArrayList list = releasing;
                    releasing = pending;
                    pending = list;
                }
                int size = releasing.size();
                for (int i = 0; i < size; i++) {
                    ((PoolItem) releasing.get(i)).release();
                }
                releasing.clear();
            }
        };
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void cancelRelease(PoolItem ps) {
        synchronized (this.lock) {
            // Only still-pending items can be withdrawn; once an item has been swapped into the
            // releasing batch it is released anyway.
            this.pending.remove(ps);
        }
    }

    @Override
    public void scheduleRelease(PoolItem ps) {
        if (!ItemPool.shouldDeferRelease()) {
            ps.release();
            return;
        }
        boolean z = false;
        synchronized (this.lock) {
            if (!this.pending.contains(ps)) {
                this.pending.add(ps);
                if (this.pending.size() == 1) {
                    z = true;
                }
            }
        }
        if (z) {
            this.handler.post(this.releaseRunnable);
        }
    }
}
