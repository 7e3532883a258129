package com.quanerex.android.everest_canvas.core.metrics.tracking.appmonitoring.models;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.StringsKt__StringsKt;

/**
 * Immutable pair identifying the project and context that app-monitoring metrics are attributed
 * to.
 */
public final class ProjectContext {
    public final String context;
    public final String project;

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

        public final Builder setProject(String project2) {
            this.project = project2;
            return this;
        }

        public final Builder setContext(String context2) {
            this.context = context2;
            return this;
        }

        /**
         * Returns a kotlin Result rather than throwing: a failure wrapping
         * IllegalArgumentException when project or context is blank, otherwise the built
         * ProjectContext. Both fields start empty, so each setter must be called first.
         */
        public final Object build() {
            if (StringsKt__StringsKt.e0(this.project) || StringsKt__StringsKt.e0(this.context)) {
                Result.Companion companion = Result.Companion;
                return Result.b(ResultKt.createFailure(new IllegalArgumentException("Project and context are required")));
            }
            Result.Companion companion2 = Result.Companion;
            return Result.b(new ProjectContext(this.project, this.context));
        }
    }
}
