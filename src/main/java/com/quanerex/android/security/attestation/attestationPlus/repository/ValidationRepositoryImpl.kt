/*
 * Runs four device checks concurrently on a dispatcher the caller chooses and packs their results,
 * plus an expiry time, into one Validations object. The checks are a system property collection, a
 * search for suspicious environment variables, a suspicious entry scan and a search for su
 * binaries. Each check runs in its own async block and writes its wrapped result to a local var.
 * The Validations object is built from those vars once withContext returns. The expiry is the
 * current epoch time plus 1,800,000 ms.
 */
package com.quanerex.android.security.attestation.attestationPlus.repository

import com.quanerex.android.security.attestation.attestationPlus.dataSource.EnvironmentVariableChecker
import com.quanerex.android.security.attestation.attestationPlus.dataSource.ProcMapsScanner
import com.quanerex.android.security.attestation.attestationPlus.dataSource.SuBinaryChecker
import com.quanerex.android.security.attestation.attestationPlus.dataSource.SystemPropertyChecker
import com.quanerex.android.security.attestation.attestationPlus.model.ValidationResult
import com.quanerex.android.security.attestation.attestationPlus.model.Validations
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

internal class ValidationRepositoryImpl(
    private val systemPropertiesDatasource: SystemPropertyChecker,
    private val environmentVariablesDatasource: EnvironmentVariableChecker,
    private val fileContentValidationDatasource: ProcMapsScanner,
    private val fileExistValidationDatasource: SuBinaryChecker
) {
    /**
     * Runs all the attestation plus data sources concurrently and builds a [Validations] object
     * with their results
     *
     * @param dispatcher On which [CoroutineDispatcher] we're going to launch all the validations.
     *
     * @return An object [Validations]
     */
    suspend fun validateAttestation(
        dispatcher: CoroutineDispatcher
    ): Validations {
        // These vars are filled only inside the async blocks below and are read after withContext
        // returns, so by then each one has been assigned unless a check threw.
        var systemProperties: ValidationResult.SystemPropertiesValidation? = null
        var environmentVariables: ValidationResult.EnvironmentVariablesValidation? = null
        var fileContentValidation: ValidationResult.FileListValidation? = null
        var fileExistValidation: ValidationResult.FileListValidation? = null

        // withContext returns only after all its child coroutines finish; if any check throws, its
        // siblings are cancelled and the exception leaves validateAttestation, so no Validations
        // is built.
        withContext(dispatcher) {
            val deferredSystemProperties = async {
                systemProperties = ValidationResult.SystemPropertiesValidation(
                    systemPropertiesDatasource.collectAllProps()
                )
            }
            val deferredEnvironmentVariables = async {
                environmentVariables = ValidationResult.EnvironmentVariablesValidation(
                    environmentVariablesDatasource.findSuspiciousVariables()
                )
            }
            val deferredFileContentValidation = async {
                fileContentValidation = ValidationResult.FileListValidation(
                    fileContentValidationDatasource.collectSuspiciousEntries()
                )
            }

            val deferredFileExistValidation = async {
                // This result and the one for the content scan share the FileListValidation type,
                // so only their argument order in the Validations constructor tells them apart.
                fileExistValidation = ValidationResult.FileListValidation(
                    fileExistValidationDatasource.findSuBinaries()
                )
            }

            // The explicit await rethrows the first failing check's exception here rather than
            // letting the scope finish silently.
            awaitAll(
                deferredSystemProperties,
                deferredEnvironmentVariables,
                deferredFileContentValidation,
                deferredFileExistValidation
            )
        }

        // The results expire 30 minutes from now
        return Validations(
            systemProperties,
            environmentVariables,
            fileContentValidation,
            fileExistValidation,
            Date().time.plus(30.times(60).times(1000))
        )
    }

    companion object
}
