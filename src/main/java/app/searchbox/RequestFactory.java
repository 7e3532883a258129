/*
 * Factory contract that builds a SearchBox2 from a context, three strings and two flags.
 */
package app.searchbox;

import android.content.Context;

import andes.searchbox.SearchBox2;

public interface RequestFactory {
    SearchBox2 create(Context context, String primary, String secondary, String tertiary, boolean firstOption,
            boolean secondOption);
}
