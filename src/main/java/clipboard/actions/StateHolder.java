/*
 * Holds a ClipboardHelper, built from the ClipDataFactory and BuildVersionProvider singletons, in
 * a public mutable field that getState returns as it stands.
 */
package clipboard.actions;

import app.clipboard.BuildVersionProvider;
import app.clipboard.ClipDataFactory;
import app.clipboard.ClipboardHelper;
import app.clipboard.ClipboardOperations;

public abstract class StateHolder {

    public ClipboardOperations state = new ClipboardHelper(
            ClipDataFactory.INSTANCE,
            BuildVersionProvider.INSTANCE
    );

    public final ClipboardOperations getState() { return state; }

}
