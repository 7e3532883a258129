/*
 * Callback that receives a selected Uri.
 */
package app.remedy.adapters;

import android.net.Uri;

public interface UriListener {

    void onUriSelected(Uri uri);

}
