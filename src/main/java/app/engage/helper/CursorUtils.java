/*
 * closeCursor closes the callback's cursor when one exists and returns whether it did; the
 * callback itself is not closed.
 */
package app.engage.helper;

import android.database.Cursor;

public abstract class CursorUtils {
    public static boolean closeCursor(CursorCallback callback){
         Cursor cursor = callback.getCursor();
         boolean isNull = (cursor == null);
         if(cursor != null){
             cursor.close();
         }

         return !isNull;
    }
}
