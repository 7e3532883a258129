/*
 * Immutable project and context pair built through a mutable Builder; any field not set before
 * build() stays an empty string.
 */
package app.webkit.model

/**
 * The project context.
 * `project` The project
 * `context` The context.
 */
class ProjectContext private constructor(val project: String, val context: String) {

    class Builder {
        private var project = ""
        private var context = ""

        fun setProject(project: String) = apply {
            this.project = project
        }

        fun setContext(context: String) = apply {
            this.context = context
        }

        fun build() = ProjectContext(project, context)
    }
}
