package pdfviewer;

/**
 * The viewer's side of a login it asked for: a finished login retries, a cancelled one closes.
 */
public interface LoginFinishCallback {
    void onRetryRequested();

    void dismissScreen();
}
