/*
 * Mutable playback options whose setters return this for chaining. autoStart and reverse start as
 * true, and the boxed fields start as null.
 */
package canvas2;

import com.quanerex.android.everest_canvas.api.models.custom.CanvasRepeatMode;

public final class CanvasOptions {

    public CanvasRepeatMode repeatMode;
    /**
     * startFrame, endFrame and repeatMode have no setter, so only direct field writes set them;
     * until then their getters return null.
     */
    public Integer startFrame;
    public Integer endFrame;
    public Float opacity;
    public boolean autoStart = true;
    public boolean reverse = true;

    public final Integer getStartFrame() {
        return this.startFrame;
    }

    /**
     * Returns null until setOpacity runs or the field is written, and unboxing that null into a
     * float throws NullPointerException.
     */
    public final Float getOpacity() {
        return this.opacity;
    }

    public final boolean isReverse() {
        return this.reverse;
    }

    public final Integer getEndFrame() {
        return this.endFrame;
    }

    public final boolean isAutoStart() {
        return this.autoStart;
    }

    public final CanvasRepeatMode getRepeatMode() {
        return this.repeatMode;
    }


    public final CanvasOptions setOpacity(float opacity) {
        this.opacity = opacity;
        return this;
    }

    public final CanvasOptions setReverse(boolean reverse) {
        this.reverse = reverse;
        return this;
    }

    public final CanvasOptions setAutoStart(boolean autostart){
        this.autoStart = autostart;
        return this;
    }
}
