/*
 * Describes the application a module belongs to by name and optional package prefix, along with
 * error-location fields that start as zero or empty strings. Equality and hashing cover all eight
 * fields, so two instances with the same name and package but different location data are not
 * equal.
 */
package com.quanerex.android.app_monitoring.setup.infra.moduleTracking

class Initiative(
    val initiativeName: String,
    var packageDefinition: String?,
    var errorLine: Int,
    var methodName: String,
    var fileName: String,
    var className: String,
    var bugsnagContext: String,
    var exceptionName: String,
) {

    /**
     * Defaults to the "all_else_mobile" name with no package, which is what ModuleTracking returns
     * whenever a lookup finds no match.
     */
    constructor(
        initiativeName: String = "all_else_mobile",
        packageDefinition: String? = null
    ) : this(initiativeName, packageDefinition, 0, "", "", "", "", "")

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using an is-check means a subclass instance is never
        // equal to an Initiative.
        if (javaClass != other?.javaClass) return false

        other as Initiative

        if (initiativeName != other.initiativeName) return false
        if (packageDefinition != other.packageDefinition) return false
        if (errorLine != other.errorLine) return false
        if (methodName != other.methodName) return false
        if (fileName != other.fileName) return false
        if (className != other.className) return false
        if (bugsnagContext != other.bugsnagContext) return false
        return exceptionName == other.exceptionName
    }

    override fun hashCode(): Int {
        // Hashes the same fields that equals compares, so equal instances always produce the same
        // hash.
        var result = 7
        result = 31 * result + initiativeName.hashCode()
        result = 31 * result + (packageDefinition?.hashCode() ?: 0)
        result = 31 * result + methodName.hashCode()
        result = 31 * result + fileName.hashCode()
        result = 31 * result + className.hashCode()
        result = 31 * result + bugsnagContext.hashCode()
        result = 31 * result + exceptionName.hashCode()
        result = 31 * result + errorLine
        return result
    }

    override fun toString(): String {
        return "Initiative(initiativeName=$initiativeName, packageDefinition=$packageDefinition, " +
            "errorLine=$errorLine, methodName=$methodName, fileName=$fileName, className=$className, " +
            "bugsnagContext=$bugsnagContext, exceptionName=$exceptionName)"
    }
}
