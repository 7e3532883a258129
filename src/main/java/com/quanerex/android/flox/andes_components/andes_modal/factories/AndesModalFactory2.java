/*
 * Single-method contract for showing something through the given FragmentManager.
 */
package com.quanerex.android.flox.andes_components.andes_modal.factories;

import androidx.fragment.app.FragmentManager;

public interface AndesModalFactory2 {
    void show(FragmentManager fragmentManager);
}
