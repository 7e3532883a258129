/*
 * Callbacks for the two choices in the redirection dialog: cancel or continue.
 */
package app.pdfviewer;

public interface PlayStoreRedirectionListener {

    void onCancel();

    void onContinue();
}
