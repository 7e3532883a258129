package datasources

import com.quanerex.android.remedy.dtos.Validation

/**
 * Remote validation of one input's value.
 */
interface ValidatorDataSource {
    suspend fun validate(data: Validation): Any
}
