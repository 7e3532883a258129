/*
 * Holds a project name and a context string as an immutable pair. A nested Builder collects both
 * through chained setters and refuses to construct the pair while either is blank.
 */
package com.quanerex.android.everest_canvas.core.metrics.tracking.appmonitoring.models;

import kotlin.text.StringsKt;

public final class ProjectContext {
    public final String context;
    public final String project;

    /**
     * Does no validation of its own, so a direct call can create a pair with blank or null values;
     * only Builder.build enforces the non-blank rule. Argument order is project, then context, the
     * reverse of the field declarations.
     */
    public ProjectContext(String project, String context) {
        this.project = project;
        this.context = context;
    }

    public final String getContext() {
        return this.context;
    }

    public final String getProject() {
        return this.project;
    }

    public static final class Builder {
        public String context = "";
        public String project = "";

        public final Builder setProject(String project) {
            this.project = project;
            return this;
        }

        public final Builder setContext(String context) {
            this.context = context;
            return this;
        }

        /**
         * Throws IllegalArgumentException when project or context is blank, otherwise returns the
         * built ProjectContext. Both fields start empty, so each setter must be called first.
         */
        public final ProjectContext build() {
            if (StringsKt.isBlank(this.project) || StringsKt.isBlank(this.context)) {
                throw new IllegalArgumentException("Project and context are required");
            }
            return new ProjectContext(this.project, this.context);
        }
    }
}
