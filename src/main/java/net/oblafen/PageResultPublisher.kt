/*
 * Packs an activity result into a Bundle and publishes it on page_for_result_topic through
 * WebkitDispatcher, so listeners get both codes plus, when present, the data URI, clip data and
 * extras.
 */
package net.oblafen

import android.content.Intent
import android.os.Bundle
import webkit.dispatch.WebkitDispatcher

internal class PageResultPublisher {
    /**
     * Readers of the published Bundle must use these same key strings.
     */
    companion object MAX_ENTRIES {
        private const val REQUEST_CODE = "request_code"
        private const val RESULT_CODE = "result_code"
        private const val DATA = "data"
        private const val CLIP_DATA = "clip_data"
        private const val ARGS = "args"
        private const val PAGE_FOR_RESULT_TOPIC = "page_for_result_topic"
    }

    fun publishResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val bundle = Bundle().apply {
            putInt(REQUEST_CODE, requestCode)
            putInt(RESULT_CODE, resultCode)
            // With null data the bundle holds only the two codes; with non-null data, args is
            // always written, as null when there are no extras.
            data?.let {
                if (data.data != null) {
                    putParcelable(DATA, data.data)
                }
                data.clipData?.let { clipData ->
                    putParcelable(CLIP_DATA, clipData)
                }
                putBundle(ARGS, data.extras)
            }
        }
        WebkitDispatcher.publish(PAGE_FOR_RESULT_TOPIC, bundle)
    }
}
