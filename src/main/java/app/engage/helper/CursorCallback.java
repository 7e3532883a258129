/*
 * Declares a contract to deliver a list, expose a Cursor and close.
 */
package app.engage.helper;

import android.database.Cursor;

import java.util.List;

public interface CursorCallback {
    void deliver(List cursor);
    Cursor getCursor();
    void close();
}
