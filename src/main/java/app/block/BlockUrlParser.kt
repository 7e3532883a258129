package app.block

import android.net.Uri
import com.quanerex.android.security.native_reauth.domain.BlockResponse
import result.Result2

/**
 * The block page's address of a blocked re-authentication, or why there is none.
 */
object BlockUrlParser {
    fun parse(blockResponse: BlockResponse?): Result2 {
        val url = blockResponse?.url
        if (url.isNullOrEmpty()) return Result2.Failure("block_without_url")
        val uri = Uri.parse(url)
        return if (uri.scheme.isNullOrEmpty()) Result2.Failure("block_invalid_url") else Result2.Success(uri)
    }
}
