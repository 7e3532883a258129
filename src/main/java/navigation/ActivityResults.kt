package navigation

import android.app.Activity
import android.content.Intent

/**
 * Hands the result to the caller and closes the activity.
 */
fun setResultAndFinish(activity: Activity, resultCode: Int, data: Intent?) {
    activity.setResult(resultCode, data)
    activity.finish()
}
