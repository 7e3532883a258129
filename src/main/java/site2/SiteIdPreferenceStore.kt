package site2

import android.content.SharedPreferences
import app.callback2.StringCallback

/**
 * [StringCallback] implementation backed by [SharedPreferences].
 *
 * Persists the site id under the `"site_id"` key.
 *
 * @param preferences The [SharedPreferences] instance to write to. Pass `null` to disable
 *   persistence (the callback becomes a no-op).
 */
class SiteIdPreferenceStore(private val preferences: SharedPreferences?) : StringCallback {
  /**
   * Writes asynchronously through apply, so a read straight after may still see the old value.
   */
  override fun onValue(site: String) {
    preferences?.edit()?.putString("site_id", site)?.apply()
  }
}
