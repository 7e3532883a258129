/*
 * Wraps a layout whose root is the settings dialog button component, with no child lookups;
 * inflate creates it, adds it to parent only on request, and bind null-checks and casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.quanerex.android.mplay_tv.app.player.uicomponents.settings.MPlaySettingsDialogButtonComponent;
import resources.Layouts;

public final class SettingsDialogButtonBinding implements ViewBinding {
  public final MPlaySettingsDialogButtonComponent rootView;

  public SettingsDialogButtonBinding(final MPlaySettingsDialogButtonComponent rootView) {
    this.rootView = rootView;
  }

  @Override
  public MPlaySettingsDialogButtonComponent getRoot() {
    return rootView;
  }

  public static SettingsDialogButtonBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // Inflated detached and added by hand afterwards, so the method returns the new root in both
    // cases; parent may be null only when attachToParent is false.
    View root = inflater.inflate(Layouts.settingsDialogButton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingsDialogButtonBinding bind(final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SettingsDialogButtonBinding((MPlaySettingsDialogButtonComponent) rootView);
  }
}
