/*
 * Render performer that uses the "present" render mode.
 */
package com.quanerex.android.flox.engine.performers;

public class PresentPerformer extends RenderEventPerformer {

    @Override
    public String getRenderMode() {
        return "present";
    }
}
