/*
 * Serializable hook for the Android options menu lifecycle: create, prepare and item selection
 * each receive the Flox instance and the screen's StandardHeader, returning a boolean as the
 * matching Android callbacks do.
 */
package com.quanerex.android.flox.engine.performers;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.StandardHeader;

import java.io.Serializable;

public interface ActionBarDelegate extends Serializable {

    boolean onCreateOptionsMenu(MenuInflater menuInflater, Menu menu, Flox flox, StandardHeader standardHeader);

    boolean onMenuItemSelected(MenuItem menuItem, Flox flox, StandardHeader standardHeader);

    boolean onPrepareOptionsMenu(MenuInflater menuInflater, Menu menu, Flox flox, StandardHeader standardHeader);
}
