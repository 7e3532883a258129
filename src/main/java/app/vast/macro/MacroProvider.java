/*
 * Declares one method that derives a set of MacroValue entries from a given set and a
 * MacroContext.
 */
package app.vast.macro;

import com.bitmovin.vastclient.internal.macros.MacroContext;

import java.util.Set;

public interface MacroProvider {

    Set<MacroValue> getMacros(Set<MacroValue> macros, MacroContext context);
}
