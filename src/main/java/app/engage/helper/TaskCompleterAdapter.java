/*
 * CallbackToFutureAdapter resolver: attachCompleter wraps the future's completer in a
 * ContextBuilder, hands it to the stored Task's c method, and returns that call's result.
 */
package app.engage.helper;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.gms.tasks.Task;

public final class TaskCompleterAdapter implements CallbackToFutureAdapter.Resolver {
    public final Task task;

    public TaskCompleterAdapter(Task task) {
        this.task = task;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        ContextBuilder listener = new ContextBuilder(completer);
        return this.task.c(listener);
    }
}
