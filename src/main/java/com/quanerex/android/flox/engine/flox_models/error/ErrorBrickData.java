/*
 * Immutable error screen model whose title, subtitle, image name and action are copied once from
 * an ErrorBrickDataBuilder in the constructor; the nested builder collects them through chained
 * setters and build.
 */
package com.quanerex.android.flox.engine.flox_models.error;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.flox.engine.flox_models.Action;

import java.io.Serializable;

@Model
public class ErrorBrickData implements Serializable {

    private static final long serialVersionUID = -124495318742689153L;

    private final String imageName;

    private final String title;

    private final String subtitle;

    private final Action action;

    /**
     * Fields are copied at construction, so changing the builder afterwards does not affect this
     * instance; builder fields never set stay null here.
     */
    public ErrorBrickData(ErrorBrickDataBuilder builder) {
        this.imageName = builder.imageName;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.action = builder.action;
    }

    public Action getAction() {
        return action;
    }

    public String getImageName() {
        return imageName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Each setter returns the builder itself, so calls chain; build can run more than once, and
     * every instance built shares the same Action reference.
     */
    public static class ErrorBrickDataBuilder {
        public String imageName;
        public String title;
        public String subtitle;
        public Action action;

        public ErrorBrickData build() {
            return new ErrorBrickData(this);
        }

        public ErrorBrickDataBuilder setAction(Action action) {
            this.action = action;
            return this;
        }

        public ErrorBrickDataBuilder setImageName(String imageName) {
            this.imageName = imageName;
            return this;
        }

        public ErrorBrickDataBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public ErrorBrickDataBuilder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

}
