/*
 * Error callback that ignores the throwable and posts the stored runnable to the handler taken
 * from the holder. The task then runs on that handler's thread after any error.
 */
package app.service;

public final class MainThreadPoster implements ErrorCallback {
    public final MainHandlerHolder poster;
    public final Runnable task;

    public MainThreadPoster(MainHandlerHolder poster, Runnable task) {
        this.poster = poster;
        this.task = task;
    }

    @Override
    public final void onError(Throwable throwable) {
        MainHandlerHolder.getHandler(poster).post(task);
    }
}
