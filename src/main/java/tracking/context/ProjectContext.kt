/*
 * Holds a project and context pair that can only be created through its Builder. Any field the
 * builder is not given stays an empty string, and each setter returns the builder so calls can be
 * chained.
 */
package tracking.context

class ProjectContext private constructor(val project: String, val context: String) {
    class Builder {
        private var project: String
        private var context: String
        init {
            project = ""
            context = ""
        }
        fun setProject(project: String): Builder {
            this.project = project
            return this
        }
        fun setContext(context: String): Builder {
            this.context = context
            return this
        }
        fun build(): ProjectContext {
            return ProjectContext(project, context)
        }
    }
}
